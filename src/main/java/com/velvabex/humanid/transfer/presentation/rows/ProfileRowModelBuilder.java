package com.velvabex.humanid.transfer.presentation.rows;

import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presentation.controllers.ProfileClickListener;

/**
 * A builder interface to be implemented by any class wishing to create a Builder like API
 * for a given model type.
 * <p>
 * This can be used to require a specific builder API
 */
public interface ProfileRowModelBuilder {

   /**
    * Builder for the profile row: id key, profile and click listener.
    */
   ProfileRowModelBuilder idKey(CharSequence idKey);

   ProfileRowModelBuilder profile(Profile profile);

   ProfileRowModelBuilder clickListener(ProfileClickListener clickListener);

}
