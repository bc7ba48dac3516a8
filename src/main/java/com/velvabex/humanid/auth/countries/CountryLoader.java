/*
 * Loads country data and flag bitmaps from the app's assets through one shared instance. The
 * country list is parsed from a bundled JSON file read whole as UTF-8. Flag images come from a
 * flags folder keyed by id, with a placeholder image as fallback. I/O and JSON failures are
 * reported or printed rather than thrown.
 */
package com.velvabex.humanid.auth.countries;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.humanid.auth.data.entity.Country;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;

public final class CountryLoader {
    public final List<Country> loadCountries(Context context) {
        List<Country> countryList;
        try {
            // A malformed file gives an empty list instead of an exception, so callers must treat
            // an empty list as a possible load failure.
            countryList = Country.fromJson(new JSONArray(readCountriesJson(context)));
        } catch (JSONException e) {
            countryList = CollectionsKt.emptyList();
            e.printStackTrace();
        }
        return countryList;
    }

    private CountryLoader() {
    }

    private final String readCountriesJson(Context context) {
        InputStream is;
        String json = null;
        try {
            is = context.getAssets().open("Countries.json");
            // The buffer is sized from available() and filled with a single read, then decoded
            // with the UTF-8 charset set in the static block. On IOException the error is reported
            // and null is returned.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, charset);
        } catch (IOException ex) {
            ErrorReporter.INSTANCE.reportException(ex);
        }
        return json;
    }

    public final Bitmap loadFlag(String countryId, Context ctx) {
        InputStream is = null;
        AssetManager assets = ctx.getAssets();
        String fileName;
        if (countryId != null) {

            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] formatArgs = new Object[]{countryId};
            // For example, countryId "FR" becomes "flags/FR.png". A null id skips this lookup and
            // goes straight to the placeholder.
            fileName = String.format("flags/%s.png", Arrays.copyOf(formatArgs, formatArgs.length));
            try {
                is = assets.open(fileName);
            } catch (IOException e) {
                ErrorReporter.INSTANCE.reportException(e);
            }
        }

        // Fall back to the placeholder image when no flag could be opened.
        if (is == null) {
            try {
                is = assets.open("2753.png");
            } catch (IOException ex) {
                ErrorReporter.INSTANCE.reportException(ex);
            }
        }

        // If the placeholder also fails to open, is stays null and decodeStream returns a null
        // bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        return bitmap;
    }


    public final Bitmap loadUnknownFlag(Context ctx) {
        String fileName = "_unknown";
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String format = "flags/%s.png";
        Object[] formatArgs = new Object[]{fileName};
        // Always resolves to "flags/_unknown.png", with the same placeholder fallback as loadFlag.
        fileName = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
        AssetManager assets = ctx.getAssets();
        InputStream is = null;
        try {
            is = assets.open(fileName);
        } catch (IOException e) {
            ErrorReporter.INSTANCE.reportException(e);
        }

        // Fall back to the placeholder image when no flag could be opened.
        if (is == null) {
            try {
                is = assets.open("2753.png");
            } catch (IOException ex) {
                ErrorReporter.INSTANCE.reportException(ex);
            }
        }

        Bitmap bitmap = BitmapFactory.decodeStream(is);
        return bitmap;
    }

    public static final CountryLoader instance;
    private static final Charset charset;

    static {
        // Eager singleton created when the class loads; with the constructor private, instance is
        // the only CountryLoader.
        CountryLoader loader = new CountryLoader();
        instance = loader;
        charset = Charsets.UTF_8;
    }
}
