/*
 * Abstract Conductor controller for an e-mail entry screen. onCreateView inflates the layout and
 * asks the subclass for its presenter. It then builds a ResourcesProvider from the host activity,
 * binds the e-mail field and toolbar, and attaches a text watcher. The toolbar's back button pops
 * this controller, and its accept button hands the field's text to the presenter's submit.
 * dismissLoading turns the text red and the next edit turns it black again. showMessage gives the
 * e-mail to the target controller when that target is an EmailReceiver, then pops this screen.
 */
package com.velvabex.base.presentation.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bluelinelabs.conductor.Controller;
import com.google.android.material.textfield.TextInputLayout;
import com.velvabex.base.R;
import com.velvabex.base.presentation.contract.BaseContract;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.controller.base.EmailReceiver;
import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.listener.TextWatcherFactory;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.widget.ImageConfig;
import com.velvabex.base.presentation.widget.NimToolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Base screen for entering an e-mail address.
 */

public abstract class BaseScreenController<T extends BaseContract.BaseView, U extends BaseContract.BasePresenter<T>, V extends ComponentMarker> extends BaseMvpController<T, U, V> implements BaseContract.BaseView {

    /**
     * These three fields stay null until onCreateView runs. resourcesProvider is created before
     * bindViews, which reads it for the hint and assigns emailView and toolbar, so their getters
     * throw if called earlier.
     */
    protected ResourcesProvider resourcesProvider;
    protected EditText emailView;
    protected NimToolbar toolbar;

    /**
     * Conductor keeps the target controller as the receiver for showMessage. A null target means
     * showMessage does nothing.
     */
    public BaseScreenController(BaseMvpController<?, ?, ?> target) {
        setTargetController(target);
    }

    // Kotlin default-argument constructor: bit 0 of the mask means no target was given.
    public BaseScreenController(BaseMvpController target, int mask, DefaultConstructorMarker marker) {
        // For example, (someTarget, 1, null) ignores someTarget and builds a screen with no
        // target.
        this((mask & 1) != 0 ? (BaseMvpController) null : target);
    }

    /**
     * No-argument form delegates with a null target, so showMessage will not forward the e-mail.
     */
    public BaseScreenController() {
        this(null);
    }

    /**
     * Casts the generic presenter to the base presenter type so the inner click class can call
     * submit on it.
     */
    public static final BaseContract.BasePresenter asPresenter(BaseScreenController $receiver) {
        return (BaseContract.BasePresenter) $receiver.presenter;
    }

    /**
     * Called while the view is created, before the views are bound.
     */
    public abstract void createPresenter();


    /**
     * Lateinit-style getter that throws UninitializedPropertyAccessException when called before
     * onCreateView has created the provider.
     */
    protected final ResourcesProvider getResourcesProvider() {
        ResourcesProvider resourcesProvider = this.resourcesProvider;
        if (resourcesProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mResourcesProvider");
        }
        return resourcesProvider;
    }

