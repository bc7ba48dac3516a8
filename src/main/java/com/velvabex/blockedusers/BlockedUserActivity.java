package com.velvabex.blockedusers;

import android.os.Bundle;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.RouterTransaction;
import com.velvabex.base.App;
import com.velvabex.base.R;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.blockedusers.di.BlockedUsersActivityComponent;
import com.velvabex.blockedusers.di.DaggerBlockedUsersActivityComponent;
import com.velvabex.blockedusers.view.BlockedUsersFragment;

/**
 * Shown to a blocked user (intent action com.velvabex.passport.blockeduser): hosts {@link BlockedUsersFragment}.
 */
public final class BlockedUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_user);
        setContainer((ViewGroup) findViewById(R.id.activity_blocked_user_container));
        setRouter(Conductor.attachRouter(this, getContainer(), savedInstanceState));
        if (!getRouter().hasRootController()) {
            getRouter().setRoot(RouterTransaction.with(new BlockedUsersFragment()));
        }
    }

    @Override
    public ScreenComponent createComponent() {
        return DaggerBlockedUsersActivityComponent.builder()
                .appComponent(((App) getApplication()).getAppComponent())
                .activity(this)
                .build();
    }

    public final BlockedUsersActivityComponent getActivityComponent() {
        return (BlockedUsersActivityComponent) getComponent();
    }
}
