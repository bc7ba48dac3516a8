/*
 * Builds the settings screen as a Conductor controller: it inflates the layout, fills in the
 * version text and binds each row to an action. Each action is an external link, a pushed
 * controller, a confirmation dialog or a presenter call, and several log an analytics event first.
 * Dagger fills the collaborators in onContextAvailable, and the view code and handlers read
 * mAnalytics and mResourcesProvider, so injection must come before the view is built. The
 * PromoView callbacks at the end show session dialogs or a toast, or start the auth action and
 * finish the host activity.
 */
package com.velvabex.humanid.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.DialogHelper;
import com.velvabex.base.presentation.utils.ExternalLinkOpener;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.base.presentation.widget.NimToolbar;
import com.velvabex.base.presentation.widget.dialog.ConfirmationDialog;
import com.velvabex.base.presentation.widget.transition.SlideTransition;
import com.velvabex.editprofile.EditProfileController;
import com.velvabex.gdpr.view.GdprFragment;
import com.velvabex.humanid.invitefriends.presentation.invite2.PromoCodeController;
import com.velvabex.humanid.settings.R;
import com.velvabex.humanid.contract.PromoContract;
import com.velvabex.humanid.component.DaggerPromoComponent;
import com.velvabex.humanid.component.PromoComponent;

import kotlin.Unit;

/**
 * View is responsible for creating view for settings page
 */
public final class SettingsController extends BaseMvpController<PromoContract.PromoView, PromoContract.PromoPresenter, PromoComponent> implements PromoContract.PromoView {

    /**
     * Assigned from outside through SettingsControllerInjector.setAnalytics and null until then;
     * each click handler that logs an event reads it without a check.
     */
    public AnalyticsTracker mAnalytics;
    /**
     * Assigned through SettingsControllerInjector.setResourcesProvider; onCreateView and the link
     * handlers read it, so it must be set before the view is created.
     */
    public ResourcesProvider mResourcesProvider;

    public final AnalyticsTracker getMAnalytics() {
        return mAnalytics;
    }