    /**
     * Same lateinit-style check; it fails until bindViews has assigned the field.
     */
    protected final EditText getEmailView() {
        EditText editText = this.emailView;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editEmailView");
        }
        return editText;
    }


    /**
     * Same lateinit-style check; it fails until bindViews has assigned the toolbar.
     */
    protected final NimToolbar getToolbar() {
        NimToolbar nimToolbar = this.toolbar;
        if (nimToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        }
        return nimToolbar;
    }


    /**
     * The order of steps is fixed. The presenter is created before any view binding.
     * resourcesProvider must exist before bindViews because bindViews reads it for the hint.
     * setupTextWatcher needs emailView, which bindViews assigns.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(container, "container");
        // attachToRoot is false because Conductor adds the returned view to the container itself.
        View view = inflater.inflate(R.layout.screen_enter_email, container, false);
        createPresenter();
        Activity activity = getActivity();
        // A controller with no activity has nothing to build resources from, so this path throws
        // NullPointerException instead of continuing.
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) activity, "activity!!");
        resourcesProvider = new ResourcesProvider(activity);

        Intrinsics.checkExpressionValueIsNotNull((Object) view, "view");
        bindViews(view);
        setupTextWatcher();
        return view;
    }

    @Override
    protected void onDetach(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        hideKeyboard();
        super.onDetach(view);
    }

    /**
     * Marks the current input as rejected by colouring it red. The watcher from setupTextWatcher
     * sets it back to black on the next edit, so the red lasts only until the user types.
     */
    @Override
    public void dismissLoading() {
        EditText editText = this.emailView;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editEmailView");
        }
        ResourcesProvider resourcesProvider = this.resourcesProvider;
        if (resourcesProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mResourcesProvider");
        }
        editText.setTextColor(resourcesProvider.getColor(R.color.red));
    }

    /**
     * Must run after resourcesProvider is assigned. Each view is looked up by id, and a missing id
     * fails the Kotlin not-null check that follows it.
     */
    private final void bindViews(View view) {
        View findViewById = view.findViewById(R.id.screen_enter_email_edit_email);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.s\u2026n_enter_email_edit_email)");
        this.emailView = (EditText) findViewById;
        View findViewById2 = view.findViewById(R.id.screen_enter_email_toolbar);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "view.findViewById(R.id.screen_enter_email_toolbar)");
        this.toolbar = (NimToolbar) findViewById2;
        NimToolbar nimToolbar = this.toolbar;
        if (nimToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        }
        // Back button closes this screen.
        final class OnBackClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Removes this controller from its router's back stack.
                BaseScreenController.this.getRouter().popController((Controller) BaseScreenController.this);
            }

            OnBackClick() {
                super(1);
            }
        }
        nimToolbar.setOnBackListener((Function1) new OnBackClick());
        // Accept button passes the typed e-mail to the presenter.
        final class OnAcceptClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Sends the raw field text to the presenter's submit; no check is made here for
                // empty text.
                BaseScreenController.asPresenter(BaseScreenController.this)
                        .submit(BaseScreenController.this.getEmailView().getText().toString());
            }

            OnAcceptClick() {
                super(1);
            }
        }
        // Uses ImageConfig's Kotlin default-argument constructor. Mask 3 sets bits 0 and 1, so the
        // first two arguments (false and null) are replaced by their defaults. Only the drawable
        // and the click handler are taken as given.
        ImageConfig imageConfig = new ImageConfig(false, null, R.drawable.ic_toolbar_accept, (Function1) new OnAcceptClick(), 3, null);
        NimToolbar nimToolbar2 = this.toolbar;
        if (nimToolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        }
        nimToolbar2.setRightImage(imageConfig);
        View findViewById3 = view.findViewById(R.id.screen_enter_email_layout_email);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById3, "view.findViewById<TextIn\u2026enter_email_layout_email)");
        TextInputLayout textInputLayout = (TextInputLayout) findViewById3;
        ResourcesProvider resourcesProvider = this.resourcesProvider;
        if (resourcesProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mResourcesProvider");
        }
        // The hint comes from a string resource through the provider created earlier in
        // onCreateView.
        textInputLayout.setHint((CharSequence) resourcesProvider.getString(R.string.screen_enter_info_edit_email_hint));
    }

    /**
     * Overridable hook run on every onCreateView. A subclass override that does not call super
     * replaces this watcher instead of adding to it.
     */
    protected void setupTextWatcher() {
        EditText editText = this.emailView;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editEmailView");
        }
        // Any edit resets the text color to black.
        final class OnEmailChanged extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CharSequence) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CharSequence sequence) {
                BaseScreenController.this.getEmailView()
                        .setTextColor(BaseScreenController.this.getResourcesProvider().getColor(R.color.black));
            }

            OnEmailChanged() {
                super(1);
            }
        }
        // TextWatcherFactory wraps the function as a TextWatcher. A new listener is added each
        // time the view is created.
        editText.addTextChangedListener(TextWatcherFactory.instance.create((Function1) new OnEmailChanged()));
    }

    @Override
    public void showMessageRes(int res) {
        showError(res);
    }

    /**
     * Treats the string as the accepted e-mail. When the target controller is an EmailReceiver, it
     * receives the e-mail and this screen is popped. With no target, or a target of another type,
     * nothing happens and the screen stays.
     */
    @Override
    public void showMessage(String email) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        Controller target = getTargetController();
        if (target instanceof EmailReceiver) {
            ((EmailReceiver) target).setEmail(email);
            getRouter().popController(this);
        }
    }
}
