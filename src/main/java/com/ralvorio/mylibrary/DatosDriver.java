/*
 * Stores one JSON object as a string under a single key, in a private preferences file of the same
 * name. setDatosDriver overwrites it, and getDatosDriver parses it again into a new object on each
 * call.
 */
package com.ralvorio.mylibrary;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** The logged-in driver's data, kept in SharedPreferences so that it outlives a restart. */
public class DatosDriver {

    private static final String KEY = "DatosDriver";
    private final SharedPreferences preferences;

    public DatosDriver(Context context) {
        preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public void setDatosDriver(JSONObject datos) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following getDatosDriver already sees it.
        preferences.edit().putString(KEY, datos.toString()).apply();
    }

    /** The saved driver, or null when none is saved. */
    public JSONObject getDatosDriver() throws JSONException {
        String datos = preferences.getString(KEY, null);
        // A stored string that is not valid JSON throws JSONException here instead of giving null.
        return datos == null ? null : new JSONObject(datos);
    }
}
