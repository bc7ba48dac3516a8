/*
 * Sets out the Dagger component for the blocked-users activity. Its builder takes the activity and
 * the app-wide component, and the built component injects a BlockedUserActivity.
 */
package com.velvabex.blockedusers.di;

import android.app.Activity;

import com.velvabex.base.presentation.injection.component.AppComponent;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.blockedusers.BlockedUserActivity;

public interface BlockedUsersActivityComponent extends ScreenComponent {

    void inject(BlockedUserActivity injectee);

    interface Builder {

        Builder activity(Activity activity);

        BlockedUsersActivityComponent.Builder appComponent(AppComponent appComponent);

        BlockedUsersActivityComponent build();

    }
}
