/*
 * Runs the screen where the user types an amount to send to the profile passed in the "user"
 * argument, and reports results shown by the presenter. onContextAvailable builds the dependency
 * component and injects the presenter and resources, onCreateView inflates the layout and wires
 * the views, and onAttach hands the profile to the presenter. Typing goes through the custom
 * number keyboard into the amount field, whose text changes and the send button's clicks are
 * forwarded to the presenter. The presenter then calls back the view methods to fade or enable the
 * button, toggle progress, show errors, or replace this screen with the completion screen.
 */
package com.velvabex.humanid.transfer.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.velvabex.base.data.utils.ImageUrls;
import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.listener.TextWatcherFactory;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.widget.ImageConfig;
import com.velvabex.base.presentation.widget.NimProgressButton;
import com.velvabex.base.presentation.widget.NimToolbar;
import com.velvabex.humanid.transfer.AppResources;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presentation.TransferActivity;
import com.velvabex.humanid.transfer.presentation.contract.ProfileContract;
import com.velvabex.humanid.transfer.presentation.di.TransferComponentImpl;
import com.velvabex.humanid.transfer.presentation.di.TransferViewInjector;
import com.velvabex.keyboard.NimNumberKeyboardView;
import com.velvabex.window.WindowFlags;

import java.lang.reflect.Method;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class TransferAmountController extends BaseMvpController<ProfileContract.ProfileView, ProfileContract.ProfilePresenter, TransferViewInjector> implements ProfileContract.ProfileView {

    public static final Companion Companion = new Companion(null);

    /**
     * Injected from outside through TransferAmountControllerMembersInjector and used only to build
     * the daily-limit message.
     */
    @Inject
    public ResourcesProvider mResourcesProvider;
    /**
     * Both views stay null until initViews runs; each access checks for null and throws
     * UninitializedPropertyAccessException naming the field.
     */
    private EditText amountView;
    private NimProgressButton buttonView;

    @Override
    protected View onCreateView(@NotNull LayoutInflater inflater, @NotNull ViewGroup container) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(container, "container");
        // Inflated without attaching to the container, because the returned view is added by the
        // router.
        View view = inflater.inflate(AppResources.LayoutIds.screen_transfer, container, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "view");

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        View findViewById = view.findViewById(AppResources.ViewIds.screen_transfer_edit_amount);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.s…een_transfer_edit_amount)");
        amountView = (EditText) findViewById;

        View findViewById2 = view.findViewById(AppResources.ViewIds.screen_transfer_button);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "view.findViewById(R.id.screen_transfer_button)");
        buttonView = (NimProgressButton) findViewById2;

        NimToolbar toolbar = view.findViewById(AppResources.ViewIds.screen_transfer_toolbar);

        toolbar.setOnBackListener(new BackClickHandler());

        // The "user" argument may be missing; then there is no avatar URL and the title falls back
        // to an empty string.
        Profile user = getArgs().getParcelable("user");
        String profileIcon = user != null ? ImageUrls.INSTANCE.withSmallResize(user.getAvatarUrl()) : null;

        String title = user != null ? user.getNickName() : null;
        toolbar.setTitle(title != null ? title : "");
        toolbar.setRightImage(new ImageConfig(true, profileIcon, 0, null,12, null));

        EditText editText = amountView;
        if (editText == null) Intrinsics.throwUninitializedPropertyAccessException("amountView");
        // Two watchers are added in order: the first strips a leading zero, the second reports the
        // text to the presenter.
        editText.addTextChangedListener(TextWatcherFactory.INSTANCE.afterTextChanged(LeadingZeroRemover.INSTANCE));

        EditText editText2 = amountView;
        if (editText2 == null) Intrinsics.throwUninitializedPropertyAccessException("amountView");
        editText2.addTextChangedListener(TextWatcherFactory.create(new AmountTextHandler()));

        NimProgressButton nimProgressButton = buttonView;
        if(nimProgressButton == null) Intrinsics.throwUninitializedPropertyAccessException("buttonView");
        // Sends the raw field text; parsing and checking the amount are left to the presenter.
        nimProgressButton.setOnClickListener(b -> {
            presenter.onSendClicked(amountView.getText().toString());
        });

        final NimNumberKeyboardView nimNumberKeyboardView = view.findViewById(AppResources.ViewIds.screen_transfer_keyboard);
        EditText editText3 = amountView;
        if(editText3 == null) Intrinsics.throwUninitializedPropertyAccessException("amountView");
        // Digits come from the on-screen number keyboard, which writes into this field, so the
        // system soft keyboard is suppressed right after.
        nimNumberKeyboardView.setTarget(editText3);
        disableSoftKeyboard();
    }

    private void disableSoftKeyboard() {
        try {
            // From API 21 the method is called directly; on older versions the same public method
            // is looked up by name and invoked reflectively, and a lookup failure ends in the
            // catch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                EditText editText = amountView;
                if(editText == null) Intrinsics.throwUninitializedPropertyAccessException("amountView");
                editText.setShowSoftInputOnFocus(false);
            } else {
                final Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
                Intrinsics.checkExpressionValueIsNotNull((Object) method, "method");
                method.setAccessible(true);
                EditText editText = amountView;
                if(editText == null) Intrinsics.throwUninitializedPropertyAccessException("amountView");
                method.invoke(editText, false);
            }
        } catch (Throwable e) {
            // Any failure is rethrown unchanged without a checked-exception declaration, so it
            // propagates out of view creation.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void setAmountValid(boolean z) {
        NimProgressButton nimProgressButton = buttonView;
        if(nimProgressButton == null) Intrinsics.throwUninitializedPropertyAccessException("buttonView");
        // Changes only the look, fully opaque when valid and faded to 0.1 otherwise; whether the
        // button reacts to clicks is set separately by setButtonEnabled.
        nimProgressButton.setAlpha(z ? 1.0f : 0.1f);
    }

    @Override
    public void setButtonEnabled(boolean z) {
        NimProgressButton nimProgressButton = buttonView;
        if(nimProgressButton == null) Intrinsics.throwUninitializedPropertyAccessException("buttonView");
        // Enabled and clickable are always set to the same value.
        nimProgressButton.setEnabled(z);

        NimProgressButton nimProgressButton2 = buttonView;
        if(nimProgressButton2 == null) Intrinsics.throwUninitializedPropertyAccessException("buttonView");
        nimProgressButton2.setClickable(z);
    }

    @Override
    protected void onAttach(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onAttach(view);
        // Runs on every attach, so the presenter is told about the profile again each time the
        // screen returns to view.
        Profile profile = getArgs().getParcelable("user");
        if (profile != null) {
            presenter.onProfileSelected(profile);
        }
    }

    @Override
    protected void onDetach(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        NimProgressButton nimProgressButton = buttonView;
        if(nimProgressButton == null) Intrinsics.throwUninitializedPropertyAccessException("buttonView");
        // Progress and the keyboard are cleared before the base detach so the button does not keep
        // spinning when the screen leaves.
        nimProgressButton.hideProgress();
        hideKeyboard();
        super.onDetach(view);
    }

    @Override
    protected void onDestroyView(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        NimProgressButton nimProgressButton = buttonView;
        if(nimProgressButton == null) Intrinsics.throwUninitializedPropertyAccessException("buttonView");
        // Releases the button while the view is torn down; a later view gets a fresh button
        // through initViews.
        nimProgressButton.release();
        super.onDestroyView(view);
    }

    @Override
    protected void onContextAvailable(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onContextAvailable(context);
        // The context must be a TransferActivity, otherwise the cast throws ClassCastException;
        // the component built here injects the presenter and mResourcesProvider used by the view
        // callbacks.
        TransferViewInjector component = TransferComponentImpl.builder().activityComponent(((TransferActivity) context).getActivityComponent()).build();
        Intrinsics.checkExpressionValueIsNotNull((Object) component, "DaggerTransferScreenComp…onent())\n        .build()");
        setComponent(component);
        getComponent().injectProfileView(this);
    }

    @Override
    public void showSendError(int i) {
        showError(i);
    }

    @Override
    public void showLimitError(long j) {
        ResourcesProvider resourcesProvider = mResourcesProvider;
        if(resourcesProvider == null) Intrinsics.throwUninitializedPropertyAccessException("mResourcesProvider");
        // The limit is inserted as plain decimal text, for example 5000 becomes "5000" in the
        // formatted message.
        Toast.makeText(getActivity(), resourcesProvider.getFormattedString(
                AppResources.StringIds.screen_transfer_daily_limit_error,
                String.valueOf(j)
        ), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setProgressVisible(boolean z) {
        // Showing only starts the spinner, while hiding also resets the button's state.
        if (z) {
            NimProgressButton nimProgressButton = buttonView;
            if(nimProgressButton == null) Intrinsics.throwUninitializedPropertyAccessException("buttonView");
            nimProgressButton.showProgress();
        } else {
            NimProgressButton nimProgressButton = buttonView;
            if(nimProgressButton == null) Intrinsics.throwUninitializedPropertyAccessException("buttonView");
            nimProgressButton.hideProgress();
            NimProgressButton nimProgressButton2 = buttonView;
            if(nimProgressButton2 == null) Intrinsics.throwUninitializedPropertyAccessException("buttonView");
            nimProgressButton2.resetState();
        }
    }

    @Override
    public void showTransferComplete(long j, @NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "title");
        hideKeyboard();
        WindowFlags windowFlags = WindowFlags.INSTANCE;
        Activity activity = getActivity();
        // Requires an attached activity; with none, a NullPointerException is thrown before any
        // navigation.
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) activity, "activity!!");
        windowFlags.setWindowFlags(activity, true);
        TransferCompleteScreen transferCompleteScreen = new TransferCompleteScreen();
        // The completion screen reads the recipient name and amount from these argument keys.
        Bundle bundle = transferCompleteScreen.getArgs();
        bundle.putString("user_name", str);
        bundle.putLong("amount", j);

        RouterTransaction transaction = RouterTransaction.with(transferCompleteScreen).pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler());
        // Replaces the top controller with a fade instead of pushing, so the completion screen
        // takes its place on the back stack.
        getRouter().replaceTopController(transaction);
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as it is; the
        // RuntimeException return type exists only so callers can write "throw sneakyThrow(e)",
        // and the method never returns normally.
        throw (T) throwable;
    }

    /**
     * Holds nothing; it only gives the class a static Companion instance.
     */
    public static final class Companion {

        private Companion() {

        }

        /**
         * The marker argument is ignored; construction is delegated to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Back-button callback for the toolbar, invoked with the clicked view.
     */
    private final class BackClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
        BackClickHandler() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            onBackClicked(view);
            return Unit.INSTANCE;
        }

        public final void onBackClicked(@NotNull View view) {
            Intrinsics.checkParameterIsNotNull(view, "it");
            // Pops this controller, returning to whatever the router shows beneath it.
            getRouter().popController((Controller) TransferAmountController.this);
        }
    }

    /**
     * Text-change callback that passes every new value of the amount field to the presenter as a
     * String.
     */
    private final class AmountTextHandler extends Lambda<Unit> implements Function1<CharSequence, Unit> {
        AmountTextHandler() {
            super(1);
        }

        @Override
        public Unit invoke(CharSequence text) {
            onAmountChanged(text);
            return Unit.INSTANCE;
        }

        public final void onAmountChanged(CharSequence it) {
            presenter.onAmountChanged(String.valueOf(it));
        }
    }
}
