/*
 * Loads the build's options from a raw JSON resource into one shared instance that Gson fills
 * field by field, then hands out its function, invoice and push sections. init must run before any
 * getter. Until then instance is null, so getInstance returns null and the two static section
 * getters throw NullPointerException. A resource that can't be read makes init throw
 * IllegalStateException with the cause attached.
 */
package com.lanlatro.epark.configure;

import android.content.Context;

import com.google.gson.Gson;
import com.lanlatro.epark.configure.model.PushConfigure;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The build's options, read once from a raw JSON resource:
 * {"function":{...},"invoice":{...},"push":{...}}.
 */
public class ConfigManager {
    /**
     * Set only by init. A second init replaces it, so later calls see the reloaded options.
     */
    private static ConfigManager instance;

    /**
     * Gson builds the object through its no-argument constructor, so this default holds unless the
     * JSON has a "function" key. Without that key every flag here reads false.
     */
    private FunctionConfig function = new FunctionConfig();
    private InvoiceConfig invoice = new InvoiceConfig();
    /**
     * Has no default, so getPush returns null when the JSON has no "push" section.
     */
    private PushConfigure push;

    public static void init(Context context, int rawRes) {
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(rawRes), StandardCharsets.UTF_8)) {
            instance = new Gson().fromJson(reader, ConfigManager.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("configure can't be read", e);
        }
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Static, unlike getPush, so callers skip getInstance. It reads the shared instance directly.
     */
    public static FunctionConfig getFunctionConfig() {
        return instance.function;
    }

    public static InvoiceConfig getInvoiceConfig() {
        return instance.invoice;
    }

    public PushConfigure getPush() {
        return push;
    }

    public static class FunctionConfig {
        private boolean supportRoadParking;
        private boolean supportParkingLot;

        public boolean isSupportRoadParking() {
            return supportRoadParking;
        }

        public boolean isSupportParkingLot() {
            return supportParkingLot;
        }
    }

    public static class InvoiceConfig {
        private boolean supportRoadParkingInvoice;
        private boolean supportParkingLotInvoice;

        public boolean isSupportRoadParkingInvoice() {
            return supportRoadParkingInvoice;
        }

        public boolean isSupportParkingLotInvoice() {
            return supportParkingLotInvoice;
        }
    }
}
