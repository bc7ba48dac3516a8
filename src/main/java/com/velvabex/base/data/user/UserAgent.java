/*
 * Assembles a string of the form name/version (platform; locale) with an optional TABLET suffix,
 * from parts stored by the setters. getUserAgent builds the string on first use and caches it, so
 * setters called afterwards take effect only when buildUserAgent runs again. Parts never set print
 * as null.
 */
package com.velvabex.base.data.user;

import android.text.TextUtils;

import com.velvabex.base.presentation.utils.ErrorReporter;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.StringCompanionObject;

public final class UserAgent {

    public static final Companion COMPANION = new Companion(null);
    private String name;
    private String version;
    private String defaultUserAgent = "";
    private String userAgent = "";
    private String locale;
    private boolean tablet;


    public final void setName(String name) {
        this.name = name;
    }

    public final void setVersion(String version) {
        this.version = version;
    }


    /**
     * Keeps only the text after the first '(' and removes every ')', so "Mozilla/5.0 (Linux;
     * Android 10)" becomes "Linux; Android 10". On an exception the error is reported and the
     * value as processed so far is still stored.
     */
    public final void setDefaultUserAgent(String defaultUserAgent) {
        try {
            if (kotlin.text.StringsKt.indexOf((CharSequence) defaultUserAgent, '(', 0, false) != -1) {
                defaultUserAgent = defaultUserAgent.substring(kotlin.text.StringsKt.indexOf((CharSequence) defaultUserAgent, '(', 0, false) + 1);
            }

            CharSequence sequence = (CharSequence) defaultUserAgent;
            defaultUserAgent = (new kotlin.text.Regex("[)]")).replace(sequence, "");
        } catch (Exception e) {
            ErrorReporter.INSTANCE.report(e);
        }

        this.defaultUserAgent = defaultUserAgent;
    }


    public final void setTablet(boolean tablet) {
        this.tablet = tablet;
    }

    public final String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            buildUserAgent();
        }
        return userAgent;
    }

    public final void buildUserAgent() {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Locale formatLocale = Locale.US;
        Object[] args = new Object[] { name, version, this.defaultUserAgent, this.locale, this.tablet ? " TABLET" : "" };
        // For name "App", version "1.2", platform "Linux; Android 10", locale "en_US" and tablet
        // true, this yields "App/1.2 (Linux; Android 10; en_US) TABLET".
        String formatted = String.format(formatLocale, "%s/%s (%s; %s)%s", Arrays.copyOf(args, args.length));
        this.userAgent = formatted;
    }

    public final void setLocale(Locale deviceLocale) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Locale formatLocale = Locale.US;
        Object[] args = new Object[] { deviceLocale.getLanguage(), deviceLocale.getCountry() };
        // Produces language_country, for example en_US; formatting with Locale.US keeps the result
        // independent of the default locale.
        String formatted = String.format(formatLocale, "%s_%s", Arrays.copyOf(args, args.length));
        this.locale = formatted;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
