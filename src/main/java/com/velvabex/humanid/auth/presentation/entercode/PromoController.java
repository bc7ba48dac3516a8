/*
 * Shows a promo screen in a Conductor router and serves as the onboarding view that the presenter
 * drives. onCreateView inflates the layout, builds the description text with two tappable links,
 * wires the button to the presenter and starts a fade-in. onAttach then notifies the presenter,
 * which answers through the progress and navigation methods. Dependencies arrive in
 * onContextAvailable, which builds a Dagger component from the host AuthActivity and injects the
 * presenter, tracker and resources provider. setupDescription reads mResourcesProvider, so it
 * relies on that injection having run before the view is created.
 */
package com.velvabex.humanid.auth.presentation.entercode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.ExternalLinkOpener;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.widget.NimProgressButton;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.blockchain.view.BlockchainFragment;
import com.velvabex.base.R;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.auth.presentation.contract.OnboardingContract.OnboardingPresenter;
import com.velvabex.humanid.auth.presentation.contract.OnboardingContract.OnboardingView;
import com.velvabex.humanid.auth.presentation.di.component.DaggerFaceComponent;
import com.velvabex.humanid.auth.presentation.di.component.FaceComponent;

public final class PromoController
        extends BaseMvpController<OnboardingView, OnboardingPresenter, FaceComponent>
        implements OnboardingView {

    /**
     * Set by PromoControllerInjector during onContextAvailable; the description's link click
     * handlers use it to log events.
     */
    public AnalyticsTracker mAnalytics;
    /**
     * Injected together with mAnalytics; supplies the description strings and the link strings
     * passed to ExternalLinkOpener.
     */
    public ResourcesProvider mResourcesProvider;

    /**
     * Kept from onCreateView to onDestroyView so the presenter's progress callbacks can reach the
     * button.
     */
    private NimProgressButton buttonNext;

    public final AnalyticsTracker getAnalytics() {
        return mAnalytics;
    }

    public final ResourcesProvider getResourcesProvider() {
        return mResourcesProvider;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because Conductor attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.screen_promo, container, false);

        buttonNext = view.findViewById(R.id.view_promo_btn);
        NimTextView descriptionView = view.findViewById(R.id.view_promo_link);
        setupDescription(descriptionView);
        // A tap goes to the presenter's onSkipClicked; showButtonProgress disables the button, so
        // repeat taps are blocked while progress shows.
        buttonNext.setOnClickListener(viewBtn -> presenter.onSkipClicked());

        startFadeInAnimation(view);
        return view;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Runs on every attach, including a return to this screen, so the presenter is notified
        // each time the view comes back.
        presenter.onNextClicked();
    }

    private void startFadeInAnimation(View view) {
        Animation fadeIn = AnimationUtils.loadAnimation(view.getContext(), R.anim.promo_fade_in_anim);
        // setAnimation only schedules the fade; the methods that replace the router root call
        // clearAnimation on this view before their transaction.
        view.setAnimation(fadeIn);
    }

    @Override
    protected void onDestroyView(View view) {
        // Released before super.onDestroyView while the view still exists; the field keeps the
        // released widget until the next onCreateView replaces it.
        buttonNext.release();
        super.onDestroyView(view);
    }

    @Override
    public void hideButtonProgress() {
        // Reverses showButtonProgress: the spinner is hidden, the label text restored and taps
        // enabled again.
        buttonNext.hideProgress();
        buttonNext.restoreText();
        buttonNext.setEnabled(true);
    }

    @Override
    public void showButtonProgress() {
        buttonNext.showProgress();
        buttonNext.setEnabled(false);
    }

    /**
     * Sets the description text with clickable terms of service and privacy policy parts.
     *
     * @param descriptionView - text view to set description
     */
    private void setupDescription(NimTextView descriptionView) {
        // Without LinkMovementMethod, taps on the clickable parts of the text would not reach
        // their handlers.
        descriptionView.setMovementMethod(new LinkMovementMethod());
        CharSequence part1 = mResourcesProvider.getString(R.string.screen_promo_description_first_part);
        // The second part starts with a newline, so the first link begins on its own line below
        // the first part.
        CharSequence part2 = new StringBuilder()
                .append('\n')
                .append(mResourcesProvider.getString(R.string.screen_promo_description_part_second))
                .toString();
        CharSequence part3 = mResourcesProvider.getString(R.string.screen_promo_description_part_third);

        a.a.a.e descriptionBuilder = new a.a.a.e(part1);
        Spannable spannableDescription = (Spannable) descriptionBuilder
                .a(part2,
                        a.a.a.f.b(),
                        a.a.a.f.a(viewBtn ->
                        {
                            // Each link logs its own analytics event and then opens the URL held
                            // in a string resource; the two handlers differ only in event name and
                            // link resource.
                            mAnalytics.logEvent("r_termsOfService");
                            ExternalLinkOpener.INSTANCE.openLink(viewBtn.getContext(), mResourcesProvider.getString(R.string.terms_and_condition_link));
                        }))
                .a(" & ")
                .a(part3,
                        a.a.a.f.b(),
                        a.a.a.f.a(viewBtn ->
                        {
                            mAnalytics.logEvent("r_privacyPolicy");
                            ExternalLinkOpener.INSTANCE.openLink(viewBtn.getContext(), mResourcesProvider.getString(R.string.privacy_policy_link));
                        }));

        descriptionView.setText(spannableDescription);
    }

    @Override
    public void openDashboard() {
        // Implicit intent restricted to this app's package, so only a matching activity in the
        // same app can receive it; with no host activity the package is null and the intent is not
        // restricted.
        Intent i = new Intent();
        i.setAction("com.velvabex.passport.dashboard");
        Activity hostActivity = getActivity();
        i.setPackage(hostActivity != null ? hostActivity.getPackageName() : null);
        startActivity(i);
        Router router = getRouter();
        // Finishing the host activity after the launch removes onboarding, so back from the
        // dashboard does not return here.
        Activity activity = router.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void openEnterInfo() {
        // setRoot replaces the whole back stack, so back does not return to this screen; both
        // directions use a horizontal slide.
        ControllerChangeHandler animationOut = new HorizontalChangeHandler();
        ControllerChangeHandler animationIn = new HorizontalChangeHandler();
        View view = getView();
        if (view != null) {
            view.clearAnimation();
        }
        getRouter().setRoot(RouterTransaction.with(new EnterInfoController())
                .pushChangeHandler(animationIn)
                .popChangeHandler(animationOut));
    }

    @Override
    public void openBlockchainScreen() {
        ControllerChangeHandler animationOut = new HorizontalChangeHandler();
        ControllerChangeHandler animationIn = new HorizontalChangeHandler();
        View view = getView();
        if (view != null) {
            view.clearAnimation();
        }
        // Created with the default value of its argument
        getRouter().setRoot(RouterTransaction.with(BlockchainFragment.Companion.newInstance(true))
                .pushChangeHandler(animationIn)
                .popChangeHandler(animationOut));
    }

    @Override
    public void openSendPhone() {
        // Unlike the other transitions this pushes on top, leaving this screen on the stack so
        // popping SendPhoneController comes back here, and the fade is not cleared first.
        ControllerChangeHandler animationOut = new HorizontalChangeHandler();
        ControllerChangeHandler animationIn = new HorizontalChangeHandler();
        getRouter().pushController(RouterTransaction.with(new SendPhoneController())
                .pushChangeHandler(animationIn)
                .popChangeHandler(animationOut));
    }

    @Override
    public void openSignIn() {
        ControllerChangeHandler animationOut = new HorizontalChangeHandler();
        ControllerChangeHandler animationIn = new HorizontalChangeHandler();
        View view = getView();
        if (view != null) {
            view.clearAnimation();
        }
        getRouter().setRoot(RouterTransaction.with(new SignInController())
                .pushChangeHandler(animationIn)
                .popChangeHandler(animationOut));
    }

    @Override
    protected void onContextAvailable(Context context) {
        super.onContextAvailable(context);
        // The cast requires the host to be AuthActivity, otherwise it throws ClassCastException;
        // injection must happen here, before onCreateView reads mResourcesProvider.
        setComponent(DaggerFaceComponent.builder()
                .authComponent(((AuthActivity) context).getAuthComponent())
                .promoController(this)
                .build());
        getComponent().inject(this);
    }
}
