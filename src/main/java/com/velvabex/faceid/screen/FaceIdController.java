/*
 * Runs a face-capture screen as the view side of a presenter. It turns each PromoState into title,
 * subtitle, action-button and intro-stub settings, and it adds a camera view when the camera state
 * first arrives. Button taps and activity resumes go to the presenter. Captures go through the
 * shared FaceIdProcessor instance, and a processing flag blocks overlapping captures until the
 * processor's callback clears it and asks the presenter to take the photo. Permission checks run
 * the given action at once or hold it until the system result arrives. The forceStart argument,
 * read on attach, decides whether back pops this screen or finishes the activity.
 */
package com.velvabex.faceid.screen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.base.presentation.widget.NimProgressButton;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.base.presentation.widget.NimToolbar;
import com.velvabex.faceid.R;
import com.velvabex.faceid.camera.CameraView;
import com.velvabex.faceid.camera.FaceIdProcessor;
import com.velvabex.promo.contract.PromoContract;
import com.velvabex.promo.di.DaggerPromoComponent;
import com.velvabex.promo.di.PromoComponent;
import com.velvabex.promo.presentation.PromoState;

import java.io.File;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Screen to make face ID
 */
public final class FaceIdController extends BaseMvpController<PromoContract.PromoView, PromoContract.PromoPresenter, PromoComponent>
        implements PromoContract.PromoView {

    /**
     * Args key written by Companion.newInstance and read back in onAttach.
     */
    private static final String ARG_FORCE_START = "ARG_FORCE_START";

    public static final Companion Companion = new Companion();

    /**
     * Public so FaceIdMembersInjector.injectAnalytics can assign it; used only to log the camera
     * permission result.
     */
    public AnalyticsTracker analytics;

    private NimTextView titleView;
    private NimTextView subtitleView;
    private NimProgressButton actionView;
    private View introStub;

    private FrameLayout cameraContainer;
    private CameraView cameraView;
    /**
     * Lets addCameraView add at most one CameraView per layout; bindViews resets it because each
     * inflated layout starts with an empty container.
     */
    private boolean cameraAttached;
    /**
     * True while a capture is in flight; showPhoto ignores calls until the capture callback sets
     * it back to false.
     */
    private boolean processing;

    /**
     * When true, back finishes the host activity; when false, it pops only this controller.
     */
    private boolean forceStart;

    /**
     * Action held while the system permission dialog is open; it runs only when every result is
     * granted, and it is cleared after any result.
     */
    private Function0<Unit> pendingPermissionAction;

    public FaceIdController() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.screen_faceid, container, false);
        // The processor is a shared instance, so it is prepared again each time a view is
        // inflated.
        FaceIdProcessor.Companion.getInstance().prepare();
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        cameraContainer = view.findViewById(R.id.screen_faceid_camera_container);
        cameraAttached = false;
        cameraView = null;
        titleView = view.findViewById(R.id.screen_faceid_state_title);
        subtitleView = view.findViewById(R.id.screen_faceid_state_subtitle);
        actionView = view.findViewById(R.id.screen_faceid_action);
        // The presenter decides the next state and answers through renderState.
        actionView.setOnClickListener(v -> presenter.proceed());
        introStub = view.findViewById(R.id.screen_faceid_intro_stub);
        ((NimToolbar) view.findViewById(R.id.screen_faceid_toolbar))
                .setOnBackListener(it -> {
                    // The toolbar back arrow follows the same exit rule as handleBack.
                    setProgressVisible(forceStart);
                    return Unit.INSTANCE;
                });
    }

    private void addCameraView() {
        if (!cameraAttached) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            cameraView = new CameraView(getActivity(), true);
            // Index 0 puts the camera first in the container, so it is drawn beneath any views
            // already there.
            cameraContainer.addView(cameraView, 0, layoutParams);
            cameraAttached = true;
        }
    }

    @Override
    protected void onContextAvailable(Context context) {
        super.onContextAvailable(context);
        // The context must be a BaseActivity, or the cast throws; its component supplies the
        // dependencies of the promo component.
        setComponent(DaggerPromoComponent.builder()
                .dependencies(((BaseActivity) context).getComponent())
                .view(this)
                .build()
        );
        // Injection must finish before a tap, permission result or resume reaches the presenter or
        // analytics.
        getComponent().inject(this);
    }

    public void setActionEnabled(boolean b) {
        // Setting both flags keeps a disabled button from reacting to taps.
        actionView.setEnabled(b);
        actionView.setClickable(b);
    }


    public void setActionProgress(boolean b) {
        if (b) {
            actionView.showProgress();
        } else {
            // After progress is hidden, the label is shown again so the button is not left blank.
            actionView.hideProgress();
            actionView.showText();
        }
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // If the flag is absent, Bundle.getBoolean returns false, so back pops only this
        // controller.
        forceStart = getArgs().getBoolean(ARG_FORCE_START);
    }

    @Override
    public boolean handleBack() {
        setProgressVisible(forceStart);
        // Returning true tells the router that back was handled here.
        return true;
    }

    @Override
    public void setProgressVisible(boolean b) {
        // false pops this controller; true finishes the activity, which is skipped when the router
        // has no activity.
        if (!b) {
            getRouter().popController(this);
        } else {
            Activity activity = getRouter().getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void renderState(PromoState promoState) {
        // Every listed state sets the progress, enabled flag and texts together; other values
        // leave the screen unchanged.
        switch (promoState) {
            case INTRO:
                setActionProgress(false);
                setActionEnabled(true);
                titleView.setText(R.string.screen_faceid_state_title_intro);
                subtitleView.setText(R.string.screen_faceid_state_subtitle_intro);
                actionView.setTextProgress(R.string.screen_faceid_state_action_intro);
                introStub.setVisibility(View.VISIBLE);
                break;

            case CAMERA_ACTIVE:
                setActionProgress(false);
                setActionEnabled(true);
                titleView.setText(R.string.screen_faceid_state_title_camera_active);
                subtitleView.setText(R.string.screen_faceid_state_subtitle_camera_active);
                actionView.setTextProgress(R.string.screen_faceid_state_action_camera_active);
                // The camera view is added on the first CAMERA_ACTIVE and stays attached through
                // later states; only the intro stub is toggled over it.
                addCameraView();
                introStub.setVisibility(View.GONE);
                break;

            // The action text is left as it was because the button shows progress and is disabled.
            case PROCESSING:
                setActionProgress(true);
                setActionEnabled(false);
                titleView.setText(R.string.screen_faceid_state_title_processing);
                subtitleView.setText(R.string.screen_faceid_state_subtitle_processing);
                introStub.setVisibility(View.GONE);
                break;

            case ERROR:
                setActionProgress(false);
                setActionEnabled(true);
                titleView.setText(R.string.screen_faceid_state_title_error);
                subtitleView.setText(R.string.screen_faceid_state_subtitle_error);
                actionView.setTextProgress(R.string.screen_faceid_state_action_error);
                introStub.setVisibility(View.VISIBLE);
                break;

            case COMPLETED:
                setActionProgress(false);
                setActionEnabled(true);
                titleView.setText(R.string.screen_faceid_state_title_completed);
                subtitleView.setText(R.string.screen_faceid_state_subtitle_completed);
                actionView.setTextProgress(R.string.screen_faceid_state_action_completed);
                introStub.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void showPhoto(File file) {
        // This is ignored before CAMERA_ACTIVE has created a camera view, or while a capture is
        // running.
        if (cameraView == null || processing) {
            return;
        }
        // With no session yet, nothing is captured and processing stays false, so a later call can
        // try again.
        if (cameraView.getCameraSession() != null) {
            // The flag takes the value that capture returns. The callback clears it before calling
            // presenter.takePhoto, so the presenter may start the next capture from there.
            processing = FaceIdProcessor.Companion.getInstance().capture(file, cameraView.getCameraSession(), () -> {
                processing = false;
                presenter.takePhoto();
            });
        }
    }

    @Override
    public void showCameraError() {
        // The camera session is released when a camera view exists; otherwise null is passed.
        FaceIdProcessor.Companion.getInstance().release(cameraView != null ? cameraView.getCameraSession() : null);
    }

    @Override
    public void requestPermissions(String[] permissons, Function0<Unit> action) {
        // The loop stops at the first permission that is not granted. An empty array counts as
        // granted and runs the action at once.
        boolean granted = true;
        for (String permission : permissons) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            action.invoke();
        } else {
            // A new request replaces any action still waiting from an earlier one.
            pendingPermissionAction = action;
            // The request code must match the check in onRequestPermissionsResult, or the result
            // is dropped.
            requestPermissions(permissons, 404);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 404) {
            boolean isAllowed = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllowed = false;
                    break;
                }
            }
            if (isAllowed && pendingPermissionAction != null) {
                pendingPermissionAction.invoke();
            }
            // The event is logged as 1 or 0 whether or not an action was waiting.
            analytics.logEvent("allow_access_camera",
                    new Pair<>("value", isAllowed ? 1 : 0),
                    new Pair<>("screen", "face_id")
            );
            // Cleared after every result so a later callback cannot run the action again.
            pendingPermissionAction = null;
        }
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // The presenter restarts on each resume of the host activity.
        presenter.restart();
    }

    // Kotlin callers use FaceIdController.newInstance() (the companion's default: forceStart = false)
    public static FaceIdController newInstance() {
        return Companion.newInstance(false);
    }

    public static final class Companion {
        private Companion() {
        }

        public final FaceIdController newInstance(boolean forceStart) {
            FaceIdController controller = new FaceIdController();
            // Args are written before the controller is attached, so onAttach can read the flag.
            controller.getArgs().putBoolean(ARG_FORCE_START, forceStart);
            return controller;
        }
    }
}
