/*
 * Sets out the child component for the blocked-users fragment. Its builder needs the activity
 * component as parent and the fragment itself before build, and the result injects that fragment.
 */
package com.velvabex.blockedusers.di;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.blockedusers.view.BlockedUsersFragment;

public interface BlockedUsersViewComponent extends ComponentMarker {

    void inject(BlockedUsersFragment injectee);

    interface Builder {

        BlockedUsersViewComponent.Builder parentComponent(BlockedUsersActivityComponent parentComponent);

        BlockedUsersViewComponent.Builder view(BlockedUsersFragment view);

        BlockedUsersViewComponent build();

    }

}
