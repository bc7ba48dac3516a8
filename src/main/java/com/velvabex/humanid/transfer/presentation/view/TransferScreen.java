/*
 * Runs the main transfer board, an Epoxy list of nearby, contact and recent profiles, and handles
 * permissions, location and navigation around it. The presenter pushes profile lists into the
 * shared TransferBoardController, which rebuilds its models. Permission checks on attach and after
 * permission dialogs set the controller's access flags and start either the contact sync or a
 * location request. A location fix stops the provider and goes to the presenter, while taps push
 * either a profile list for a tab or an amount screen for a profile. onContextAvailable must run
 * first, since it creates the location provider and injects the analytics that other methods use.
 */
package com.velvabex.humanid.transfer.presentation.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.bluelinelabs.conductor.RouterTransaction;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.widget.ImageConfig;
import com.velvabex.base.presentation.widget.NimToolbar;
import com.velvabex.humanid.transfer.AppResources;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presentation.Tab;
import com.velvabex.humanid.transfer.presentation.TabListener;
import com.velvabex.humanid.transfer.presentation.TransferActivity;
import com.velvabex.humanid.transfer.presentation.contract.NearbyContract;
import com.velvabex.humanid.transfer.presentation.controllers.ProfileClickListener;
import com.velvabex.humanid.transfer.presentation.controllers.TransferBoardController;
import com.velvabex.humanid.transfer.presentation.di.TransferComponentImpl;
import com.velvabex.humanid.transfer.presentation.di.TransferViewInjector;
import com.velvabex.location.LocationListener;
import com.velvabex.location.entity.TrackLocation;
import com.velvabex.location.provider.LocationProvider;
import com.velvabex.location.provider.LocationProviders;
import com.velvabex.phonebook.presentation.service.ContactServiceLauncher;

import java.io.Serializable;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

