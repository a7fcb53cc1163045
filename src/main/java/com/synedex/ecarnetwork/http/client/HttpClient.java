/*
 * Holds one OkHttpClient configured by Builder and makes Retrofit api objects that parse answers
 * through ResponseConverterFactory and return RxJava observables. Builder.build() also sets the
 * process-wide network log and sign-check flags and stores the new client as the one getInstance()
 * returns. build must therefore run before any getInstance() call, which returns null until then.
 */
package com.synedex.ecarnetwork.http.client;

import android.content.Context;

import com.synedex.ecarnetwork.http.converter.ResponseConverterFactory;
import com.synedex.ecarnetwork.http.util.NetConfig;
import com.synedex.ecarnetwork.http.util.NetLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Built once by the Application; creates the api interfaces for a base url.
 */
public class HttpClient {
    /**
     * Replaced by each build() call; the most recent build wins.
     */
    private static HttpClient instance;

    public final Context context;
    private final OkHttpClient okHttpClient;

    private HttpClient(Builder builder) {
        context = builder.context;
        // The timeouts are copied here, so later Builder changes don't reach this client.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public static HttpClient getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service, String baseUrl) {
        // Each call builds a new Retrofit for the given base url; all of them share this
        // OkHttpClient's connection pool and timeouts.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }

    public static class Builder {
        private Context context;
        private boolean debug;
        /**
         * Timeouts are in milliseconds, so each default is 30 seconds.
         */
        private int readTimeout = 30000;
        private int connectTimeout = 30000;
        private int writeTimeout = 30000;
        private boolean verifySign = true;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Kept for the callers: each api names its own base url in create(). */
        public Builder baseUrl(String baseUrl) {
            return this;
        }

        public Builder readTimeout(int millis) {
            this.readTimeout = millis;
            return this;
        }

        public Builder connectTimeout(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        public Builder writeTimeout(int millis) {
            this.writeTimeout = millis;
            return this;
        }

        public Builder verifySign(boolean verifySign) {
            this.verifySign = verifySign;
            return this;
        }

        public HttpClient build() {
            // These flags are static, so the latest build() sets them for every client, including
            // ones built earlier.
            NetLog.debug = debug;
            NetConfig.signCheckEnabled = verifySign;
            instance = new HttpClient(this);
            return instance;
        }
    }
}
