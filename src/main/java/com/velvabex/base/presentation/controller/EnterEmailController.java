/*
 * Concrete e-mail entry screen that reuses the base layout and toolbar, but reports every edit to
 * the presenter's openScreen. Its Dagger component is built in onContextAvailable from the hosting
 * BaseActivity's component. Injecting there sets both the presenter and analyticsTracker.
 * createPresenter is empty because the presenter arrives by injection. The toolbar's progress
 * indicator is driven through setVisible.
 */
package com.velvabex.base.presentation.controller;

import android.content.Context;

import com.velvabex.base.R;
import com.velvabex.base.presentation.contract.ExtendedContract;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.injection.component.DaggerPresenterComponent;
import com.velvabex.base.presentation.injection.component.PresenterComponent;
import com.velvabex.base.presentation.listener.TextWatcherFactory;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.view.BaseActivity;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Screen for entering an e-mail address; each edit is passed to the presenter.
 */

public final class EnterEmailController extends BaseScreenController<ExtendedContract.ExtendedView, ExtendedContract.ExtendedPresenter, PresenterComponent> implements ExtendedContract.ExtendedView {

    /**
     * Filled by EnterEmailControllerMembersInjector during onContextAvailable; null before that.
     */
    @Inject
    public AnalyticsTracker analyticsTracker;

    /**
     * Returns the presenter with its concrete type so the watcher can call openScreen.
     */
    public static final ExtendedContract.ExtendedPresenter asPresenter(EnterEmailController $receiver) {
        return $receiver.presenter;
    }

    public EnterEmailController(BaseMvpController<?, ?, ?> target) {
        super(target);
    }

    // Kotlin default-argument constructor: bit 0 of the mask means no target was given.
    public EnterEmailController(BaseMvpController target, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? (BaseMvpController) null : target);
    }

    /**
     * Delegates with a null target, so the inherited showMessage forwards nothing.
     */
    public EnterEmailController() {
        this(null);
    }

    /**
     * Left empty because the presenter is set by injection in onContextAvailable, not created
     * here.
     */
    @Override
    public void createPresenter() {
    }

    /**
     * Replaces the base watcher completely, with no super call, so this version must itself reset
     * the colour that dismissLoading turned red.
     */
    @Override
    protected void setupTextWatcher() {
        // Any edit resets the text color and reports the new text to the presenter.
        final class OnEmailChanged extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CharSequence) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CharSequence sequence) {
                EnterEmailController.this.getEmailView()
                        .setTextColor(EnterEmailController.this.getResourcesProvider().getColor(R.color.black));
                // Every text change triggers one openScreen call with the full current text.
                // String.valueOf turns a null sequence into the text "null".
                EnterEmailController.asPresenter(EnterEmailController.this).openScreen(String.valueOf(sequence));
            }

            OnEmailChanged() {
                super(1);
            }
        }
        getEmailView().addTextChangedListener(TextWatcherFactory.instance.create((Function1) new OnEmailChanged()));
    }

    @Override
    public void showMessageRes(int res) {
        showError(res);
    }

    /**
     * Shows or hides the toolbar's progress indicator.
     */
    @Override
    public void setVisible(boolean visible) {
        getToolbar().setProgress(visible);
    }

    /**
     * The component needs the activity's component, so context is cast to BaseActivity; any other
     * kind of context throws ClassCastException here.
     */
    @Override
    protected void onContextAvailable(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onContextAvailable(context);
        setComponent(DaggerPresenterComponent
                .builder()
                .setScreenComponent(((BaseActivity) context).getComponent())
                .setView(this)
                .build());
        // Fills the presenter and analyticsTracker fields through the component.
        getComponent().inject(this);
    }
}
