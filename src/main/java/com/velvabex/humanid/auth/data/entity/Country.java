package com.velvabex.humanid.auth.data.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A country of the phone number screen, read from assets/Countries.json:
 * {"name": "United States", "iso": "us", "dial_code": "+1", "min_length": 10, "max_length": 10}
 * (the lengths are those of the national mobile number, without the dial code).
 */
public final class Country {

    private final String isoCode;
    private final String nameCountry;
    private final String dialCode;
    private final int minPhoneLength;
    private final int maxPhoneLength;

    public Country(String isoCode, String nameCountry, String dialCode, int minPhoneLength, int maxPhoneLength) {
        this.isoCode = isoCode;
        this.nameCountry = nameCountry;
        this.dialCode = dialCode;
        this.minPhoneLength = minPhoneLength;
        this.maxPhoneLength = maxPhoneLength;
    }

    public static List<Country> fromJson(JSONArray array) throws JSONException {
        ArrayList<Country> countries = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            countries.add(new Country(
                    item.getString("iso"),
                    item.getString("name"),
                    item.getString("dial_code"),
                    item.getInt("min_length"),
                    item.getInt("max_length")));
        }
        return countries;
    }

    /** Lower-case ISO 3166 code, e.g. "us"; also the flag file name (assets/flags/us.png). */
    public String getIsoCode() {
        return isoCode;
    }

    public String getCountryISO() {
        return isoCode;
    }

    public String getFlagName() {
        return isoCode;
    }

    /** International dial code with the plus sign, e.g. "+1". */
    public String getDialCode() {
        return dialCode;
    }

    public String getCodePhoneNumber() {
        return dialCode;
    }

    public String getCode() {
        return dialCode;
    }

    public String getNameCountry() {
        return nameCountry;
    }

    public int getMinPhoneLength() {
        return minPhoneLength;
    }

    public int getMaxPhoneLength() {
        return maxPhoneLength;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Country && isoCode.equals(((Country) other).isoCode);
    }

    @Override
    public int hashCode() {
        return isoCode.hashCode();
    }

    @Override
    public String toString() {
        return "Country(" + isoCode + ", " + nameCountry + ", " + dialCode + ")";
    }
}
