/*
 * Holds app-wide state that every screen reaches through getApplication(). onCreate reads the API
 * base URL from string resources and builds one DatosDriver on the application context. The track
 * methods only write to the Android log under one tag.
 */
package com.ralvorio.mylibrary;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class Asotaxis extends Application {

    private static final String TAG = "Asotaxis";

    /**
     * Public and writable, so tests replace it after start to send logins to a local server.
     */
    public String UrlServerApi;
    public DatosDriver d;

    @Override
    public void onCreate() {
        super.onCreate();
        UrlServerApi = getString(R.string.UrlServerApi);
        d = new DatosDriver(this);
    }

    public String getIMEI() {
        TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return mngr.getDeviceId();
    }

    // No analytics service here: screens and exceptions go to the Android log.
    public void trackScreenView(String screenName) {
        Log.i(TAG, "Screen: " + screenName);
    }

    public void trackException(Exception e) {
        Log.e(TAG, "Exception", e);
    }
}
