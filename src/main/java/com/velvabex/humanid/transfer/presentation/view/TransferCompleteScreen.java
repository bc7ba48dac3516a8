/*
 * Shows the result of a finished transfer, taking the amount and the recipient name from the
 * controller's arguments. Two buttons either return to the start of the router's stack or close
 * the activity. onContextAvailable builds a dependency component from the host TransferActivity
 * and injects this screen. That has to happen before createView, because setupViews reads
 * resourcesProvider. On detach the screen calls setWindowFlags on the activity.
 */
package com.velvabex.humanid.transfer.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.BalanceFormatter;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.humanid.transfer.AppResources;
import com.velvabex.humanid.transfer.presentation.TransferActivity;
import com.velvabex.humanid.transfer.presentation.contract.ProfileListContract;
import com.velvabex.humanid.transfer.presentation.di.DaggerFragmentComponent;
import com.velvabex.humanid.transfer.presentation.di.TransferFragmentInjector;
import com.velvabex.window.WindowFlags;

public final class TransferCompleteScreen extends BaseMvpController<ProfileListContract.ProfileListView, ProfileListContract.ProfileListPresenter, TransferFragmentInjector> implements ProfileListContract.ProfileListView {
    public static final Companion INSTANCE = new Companion();

    /**
     * Written by TransferCompleteScreenMembersInjector during onContextAvailable.
     */
    public ResourcesProvider resourcesProvider;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(AppResources.LayoutIds.screen_transfer_complete, container, false);
        setupViews(view);
        return view;
    }

    private final void setupViews(View view) {
        // Bundle.getLong gives 0 when "amount" is absent, so a missing argument shows a formatted
        // zero.
        long amount = getArgs().getLong("amount");
        // A missing name falls back to "user", which is then placed into the formatted
        // description.
        String displayName = getArgs().getString("user_name", "user");
        String formattedAmount = BalanceFormatter.instance.format(amount);
        String description = resourcesProvider.getFormattedString(AppResources.StringIds.screen_transfer_complete_description, displayName);
        ((NimTextView)view.findViewById(AppResources.ViewIds.screen_transfer_complete_amount)).setText(formattedAmount);
        ((NimTextView)view.findViewById(AppResources.ViewIds.screen_transfer_complete_desc)).setText(description);
        ((NimTextView)view.findViewById(AppResources.ViewIds.screen_transfer_complete_send_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Pops every controller above the root, returning to the first screen held by this
                // router.
                TransferCompleteScreen.this.getRouter().popToRoot();
            }
        });
        ((NimTextView)view.findViewById(AppResources.ViewIds.screen_transfer_complete_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // getActivity can be null once the controller is no longer attached, so finish is
                // skipped in that case.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    protected void onContextAvailable(Context context) {
        super.onContextAvailable(context);

        // The cast requires the context to be a TransferActivity; any other host throws
        // ClassCastException.
        TransferFragmentInjector injector = DaggerFragmentComponent
                .builder()
                .activityComponent(((TransferActivity) context).getActivityComponent())
                .build();

        // The component has to be set before getComponent is used on the next line.
        setComponent(injector);
        getComponent().injectPromoFragment(this);
    }

    @Override
    protected void onDetach(View view) {
        WindowFlags windowFlags  = WindowFlags.INSTANCE;
        Activity activity = getActivity();
        if (activity != null) {
            // Calls setWindowFlags with false while the activity is still reachable, before the
            // base detach runs.
            windowFlags.setWindowFlags(activity, false);
        }
        super.onDetach(view);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
