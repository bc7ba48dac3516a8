/*
 * Base screen that wires dependency injection, a PromoPresenter, a Conductor Router and
 * Lokalise-wrapped resources. onCreate builds the ScreenComponent, injects the fields, attaches
 * the view and starts the presenter. onDestroy dismisses the stored dialog and detaches the view.
 * Dialog listeners and the Branch callback reach the presenter through asPresenterView.
 */
package com.velvabex.base.presentation.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import co.lokalise.android.sdk.core.LokaliseContextWrapper;

import androidx.appcompat.app.AppCompatActivity;

import com.bluelinelabs.conductor.Router;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.velvabex.base.App;
import com.velvabex.base.R;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.domain.user.GdprManager;
import com.velvabex.base.presentation.contract.MainContract;
import com.velvabex.base.presentation.injection.component.ScreenComponent;
import com.velvabex.base.presentation.presenter.PromoPresenter;
import com.velvabex.base.presentation.utils.DialogHelper;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.base.presentation.utils.SettingsNavigator;
import com.velvabex.base.presentation.widget.dialog.ConfirmationDialog;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AppCompatActivity implements ErrorHandler, MainContract.MainView, HasRouter {
    public static final Companion companion = new Companion();
    /**
     * Must be assigned with setContainer before getContainer is called, otherwise the getter
     * throws.
     */
    public ViewGroup container;
    private ScreenComponent mComponent;
    /**
     * Holds only the update dialog from setRefreshing, so that onDestroy can dismiss it.
     */
    private Dialog mDialog;
    /**
     * Filled by BaseActivityMembersInjector during onCreate; reading it through the getters or
     * handleError before that throws.
     */
    public ErrorHandler mErrorHandler;
    public GdprManager mGdprRepository;
    public PromoPresenter mPresenter;
    /**
     * Must be set with setRouter before getRouter or onBackPressed runs.
     */
    public Router router;

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Receives the result of initBranchSession. An error is reported, not thrown. On success the
     * "referral_code" custom metadata value, which may be null, is passed to the presenter's
     * loadData.
     */
    static final class BranchInitListener implements Branch.BranchUniversalReferralInitListener {
        final BaseActivity activity;

        BranchInitListener(BaseActivity baseActivity) {
            this.activity = baseActivity;
        }

        @Override
        public final void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError branchError) {
            if (branchError != null) {
                ErrorReporter.INSTANCE.report(new ExceptionInInitializerError("initBranchSession BranchError code = " + branchError.getErrorCode() + ", message = " + branchError.getMessage()));
            } else if (!(branchUniversalObject == null || branchUniversalObject.getContentMetadata() == null)) {
                BaseActivity.asPresenterView(this.activity).loadData((String) branchUniversalObject.getContentMetadata().getCustomMetadata().get("referral_code"));
            }
        }
    }

    /**
     * Listener for showDeletedUserDialog: the negative button calls logout, and the positive
     * button calls the presenter's onDestroy.
     */
    public static final class DeletedUserDialogListener extends ConfirmationDialog.EmptyConfirmationListener {
        final BaseActivity activity;

        DeletedUserDialogListener(BaseActivity baseActivity) {
            this.activity = baseActivity;
        }

        @Override
        public void onNegative() {
            this.activity.logout();
        }

        @Override
        public void onPositive() {
            BaseActivity.asPresenterView(this.activity).onDestroy();
        }
    }

    /**
     * Listener for the update dialog. Both buttons resume the presenter that setRefreshing
     * stopped, and the positive button opens settings first. Either button finishes the activity
     * when finishOnCancel is true.
     */
    public static final class UpdateDialogListener extends ConfirmationDialog.EmptyConfirmationListener {
        final boolean finishOnCancel;
        final BaseActivity activity;

        UpdateDialogListener(boolean z, BaseActivity baseActivity) {
            this.finishOnCancel = z;
            this.activity = baseActivity;
        }

        @Override
        public void onPositive() {
            SettingsNavigator.INSTANCE.openSettings(this.activity);
            BaseActivity.asPresenterView(this.activity).onResume();
            if (this.finishOnCancel) {
                this.activity.finish();
            }
        }

        @Override
        public void onNegative() {
            BaseActivity.asPresenterView(this.activity).onResume();
            if (this.finishOnCancel) {
                this.activity.finish();
            }
        }
    }

    /**
     * Casts the injected PromoPresenter to MainContract.MainPresenter; if the presenter does not
     * implement that interface, this throws ClassCastException.
     */
    public static final MainContract.MainPresenter asPresenterView(BaseActivity activity) {
        return (MainContract.MainPresenter) activity.getPresenter();
    }

    /**
     * Returns the injected presenter rather than creating one, so it only works after injection in
     * onCreate.
     */
    public MvpPresenter<MainContract.MainView> createPresenter() {
        return getPresenter();
    }

    public final ScreenComponent getComponent() {
        ScreenComponent screenComponent = this.mComponent;
        if (screenComponent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mComponent");
        }
        return screenComponent;
    }

    public final void setContainer(ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "<set-?>");
        this.container = viewGroup;
    }

    public final ViewGroup getContainer() {
        ViewGroup viewGroup = this.container;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
        }
        return viewGroup;
    }

    public void setRouter(Router routerValue) {
        Intrinsics.checkParameterIsNotNull(routerValue, "<set-?>");
        this.router = routerValue;
    }

    @Override
    public Router getRouter() {
        Router routerValue = this.router;
        if (routerValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("router");
        }
        return routerValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the app-wide flag first; if the flag is true again by the time onStart runs,
        // onStart finishes this activity.
        App.Companion.setInitialized(false);
        // Injection runs before super.onCreate, so the fields are already set when the rest of
        // this method and later callbacks use them.
        this.mComponent = createComponent();
        ScreenComponent screenComponent = this.mComponent;
        if (screenComponent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mComponent");
        }
        screenComponent.inject(this);
        super.onCreate(savedInstanceState);
        createPresenter().attachView(this);
        getPresenter().onStart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // finish only schedules closing, so the GDPR refresh below still runs in that case.
        if (App.Companion.isInitialized()) {
            finish();
        }
        GdprManager gdprManager = this.mGdprRepository;
        if (gdprManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGdprRepository");
        }
        gdprManager.refresh();
    }

    public abstract ScreenComponent createComponent();

    protected final void initBranchSession(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // Hands the intent's data URI to Branch together with this activity; the result arrives in
        // BranchInitListener.
        Branch.getInstance().initSession(new BranchInitListener(this), intent.getData(), (Activity) this);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when the Router does not consume the back press.
        if (!getRouter().handleBack()) {
            super.onBackPressed();
        }
    }

    public PromoPresenter getPresenter() {
        PromoPresenter promoPresenter = this.mPresenter;
        if (promoPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return promoPresenter;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Intrinsics.checkParameterIsNotNull(newBase, "newBase");
        // Wrapping the base context before attaching it makes this activity's resources and
        // strings come through Lokalise.
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase));
    }

    @Override
    public void setRefreshing(boolean finishOnCancel) {
        getPresenter().onStop();
        this.mDialog = (Dialog) DialogHelper.show$default(DialogHelper.instance, this, Integer.valueOf(R.string.splash_update_dialog_title), Integer.valueOf(R.string.splash_update_dialog_msg), null, null, false, new UpdateDialogListener(finishOnCancel, this), 24, null);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from staying attached to the window of a destroyed
        // activity.
        Dialog dialog = this.mDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public void hideProgress() {
        Intent startIntent = new Intent();
        startIntent.setAction("com.velvabex.passport.auth");
        startIntent.setPackage(getPackageName());
        finish();
        startActivity(startIntent);
    }

    @Override
    public void showErrorMessage(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void showDeletedUserDialog() {
        DialogHelper.show$default(DialogHelper.instance, this, Integer.valueOf(R.string.info), Integer.valueOf(R.string.deleted_user_error_dialog_message), null, null, false, new DeletedUserDialogListener(this), 24, null);
    }

    @Override
    public void handleError(int messageStringRes) {
        ErrorHandler errorHandler = this.mErrorHandler;
        if (errorHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mErrorHandler");
        }
        errorHandler.handleError(messageStringRes);
    }

    /**
     * Only forwards to the presenter's onPause; no local state is cleared here.
     */
    public final void logout() {
        getPresenter().onPause();
    }
}
