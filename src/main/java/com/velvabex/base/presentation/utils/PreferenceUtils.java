package com.velvabex.base.presentation.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.velvabex.base.App;
import com.velvabex.base.data.response.GdprState;
import com.velvabex.base.domain.model.User;
import com.velvabex.credentials.CredentialsFetcher;

import java.util.UUID;

/**
 * Wrapper of the app's shared preferences: session, saved user, promo, tax and GDPR values
 */
public final class PreferenceUtils {
    private static final String PREFS_NAME = "velvabex_prefs";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_USER = "user";
    private static final String KEY_LOGGED_IN = "loggedIn";
    private static final String KEY_GDPR_STATES = "gdprStates";
    private static final String KEY_PROMO_VERSION = "promoVersion";
    private static final String KEY_PROMO_COUNTER = "promoCounter";
    private static final String KEY_SHOWN_PROMO_VERSION = "shownPromoVersion";
    private static final String KEY_PROMO_CODE = "promoCode";
    private static final String KEY_REFERRAL_CODE = "referralCode";
    private static final String KEY_REMAINING_TIME = "remainingTime";
    private static final String KEY_SENT_TIME = "sentTime";
    private static final String KEY_TAX_TIME = "taxTime";

    private final App app;
    private final Gson gson;
    private final CredentialsFetcher credentialsFetcher;
    private final SharedPreferences preferences;

    public PreferenceUtils(App app, Gson gson, CredentialsFetcher credentialsFetcher) {
        this.app = app;
        this.gson = gson;
        this.credentialsFetcher = credentialsFetcher;
        this.preferences = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final void clear() {
        // the device id outlives the session
        String deviceId = getDeviceId();
        preferences.edit().clear().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public final String getDeviceId() {
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public final String getVersionName() {
        try {
            String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return the phone credential shared by the companion app ("" when it is absent)
     */
    public final String getPhone() {
        return credentialsFetcher.getCredential();
    }

    /* Session */

    public final void setSessionId(String sessionId) {
        preferences.edit().putString(KEY_SESSION_ID, sessionId).apply();
    }

    public final String getSessionId() {
        return preferences.getString(KEY_SESSION_ID, null);
    }

    public final String getSavedToken() {
        return getSessionId();
    }

    public final boolean isLoggedIn() {
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public final void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    /* User */

    public final User getUser() {
        String json = preferences.getString(KEY_USER, null);
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public final void setUser(User user) {
        preferences.edit().putString(KEY_USER, user == null ? null : gson.toJson(user)).apply();
    }

    /* GDPR */

    public final GdprState[] getGdprStates() {
        String json = preferences.getString(KEY_GDPR_STATES, null);
        return json == null ? new GdprState[0] : gson.fromJson(json, GdprState[].class);
    }

    public final void setGdprStates(GdprState[] states) {
        preferences.edit().putString(KEY_GDPR_STATES, gson.toJson(states)).apply();
    }

    /* Promo (app version info) */

    public final int getPromoVersion() {
        return preferences.getInt(KEY_PROMO_VERSION, 0);
    }

    public final void savePromoVersion(int version) {
        preferences.edit().putInt(KEY_PROMO_VERSION, version).apply();
    }

    public final int getPromoCounter() {
        return preferences.getInt(KEY_PROMO_COUNTER, 0);
    }

    public final void savePromoCounter(int counter) {
        preferences.edit().putInt(KEY_PROMO_COUNTER, counter).apply();
    }

    public final int getShownPromoVersion() {
        return preferences.getInt(KEY_SHOWN_PROMO_VERSION, 0);
    }

    public final void setShownPromoVersion(int version) {
        preferences.edit().putInt(KEY_SHOWN_PROMO_VERSION, version).apply();
    }

    /* Referral codes */

    /**
     * Saves the referral code that came with the install link
     */
    public final void savePromoCode(String code) {
        preferences.edit().putString(KEY_PROMO_CODE, code).apply();
    }

    public final String getSavedNickname() {
        return preferences.getString(KEY_PROMO_CODE, null);
    }

    public final String getNickname() {
        return getSavedNickname();
    }

    public final void saveReferralCode(String code) {
        preferences.edit().putString(KEY_REFERRAL_CODE, code).apply();
    }

    public final String getReferralCode() {
        return preferences.getString(KEY_REFERRAL_CODE, null);
    }

    /* Tax */

    public final long getRemainingTime() {
        return preferences.getLong(KEY_REMAINING_TIME, 0L);
    }

    public final void setRemainingTime(long remainingTime) {
        preferences.edit().putLong(KEY_REMAINING_TIME, remainingTime).apply();
    }

    public final long getSentTime() {
        return preferences.getLong(KEY_SENT_TIME, 0L);
    }

    public final void setSentTime(long sentTime) {
        preferences.edit().putLong(KEY_SENT_TIME, sentTime).apply();
    }

    public final long getTaxTime() {
        return preferences.getLong(KEY_TAX_TIME, 0L);
    }

    public final void setTaxTime(long taxTime) {
        preferences.edit().putLong(KEY_TAX_TIME, taxTime).apply();
    }
}
