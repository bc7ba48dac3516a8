/*
 * Gson-mapped response carrying one flag, read from the JSON key show_gdpr_scrn; it stays false
 * when the key is absent.
 */
package com.velvabex.gdpr.model;

import com.google.gson.annotations.SerializedName;

public final class UserGdprState {

    @SerializedName("show_gdpr_scrn")
    private boolean showGdprScreen;

    public final boolean getShowGdprScreen() {
        return showGdprScreen;
    }
}