public final class TransferScreen extends BaseMvpController<NearbyContract.NearbyView, NearbyContract.NearbyPresenter, TransferViewInjector>
    implements TabListener, NearbyContract.NearbyView, ProfileClickListener, LocationListener {

    /**
     * Injected, and read by both access-update methods on every attach.
     */
    public  AnalyticsTracker        analytics;

    private LocationProvider        locationProvider;

    /**
     * Receives this screen as both constructor arguments and holds all the list and access state
     * that the board renders.
     */
    private final TransferBoardController controller = new TransferBoardController(this, this);
    private EpoxyRecyclerView recyclerView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(AppResources.LayoutIds.screen_transfer_board, container, false);
        setupViews(view);
        return view;
    }

    private final void setupViews(View view) {
        NimToolbar toolbar = view.findViewById(AppResources.ViewIds.screen_transfer_toolbar);
        // The back arrow closes the whole activity rather than popping this controller.
        toolbar.setOnBackListener(it -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return Unit.INSTANCE;
        });
        toolbar.setRightImage(new ImageConfig(false, null, AppResources.DrawableIds.ic_toolbar_search, it -> {
            // The search icon opens the search list through the same path as a tab change.
            TransferScreen.this.onTabChanged(Tab.SEARCH);
            return Unit.INSTANCE;
        }, 3, null));
        View recyclerView = view.findViewById(AppResources.ViewIds.screen_transfer_recyclerview);
        this.recyclerView = (EpoxyRecyclerView) recyclerView;
        EpoxyRecyclerView recyclerView1 = this.recyclerView;
        // Attaches the controller and builds models straight away from whatever state it holds.
        recyclerView1.setControllerAndBuildModels(controller);
        RecyclerView recyclerView2 = this.recyclerView;
        me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(recyclerView2, 0);
    }

    @Override
    public void showNearbyProfiles(List<Profile> userList) {
        // Replaces the list rather than appending to it, so each call shows only the latest
        // profiles.
        controller.getMNearbyProfiles().clear();
        controller.getMNearbyProfiles().addAll(userList);
        // The delayed build waits 100 ms, so several updates arriving close together lead to a
        // single rebuild.
        controller.requestDelayedModelBuild(100);
    }

    @Override
    public void showContactProfiles(List<Profile> userList) {
        // The loading flag is cleared before the rebuild, so the next build sees contacts as
        // loaded.
        controller.setMIsContactsLoading(false);
        controller.getMContactsProfiles().clear();
        controller.getMContactsProfiles().addAll(userList);
        controller.requestDelayedModelBuild(100);
    }

    @Override
    public void showRecentProfiles(List<Profile> userList) {
        controller.setMIsRecentLoading(false);
        controller.getMRecentProfiles().clear();
        controller.getMRecentProfiles().addAll(userList);
        controller.requestDelayedModelBuild(100);
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Re-checks both permissions on every attach, so the access flags match the current grants
        // each time the screen is shown.
        updateContactsAccess();
        updateNearbyAccess();
    }

    @Override
    protected void onDetach(View view) {
        // Resetting this flag means the next attach sees access as newly present and requests a
        // location again.
        controller.setMHasNearbyAccess(false);
        // locationProvider is created in onContextAvailable, which must have run before this
        // point.
        locationProvider.stop();
        super.onDetach(view);
    }

    @Override
    protected void onContextAvailable(Context context) {
        super.onContextAvailable(context);
        locationProvider = LocationProviders.Companion.create(context);

        TransferViewInjector injector = TransferComponentImpl
                .builder()
                .activityComponent(((TransferActivity) context).getActivityComponent())
                .build();

        setComponent(injector);
        getComponent().injectTransferView(this);
        locationProvider.setLocationListener(this);
    }

    @Override
    public void onLocationChanged(TrackLocation trackLocation) {
        // Stops after the first fix, so each request yields a single location.
        locationProvider.stop();
        // Copies the fix into an Android Location under the provider name "track" before handing
        // it to the presenter.
        Location location = new Location("track");
        location.setLatitude(trackLocation.getLatitude());
        location.setLongitude(trackLocation.getLongitude());
        location.setAccuracy(trackLocation.getAccuracy());
        location.setTime(trackLocation.getTime());
        presenter.onLocationChanged(location);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // first result that is not PERMISSION_GRANTED, if any
        Integer deniedGrant = null;
        for (int grantResult : grantResults) {
            // Any value other than 0 (PERMISSION_GRANTED) counts as refused. An empty array, as
            // when the request is interrupted, leaves deniedGrant null, so the update still runs
            // and rechecks the real permission.
            if (grantResult != 0) {
                deniedGrant = grantResult;
                break;
            }
        }

        // A refusal does nothing, leaving the access flags as they were.
        if (deniedGrant == null) {
            // request codes as used in onTabSelected: 7 = location, 8 = contacts
            switch (requestCode) {
                case 7:
                    updateNearbyAccess();
                    break;
                case 8:
                    updateContactsAccess();
                    break;
                default:

            }
        }
    }

    private final void updateContactsAccess() {
        Activity activity = getActivity();
        boolean allow = ContactServiceLauncher.INSTANCE.hasPermission(activity, Manifest.permission.READ_CONTACTS);

        // The sync starts only when access goes from absent to present. For example, on the first
        // attach after granting, the flag is false and allow is true, so the sync starts and value
        // 1 is sent. A later attach with the flag still true sends 0 and starts nothing.
        if (allow && !controller.getMHasContactsAccess()) {
            ContactServiceLauncher.INSTANCE.startSyncService(getActivity());
            analytics.sendEvent("enteredSearch", new Pair<String, Integer>("value", 1));
        } else {
            analytics.sendEvent("enteredSearch", new Pair<String, Integer>("value", 0));
        }

        // Stored after the check, so the comparison above always sees the previous state.
        controller.setMHasContactsAccess(allow);
        controller.requestModelBuild();
    }

    private final void updateNearbyAccess() {
        Activity activity = getActivity();
        boolean allow = ContactServiceLauncher.INSTANCE.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

        // Because onDetach clears this flag, every attach with the permission granted makes a new
        // location request.
        if (allow && !controller.getMHasNearbyAccess()) {
            locationProvider.requestLocation();
            analytics.sendEvent("enteredSearch", new Pair<String, Integer>("value", 1));
        } else {
            analytics.sendEvent("enteredSearch", new Pair<String, Integer>("value", 0));
        }

        controller.setMHasNearbyAccess(allow);
        controller.requestModelBuild();
    }

    @Override
    public void onTabSelected(Tab type) {
        // Only NEARBY and CONTACTS ask for a permission; any other tab throws
        // IllegalArgumentException.
        switch (type) {
            case NEARBY: {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 7);
                break;
            }
            case CONTACTS: {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 8);
                break;
            }
            default: {
                throw new IllegalArgumentException("Request permission for unsupported type " + type);
            }
        }
    }

    @Override
    public void onTabChanged(Tab type) {
        // The tab travels to the new screen in its arguments under "arg_type".
        ProfilesListScreen screen = new ProfilesListScreen();
        screen.getArgs().putSerializable("arg_type", (Serializable) type);
        RouterTransaction transaction = RouterTransaction.with(screen);
        getRouter().pushController(transaction);
    }

    @Override
    public void onProfileClicked(Profile profile, Tab type) {
        // This local variable shadows the board controller field within this method.
        TransferAmountController controller = new TransferAmountController();
        // The profile is stored as a Parcelable under "user" for the amount screen.
        controller.getArgs().putParcelable("user", profile);
        RouterTransaction transaction = RouterTransaction.with(controller);
        getRouter().pushController(transaction);
    }
}
