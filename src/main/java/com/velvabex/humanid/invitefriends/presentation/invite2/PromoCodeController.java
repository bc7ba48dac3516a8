/*
 * Runs a Conductor screen that shows the user's referral code and offers three actions: sharing a
 * formatted invite text with a link and the code, copying the code on long press, and moving on to
 * a contact-based invite screen. Dependencies arrive in onContextAvailable through a Dagger
 * component built from the host BaseActivity. onCreateView then inflates the layout, binds the
 * views and seeds userLink from a string resource. The invite action checks READ_CONTACTS first:
 * if it is granted, it pushes InviteFriendsController with the code and link in its args;
 * otherwise it requests the permission, and onRequestPermissionsResult either pushes the same
 * screen or offers the app settings. The presenter drives the view through showShareLink, which
 * fills in the code, and showShareSheet, which may replace userLink with a generated short URL.
 */
package com.velvabex.humanid.invitefriends.presentation.invite2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.ClipboardHelper;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.base.presentation.utils.ExternalLinkOpener;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.base.presentation.widget.NimToolbar;
import com.velvabex.base.presentation.widget.dialog.ConfirmationDialog;
import com.velvabex.humanid.invitefriends.R;
import com.velvabex.humanid.invitefriends.presentation.contract.ShareContract;
import com.velvabex.humanid.invitefriends.presentation.di.DaggerInviteFriendsComponent;
import com.velvabex.humanid.invitefriends.presentation.di.InviteFriendsComponent;
import com.velvabex.phonebook.presentation.service.ContactServiceLauncher;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PromoCodeController extends BaseMvpController<ShareContract.ShareView, ShareContract.SharePresenter, InviteFriendsComponent> implements ShareContract.ShareView {
    /**
     * Starts as a string resource in onCreateView and is replaced by the short URL when link
     * generation in showShareSheet succeeds; the share text and the invite screen's args read
     * whatever value is current at click time.
     */
    private String userLink;
    /**
     * The displayed text of this view is the only copy of the referral code here; sharing, copying
     * and the next screen's args all read it from the view.
     */
    private NimTextView referralCodeView;

    private NimTextView inviteBtn;

    private NimTextView shareBtn;

    /**
     * Public so PromoCodeControllerInjector can assign it directly; it is null until injection
     * runs.
     */
    public ResourcesProvider mResourcesProvider;

    public AnalyticsTracker analytics;

    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Throws UninitializedPropertyAccessException naming the field instead of returning null, so a
     * use before injection fails at once.
     */
    public final ResourcesProvider getResourcesProvider() {
        ResourcesProvider provider = this.mResourcesProvider;
        if (provider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mResourcesProvider");
        }

        return provider;
    }

    public final AnalyticsTracker getAnalytics() {
        AnalyticsTracker tracker = this.analytics;
        if (tracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
        }

        return tracker;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(container, "container");
        // attachToRoot is false because Conductor adds the returned view to the container itself.
        View view = inflater.inflate(R.layout.screen_promo_code, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        // initViews has to run before any view callback, because the view fields it assigns are
        // read by every view method below.
        this.initViews(view);
        ResourcesProvider provider = this.mResourcesProvider;
        if (provider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mResourcesProvider");
        }

        // Assigned after initViews is safe because the listeners read userLink only when clicked,
        // by which time this default link is in place.
        this.userLink = provider.getString(R.string.screen_promo_code_playmarket_velvabex);
        return view;
    }

    /**
     * Binds the toolbar back action and the three text views, then attaches the listeners; each
     * listener block re-reads its field and throws if the lookups above had not run first.
     */
    private final void initViews(View view) {
        // Back press on the toolbar pops this screen
        final class BackListener extends Lambda implements Function1 {
            BackListener() {
                super(1);
            }

            @Override
            public Object invoke(Object it) {
                invoke((View) it);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Removes this controller from its own router, which returns to whatever screen
                // lies beneath it.
                PromoCodeController.this.getRouter().popController((Controller) PromoCodeController.this);
            }
        }
        ((NimToolbar) view.findViewById(R.id.screen_invite_friends_toolbar)).setOnBackListener((Function1) new BackListener());
        View found = view.findViewById(R.id.screen_invite_invite_btn);
        Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.screen_invite_invite_btn)");
        this.inviteBtn = (NimTextView) found;
        found = view.findViewById(R.id.screen_invite_invite_code_btn);
        Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.s\u2026n_invite_invite_code_btn)");
        this.shareBtn = (NimTextView) found;
        found = view.findViewById(R.id.screen_invite_referral_code);
        Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.s\u2026een_invite_referral_code)");
        this.referralCodeView = (NimTextView) found;

        NimTextView textView = this.shareBtn;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareBtn");
        }

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The event is sent before the text is built, so it is logged even if the share
                // call below fails.
                PromoCodeController.this.getAnalytics().sendEvent("share_promo_code");
                ResourcesProvider resources = PromoCodeController.this.getResourcesProvider();
                int textRes = R.string.invite_sms_text;
                // The invite_sms_text format receives the current link as its first argument and
                // the code as displayed as its second; with link L and code ABC, L fills the first
                // slot and ABC the second.
                Object[] args = new Object[]{PromoCodeController.getUserLink(PromoCodeController.this), PromoCodeController.getReferralCodeView(PromoCodeController.this).getText()};
                String text = resources.getFormattedString(textRes, new Object[]{args[0], args[1]});
                ExternalLinkOpener opener = ExternalLinkOpener.INSTANCE;
                Activity activity = PromoCodeController.this.getActivity();
                if (activity == null) {
                    // A controller that is no longer attached to an activity has no activity, so
                    // the click fails here with a NullPointerException.
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                // The same formatted text is passed in both text positions of share.
                opener.share((Context) activity, text, text);
            }
        });

        textView = this.inviteBtn;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inviteBtn");
        }

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                PromoCodeController.this.getAnalytics().sendEvent("find_friends_btn");
                // The event is logged whether or not the permission is already held; the
                // permission check then picks the path.
                PromoCodeController.this.checkContactsPermission();
            }
        });

        textView = this.referralCodeView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("referralCodeView");
        }

        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                ClipboardHelper clipboard = ClipboardHelper.INSTANCE;
                Activity activity = PromoCodeController.this.getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                Context context = (Context) activity;
                NimTextView codeView = PromoCodeController.this.referralCodeView;
                if (codeView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("referralCodeView");
                }

                // Copies the displayed code under the clip label "Referral code", then reports
                // success through showError with a confirmation string.
                clipboard.copyToClipboard(context, codeView.getText().toString(), "Referral code");
                PromoCodeController.this.showError(R.string.screen_invite_friends_code_copy);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * When READ_CONTACTS is already granted, it goes straight to the invite screen and logs
     * allow_access_contacts with value 1; otherwise it asks the system, and the answer comes back
     * to onRequestPermissionsResult under request code 8.
     */
    private final void checkContactsPermission() {
        Activity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        if (ContactServiceLauncher.INSTANCE.hasPermission((Context) activity, "android.permission.READ_CONTACTS")) {
            this.openInviteContacts();
            AnalyticsTracker tracker = this.analytics;
            if (tracker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analytics");
            }

            tracker.sendEvent("allow_access_contacts", new Pair("value", 1), new Pair("screen", "invite_friend"));
        } else {
            // This 8 must match the check in onRequestPermissionsResult, or the answer is dropped
            // there.
            this.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 8);
        }

    }

    /**
     * Builds a new InviteFriendsController on each call and passes the displayed code and the
     * current userLink in its args under REFERRAL_CODE_key and USER_LINK_key; horizontal change
     * handlers animate both the push and the later pop.
     */
    private final void openInviteContacts() {
        InviteFriendsController inviteFriendsController = new InviteFriendsController();
        Bundle bundle = inviteFriendsController.getArgs();
        NimTextView codeView = this.referralCodeView;
        if (codeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("referralCodeView");
        }

        bundle.putString("REFERRAL_CODE_key", codeView.getText().toString());
        bundle.putString("USER_LINK_key", this.userLink);
        RouterTransaction transaction = RouterTransaction.with((Controller) inviteFriendsController).pushChangeHandler((ControllerChangeHandler) (new HorizontalChangeHandler())).popChangeHandler((ControllerChangeHandler) (new HorizontalChangeHandler()));
        this.getRouter().pushController(transaction);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Results for any other request code are ignored and nothing is logged for them.
        if (requestCode != 8) {
            return;
        }
        // granted ends as 1 or 0 and is logged as the value of allow_access_contacts, the same
        // event the already-granted path sends with 1.
        int granted = 1;
        // Denial covers an empty result array, which Android delivers when the request is
        // cancelled, and a first result other than 0, the value of
        // PackageManager.PERMISSION_GRANTED.
        if (requestCode != 8 || grantResults.length == 0 || grantResults[0] != 0) {
            granted = 0;
            Activity activity = this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            Context context = (Context) activity;
            (new ConfirmationDialog.Builder(context)).setTitleRes(R.string.dialog_permission_contact_title).setDescriptionRes(R.string.dialog_permission_contact_description).setListener((ConfirmationDialog.ConfirmationListener) (new ConfirmationDialog.EmptyConfirmationListener() {
                @Override
                public void onPositive() {
                    PromoCodeController.this.getAnalytics().sendEvent("go_to_settings_fmf");
                    ExternalLinkOpener opener = ExternalLinkOpener.INSTANCE;
                    Activity activity = PromoCodeController.this.getActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                    }

                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                    opener.openAppSettings((Context) activity);
                }
            })).show();
        } else {
            // Granted: continues exactly as if the permission had been held from the start.
            this.openInviteContacts();
        }

        // Runs after either branch, so every result for code 8 is logged exactly once.
        AnalyticsTracker tracker = this.analytics;
        if (tracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
        }

        tracker.sendEvent("allow_access_contacts", new Pair("value", granted), new Pair("screen", "invite_friend"));
    }

    @Override
    public void showShareSheet(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties) {
        Intrinsics.checkParameterIsNotNull(branchUniversalObject, "branchUniversalObject");
        Intrinsics.checkParameterIsNotNull(linkProperties, "linkProperties");
        Activity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        branchUniversalObject.generateShortUrl((Context) activity, linkProperties, (Branch.BranchLinkCreateListener) (new Branch.BranchLinkCreateListener() {
            @Override
            public final void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    PromoCodeController.this.userLink = url;
                } else {
                    ErrorReporter.INSTANCE.report((Throwable) (new ExceptionInInitializerError("generateShortUrl BranchError code = " + error.getErrorCode() + ", message = " + error.getMessage())));
                }

            }
        }));
    }

    @Override
    public void showProgress() {
        NimTextView textView = this.referralCodeView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("referralCodeView");
        }

        textView.setClickable(true);
        textView = this.shareBtn;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareBtn");
        }

        textView.setClickable(true);
        textView = this.inviteBtn;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inviteBtn");
        }

        textView.setClickable(true);
    }

    @Override
    public void showShareLink(String code) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        NimTextView textView = this.referralCodeView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("referralCodeView");
        }

        textView.setText((CharSequence) code);
    }

    @Override
    protected void onContextAvailable(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onContextAvailable(context);
        // The cast requires the host context to be a BaseActivity, whose component becomes the
        // parent of this screen's component.
        this.setComponent(DaggerInviteFriendsComponent.builder().appComponent(((BaseActivity) context).getComponent()).build());
        // Injects this controller's members; getResourcesProvider, getAnalytics and onCreateView
        // throw until this has run.
        this.getComponent().inject(this);
    }

    @Override
    protected void onAttach(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onAttach(view);
        // Asks the framework to send window insets again to the newly attached view.
        ViewCompat.requestApplyInsets(view);
    }

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        Intrinsics.checkParameterIsNotNull(changeHandler, "changeHandler");
        Intrinsics.checkParameterIsNotNull(changeType, "changeType");
        // Only when entering by a push does it zero the left, top and right padding and move the
        // current top padding to the bottom; for example, a top padding of 24 px becomes padding
        // 0, 0, 0, 24.
        if (changeType == ControllerChangeType.PUSH_ENTER) {
            View view = this.getView();
            if (view != null) {
                View currentView = this.getView();
                // Both getView calls are null-checked, so a change that starts before the view
                // exists leaves everything untouched.
                view.setPadding(0, 0, 0, currentView != null ? currentView.getPaddingTop() : 0);
            }
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    /**
     * Gives the listener classes access to the private userLink and throws
     * UninitializedPropertyAccessException if it is still null.
     */
    public static final String getUserLink(PromoCodeController controller) {
        String link = controller.userLink;
        if (link == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userLink");
        }

       return link;
    }

    /**
     * Passes a string resource to showError.
     */
    public static final void showMessage(PromoCodeController controller, int resId) {
        controller.showError(resId);
    }


    /**
     * Writes userLink directly, with no null check.
     */
    public static final void setUserLink(PromoCodeController controller, String link) {
       controller.userLink = link;
    }

    /**
     * Gives the share listener access to the code view and throws if the view is not yet bound.
     */
    public static final NimTextView getReferralCodeView(PromoCodeController controller) {
        NimTextView codeView = controller.referralCodeView;
        if (codeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("referralCodeView");
        }

        return codeView;
    }

    /**
     * Runs the same permission check as the invite button, but without sending the
     * find_friends_btn event.
     */
    public static final void onInviteFriendsClicked(PromoCodeController controller){
        controller.checkContactsPermission();
    }
}
