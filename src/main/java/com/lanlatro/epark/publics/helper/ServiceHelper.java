/*
 * Eager singleton that starts the app's background services from the application context, so
 * callers need no activity; it starts only UpdateService.
 */
package com.lanlatro.epark.publics.helper;

import android.content.Intent;

import com.lanlatro.epark.EParkApplication;
import com.lanlatro.epark.service.UpdateService;

public class ServiceHelper {
    private static final ServiceHelper INSTANCE = new ServiceHelper();

    public static ServiceHelper getInstance() {
        return INSTANCE;
    }

    public void startServices() {
        EParkApplication app = EParkApplication.getInstance();
        app.startService(new Intent(app, UpdateService.class));
    }
}
