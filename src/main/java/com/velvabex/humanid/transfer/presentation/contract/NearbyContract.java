package com.velvabex.humanid.transfer.presentation.contract;

import android.location.Location;

import com.velvabex.humanid.transfer.data.entity.Profile;

import java.util.List;

public interface NearbyContract {
  interface NearbyPresenter extends com.c.a.a.c_2<NearbyView> {
    void onLocationChanged(Location location);
  }

  interface NearbyView extends com.c.a.a.d {
    void showRecentProfiles(List<Profile> profiles);
    void showNearbyProfiles(List<Profile> profiles);
    void showContactProfiles(List<Profile> profiles);
  }
}
