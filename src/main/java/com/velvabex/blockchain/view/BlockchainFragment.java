/*
 * Conductor controller for the key screen, with a button that asks the presenter to start and a
 * text whose second part opens the site link. It builds its Dagger component once a context
 * arrives and reads the force-start flag from its arguments on attach. It also carries out the
 * presenter's view calls: toggling the button's progress, showing errors or the key-limit dialog,
 * and leaving the screen by finishing the activity, popping itself or opening the dashboard.
 */
package com.velvabex.blockchain.view;

import a.a.a.c_2;
import a.a.a.e;
import a.a.a.f;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.utils.ExternalLinkOpener;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.base.presentation.widget.NimProgressButton;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.base.presentation.widget.dialog.ConfirmationDialog;
import com.velvabex.base.R;
import com.velvabex.gdpr.contract.GdprContract;
import com.velvabex.gdpr.di.DaggerGdprComponent;
import com.velvabex.gdpr.di.GdprComponent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BlockchainFragment extends BaseMvpController<GdprContract.GdprView, GdprContract.GdprPresenter, GdprComponent>
        implements GdprContract.GdprView {

    public static final BlockchainFragment.Companion Companion = new BlockchainFragment.Companion((DefaultConstructorMarker) null);
    /**
     * Set from the ARG_FORCE_START argument in onAttach; handleBack uses it to choose between
     * finishing the activity and popping this controller.
     */
    private boolean forceStart;
    private NimProgressButton applyButton;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.screen_blockchain, container, false);
        this.bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        View buttonView = view.findViewById(R.id.screen_blockchain_btn);
        this.applyButton = (NimProgressButton) buttonView;

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A click calls the presenter's start() directly; with BaseKeyPresenter this
                // disables the button through hideLoading until a result arrives.
                BlockchainFragment.this.presenter.start();
            }
        });
        View linkView = view.findViewById(R.id.screen_blockchain_link);
        this.setupLinkText((NimTextView) linkView);
    }

    @Override
    protected void onDestroyView(View view) {
        // Released before the base class tears down the view, while applyButton still refers to
        // it.
        applyButton.release();
        super.onDestroyView(view);
    }

    @Override
    public void showLoading() {
        // Reached after an error: the progress stops, the button state resets and it takes clicks
        // again.
        applyButton.stopProgress();
        applyButton.resetState();
        applyButton.setEnabled(true);
        applyButton.setClickable(true);
    }

    @Override
    public void hideLoading() {
        // Used while keys are requested: the button shows progress and cannot be clicked.
        applyButton.startProgress();
        applyButton.setEnabled(false);
        applyButton.setClickable(false);
    }

    private void setupLinkText(NimTextView view) {
        final Context context = view.getContext();
        // LinkMovementMethod is what lets clickable parts of the text receive taps.
        view.setMovementMethod(new LinkMovementMethod());
        e text = new e((CharSequence) context.getString(R.string.screen_blockchain_link_text_first_part))
                .a((CharSequence) " ");
        CharSequence linkText = context.getString(R.string.screen_blockchain_link_text_second_part);
        c_2[] spans = new c_2[3];
        spans[0] = f.b();
        spans[1] = f.a(ContextCompat.getColor(context, com.velvabex.base.R.color.black));
        spans[2] = f.a((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Opens the blockchain site link from the string resources, using the text view's
                // context.
                ExternalLinkOpener.INSTANCE.openLink(context, context.getString(R.string.site_blockchain_link));
            }
        });
        view.setText((CharSequence) (Spannable) text.a(linkText, spans));
    }

    @Override
    protected void onContextAvailable(Context context) {
        super.onContextAvailable(context);
        // The context is cast to BaseActivity, so the host must be one. Its component becomes the
        // parent of this screen's component, and this controller is bound as the view before
        // inject(this) supplies dependencies.
        this.setComponent(DaggerGdprComponent.builder()
                .setAppComponent(((BaseActivity) context).getComponent())
                .setView(this)
                .build());
        this.getComponent().inject(this);
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Bundle.getBoolean returns false for a missing key, so a controller built without
        // newInstance behaves as if forceStart were false.
        this.forceStart = this.getArgs().getBoolean("ARG_FORCE_START");
    }

    @Override
    public boolean handleBack() {
        // Back is always consumed: with forceStart true the activity finishes, otherwise this
        // controller is popped.
        this.setConsentChecked(this.forceStart);
        return true;
    }

    @Override
    public void setConsentChecked(boolean checked) {
        // true finishes the whole activity, which BaseKeyPresenter also requests when no user is
        // saved; false only removes this controller from its router.
        if (checked) {
            Router router = this.getRouter();
            Activity activity = router.getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else {
            this.getRouter().popController((Controller) this);
        }
    }

    @Override
    public void closeScreen() {
        // Opens the dashboard with an implicit intent limited to this app's package, then finishes
        // the router's activity so back does not return to this screen.
        Intent intent = new Intent();
        intent.setAction("com.velvabex.passport.dashboard");
        Activity activity = this.getActivity();
        String packageName = activity != null ? activity.getPackageName() : null;
        intent.setPackage(packageName);
        this.startActivity(intent);
        Router router = this.getRouter();
        Activity routerActivity = router.getActivity();
        if (routerActivity != null) {
            routerActivity.finish();
        }
    }

    @Override
    public void showError(int errorId) {
        super.showError(errorId);
    }

    @Override
    public void showTermsDialog() {
        Activity activity = this.getActivity();
        Context context = (Context) activity;
        // Shown for KeyException code -11; the positive button opens the support link from the
        // base strings.
        new ConfirmationDialog.Builder(context)
                .setTitleRes(com.velvabex.base.R.string.dialog_key_limit_error_title)
                .setDescriptionRes(com.velvabex.base.R.string.dialog_key_limit_error_description)
                .setListener((ConfirmationDialog.ConfirmationListener) new ConfirmationDialog.EmptyConfirmationListener() {
                    @Override
                    public void onPositive() {
                        ExternalLinkOpener.INSTANCE.openLink((Context) BlockchainFragment.this.getActivity(),
                                BlockchainFragment.this.getActivity().getString(com.velvabex.base.R.string.base_support_link));
                    }
                }).show();
    }

    public static BlockchainFragment newInstance() {
        // The no-argument form keeps forceStart true, so back from this screen finishes the
        // activity.
        return Companion.newInstance(true);
    }

    public static BlockchainFragment newInstance(boolean forceStart) {
        return Companion.newInstance(forceStart);
    }

    public static final class Companion {
        // Uses true for forceStart when bit 0 of the mask is set
        public static BlockchainFragment newInstance$default(BlockchainFragment.Companion companion, boolean forceStart, int mask, Object marker) {
            // Acts as a default argument: mask 1 with forceStart false still yields true, while
            // mask 0 passes forceStart through unchanged.
            if ((mask & 1) != 0) {
                forceStart = true;
            }

            return companion.newInstance(forceStart);
        }

        public final BlockchainFragment newInstance(boolean forceStart) {
            BlockchainFragment fragment = new BlockchainFragment();
            fragment.getArgs().putBoolean("ARG_FORCE_START", forceStart);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultMarker) {
            this();
        }
    }
}