    public final ResourcesProvider getMResourcesProvider() {
        return mResourcesProvider;
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // attachToRoot is false because the controller returns the view and Conductor adds it to
        // the container itself.
        View view = inflater.inflate(R.layout.screen_settings, container, false);
        NimTextView versionView = view.findViewById(R.id.screen_setting_version);
        // Formats the fixed version name and the code 13, turned into text, into the version
        // string resource.
        versionView.setText(mResourcesProvider.getFormattedString(com.velvabex.base.R.string.screen_setting_version, "1.3.2", String.valueOf(13)));
        // Adds the library's over-scroll bounce to the scroll view; the cast fails if the view
        // with that id in the layout is not a ScrollView.
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) view.findViewById(R.id.screen_settings_scrollview));
        setupClickListeners(view);
        return view;
    }

    /**
     * Rows follow a few patterns: log an event and open a link taken from a string resource, push
     * another controller with a change handler, or call the presenter, some only after a
     * confirmation dialog.
     */
    private void setupClickListeners(@NonNull View view) {
        ((NimToolbar) view.findViewById(R.id.screen_settings_toolbar)).setOnBackListener(it -> {
            getRouter().popController(SettingsController.this);
            return Unit.INSTANCE;
        });
        view.findViewById(R.id.screen_setting_rate).setOnClickListener(v -> {
            mAnalytics.logEvent("settings_rate");
            ExternalLinkOpener.INSTANCE.openLink(getActivity(), mResourcesProvider.getString(R.string.screen_setting_app_link));
        });
        view.findViewById(R.id.screen_setting_invite).setOnClickListener(v -> trackInviteAndOpen());
        // Setting any listener makes the row clickable, so taps on it are taken in and nothing
        // happens.
        view.findViewById(R.id.screen_setting_notification).setOnClickListener(NoOpClickListener.INSTANCE);
        view.findViewById(R.id.screen_setting_edit).setOnClickListener(v -> openSecurityScreen());
        // This row pushes DownloadDataController, through the method named openContactSupport.
        view.findViewById(R.id.screen_setting_save_data).setOnClickListener(v -> openContactSupport());
        view.findViewById(R.id.screen_setting_about).setOnClickListener(v -> {
            mAnalytics.logEvent("settings_about_velvabex");
            ExternalLinkOpener.INSTANCE.openLink(getActivity(), mResourcesProvider.getString(R.string.screen_setting_about_link));
        });
        view.findViewById(R.id.screen_setting_blockchain).setOnClickListener(v -> {
            mAnalytics.logEvent("settings_about_blockchain");
            ExternalLinkOpener.INSTANCE.openLink(getActivity(), mResourcesProvider.getString(R.string.screen_setting_blockchain_link));
        });
        view.findViewById(R.id.screen_setting_terms).setOnClickListener(v -> {
            mAnalytics.logEvent("settings_terms");
            ExternalLinkOpener.INSTANCE.openLink(getActivity(), mResourcesProvider.getString(R.string.screen_setting_terms_link));
        });
        view.findViewById(R.id.screen_setting_privacy).setOnClickListener(v -> {
            mAnalytics.logEvent("settings_privacy");
            ExternalLinkOpener.INSTANCE.openLink(getActivity(), mResourcesProvider.getString(R.string.screen_setting_privacy_link));
        });
        view.findViewById(R.id.screen_setting_edit_privacy).setOnClickListener(v -> openPrivacyCheckupWithAnalytics());
        view.findViewById(R.id.screen_setting_support_center).setOnClickListener(v -> {
            mAnalytics.logEvent("settings_support_helpcenter");
            ExternalLinkOpener.INSTANCE.openLink(getActivity(), mResourcesProvider.getString(R.string.screen_setting_support_link));
        });
        view.findViewById(R.id.screen_setting_contact_support).setOnClickListener(v -> {
            mAnalytics.logEvent("settings_support_contact");
            // The other pushes use HorizontalChangeHandler, but this one uses SlideTransition for
            // both push and pop.
            RouterTransaction routerTransaction = RouterTransaction.with(new ContactSupportController())
                    .pushChangeHandler(new SlideTransition())
                    .popChangeHandler(new SlideTransition());
            getRouter().pushController(routerTransaction);
        });
        // Calls presenter.nextPage straight away, with no analytics event and no confirmation.
        view.findViewById(R.id.screen_setting_clear_token).setOnClickListener(v -> presenter.nextPage());
        view.findViewById(R.id.screen_setting_delete).setOnClickListener(v -> {
            mAnalytics.logEvent("settings_delete_account");
            // The presenter is reached only if the dialog's positive button is pressed; see
            // showDeleteConfirmation.
            showDeleteConfirmation();
        });
        // 62 marks every optional argument except the listener as defaulted
        view.findViewById(R.id.screen_setting_logout).setOnClickListener(v ->
                DialogHelper.showDialog$default(DialogHelper.instance,
                        getActivity(),
                        null,
                        null,
                        null,
                        null,
                        false,
                        new ConfirmationDialog.EmptyConfirmationListener() {
                            // Calls super first to keep the base listener's behaviour, then
                            // presenter.skip; no other outcome of the logout dialog calls the
                            // presenter.
                            @Override
                            public void onPositive() {
                                super.onPositive();
                                presenter.skip();
                            }
                        },
                        62,
                        null
                ));
    }

    /**
     * Pushes DownloadDataController with horizontal slides both in and out; the save-data row
     * calls it.
     */
    private void openContactSupport() {
        getRouter().pushController(RouterTransaction.with(new DownloadDataController())
                .pushChangeHandler(new HorizontalChangeHandler())
                .popChangeHandler(new HorizontalChangeHandler()));
    }

    /**
     * Logs the invite event first, then pushes PromoCodeController with horizontal transitions.
     */
    private void trackInviteAndOpen() {
        mAnalytics.logEvent("settings_invite");
            getRouter().pushController(RouterTransaction.with(new PromoCodeController())
                    .pushChangeHandler(new HorizontalChangeHandler())
                    .popChangeHandler(new HorizontalChangeHandler()));
    }

    /**
     * Only onPositive is overridden, so presenter.previousPage is reached from the positive button
     * alone.
     */
    private void showDeleteConfirmation() {
        new ConfirmationDialog.Builder(getActivity())
                .setTitleRes(R.string.dialog_confirmation_delete_self_title)
                .setDescriptionRes(R.string.dialog_confirmation_delete_self_description)
                .setPositiveTextRes(R.string.dialog_confirmation_delete_self_btn)
                .setListener(new ConfirmationDialog.EmptyConfirmationListener() {
                    @Override
                    public void onPositive() {
                        super.onPositive();
                        presenter.previousPage();
                    }
                }).show();
    }


    /**
     * Logs the privacy checkup event, then pushes the controller built by
     * GdprFragment.Companion.newInstance(false) with horizontal transitions.
     */
    private void openPrivacyCheckupWithAnalytics() {
        mAnalytics.logEvent("settings_privacy_checkup");
        getRouter().pushController(RouterTransaction.with(GdprFragment.Companion.newInstance(false))
                .pushChangeHandler(new HorizontalChangeHandler())
                .popChangeHandler(new HorizontalChangeHandler()));
    }

    /**
     * Pushes EditProfileController with horizontal transitions; the edit row calls it.
     */
    private void openSecurityScreen() {
        getRouter().pushController(RouterTransaction.with(new EditProfileController())
                .pushChangeHandler(new HorizontalChangeHandler())
                .popChangeHandler(new HorizontalChangeHandler()));
    }


    /**
     * Shows a confirmation dialog whose description uses activeSessions both as the plural
     * quantity and, as text, as the format argument, so 3 picks the form for three and puts "3"
     * into it; only the positive button calls presenter.finish.
     */
    @Override
    public void showProgress(int activeSessions) {
        new ConfirmationDialog.Builder(getActivity())
                .setTitleRes(R.string.confirmation_dialog_title_deactivate_sessions)
                .setDescription(mResourcesProvider.getQuantityString(R.plurals.confirmation_dialog_description_deactivate_sessions, activeSessions, String.valueOf(activeSessions)))
                .setPositiveTextRes(R.string.confirmation_dialog_btn_deactivate_sessions)
                .setListener(new ConfirmationDialog.EmptyConfirmationListener() {
                    @Override
                    public void onPositive() {
                        super.onPositive();
                        presenter.finish();
                    }
                }).show();
    }

    /**
     * Shows a dialog that only gives information: the negative button is hidden and no listener is
     * set, so closing it starts nothing here.
     */
    @Override
    public void showLoading() {
        new ConfirmationDialog.Builder(getActivity())
                .setTitleRes(R.string.info_dialog_title_you_dont_have_active_sessions)
                .setDescriptionRes(R.string.info_dialog_description_you_dont_have_active_sessions)
                .hideNegativeButton()
                .show();
    }

    @Override
    public void showPage(int pageNumber) {
        android.widget.Toast.makeText(getActivity(), pageNumber, android.widget.Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        // The intent carries only an action, and setting the package limits it to this app's own
        // components; when getActivity() is null the package is left unset.
        Intent intent = new Intent();
        intent.setAction("com.velvabex.passport.auth");
        intent.setPackage(getActivity() != null ? getActivity().getPackageName() : null);
        // Starts the target first, then finishes the router's activity, so going back from the
        // started screen does not return here.
        startActivity(intent);
        Activity routerActivity = getRouter().getActivity();
        // The router's activity may already be gone, in which case nothing is finished.
        if (routerActivity != null) {
            routerActivity.finish();
        }
    }

    @Override
    protected void onContextAvailable(@NonNull Context context) {
        // Builds the component from the host's component, so the context must be a BaseActivity or
        // the cast throws; inject then fills the fields that onCreateView and the handlers read.
        super.onContextAvailable(context);
        setComponent(DaggerPromoComponent.builder()
                .baseComponent(((BaseActivity) context).getComponent())
                .view(this)
                .build());
        getComponent().inject(this);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Asks for window insets to be sent again now that the view is in the hierarchy, because
        // insets sent before it was attached do not reach it.
        ViewCompat.requestApplyInsets(view);
    }

    // Clears the padding once the screen has been pushed in
    @Override
    protected void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
        // Needs both a PUSH_ENTER change and a non-null view; pops and exits leave the padding as
        // it is.
        if (changeType == ControllerChangeType.PUSH_ENTER && getView() != null) {
            getView().setPadding(0, 0, 0, 0);
        }
    }
}
