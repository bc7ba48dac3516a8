/*
 * Mosby MVP contract for the nearby screen. The presenter receives device location updates, and
 * the view shows three profile lists (recent, nearby and contacts), each passed as a whole list.
 */
package com.velvabex.humanid.transfer.presentation.contract;

import android.location.Location;

import com.velvabex.humanid.transfer.data.entity.Profile;

import java.util.List;

public interface NearbyContract {
  interface NearbyPresenter extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<NearbyView> {
    void onLocationChanged(Location location);
  }

  interface NearbyView extends com.hannesdorfmann.mosby3.mvp.MvpView {
    void showRecentProfiles(List<Profile> profiles);
    void showNearbyProfiles(List<Profile> profiles);
    void showContactProfiles(List<Profile> profiles);
  }
}
