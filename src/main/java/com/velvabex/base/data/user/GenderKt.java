/*
 * Maps a Gender value to the Android string resource id used to display it.
 */
package com.velvabex.base.data.user;

import com.velvabex.base.R;

public final class GenderKt {
    public static final int getGenderRes(Gender gender) {
        int genderRes;
        // Any value other than MALE, FEMALE or OTHER, which here means UNSET, falls to
        // gender_unset; a null gender throws NullPointerException from the switch.
        switch (gender) {
            case MALE:
                genderRes = R.string.gender_male;
                break;
            case FEMALE:
                genderRes = R.string.gender_female;
                break;
            case OTHER:
                genderRes = R.string.gender_other;
                break;
            default:
                genderRes = R.string.gender_unset;
                break;
        }

        return genderRes;
    }
}
