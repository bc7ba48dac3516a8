/*
 * Callback for a tapped profile that also reports which Tab the tap came from.
 * DefaultImpls.onProfileClicked$default supplies Tab.SEARCH when the caller left the tab out, and
 * it throws instead of dispatching when a non-null handler is passed.
 */
package com.velvabex.humanid.transfer.presentation.controllers;

import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presentation.Tab;

public interface ProfileClickListener {
    void onProfileClicked(Profile profile, Tab from);

    final class DefaultImpls {
        // Falls back to Tab.SEARCH when the "from" argument was omitted (bit 1 of the mask).
        public static void onProfileClicked$default(ProfileClickListener listener, Profile profile, Tab from, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onProfileClicked");
            }
            listener.onProfileClicked(profile, (mask & 2) != 0 ? Tab.SEARCH : from);
        }
    }
}
