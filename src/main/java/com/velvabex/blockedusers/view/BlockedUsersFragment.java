/*
 * Shows the blocked-user screen: it inflates the layout, turns the footer into two underlined
 * tappable links, and wires a logout button and a support button. Its Dagger component is built in
 * onAttach from the host activity's component and injects the resources provider that every text
 * lookup here reads, so injection must run before the view is bound. Logout locks the button and
 * hands off to the host BaseActivity, while support opens an email chooser.
 */
package com.velvabex.blockedusers.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.ExternalLinkOpener;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.base.presentation.widget.NimProgressButton;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.blockedusers.BlockedUserActivity;
import com.velvabex.base.R;
import com.velvabex.blockedusers.contract.BlockedUsersContract;
import com.velvabex.blockedusers.di.BlockedUsersViewComponent;
import com.velvabex.blockedusers.di.DaggerBlockedUsersFragmentComponent;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import text.span.builder.SpanBuilder;
import text.span.builder.Spans;

public final class BlockedUsersFragment extends BaseMvpController<BlockedUsersContract.View, BlockedUsersContract.Presenter, BlockedUsersViewComponent> implements BlockedUsersContract.View {

    @Inject
    public ResourcesProvider mResourcesProvider;

    /**
     * Set in bindViews; onViewCreated and logout assume it is already bound.
     */
    private NimProgressButton logoutBtn;

    public final ResourcesProvider getMResourcesProvider() {
        return mResourcesProvider;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(container, "container");
        // attachToRoot is false, so the container only supplies layout params and the caller
        // attaches the returned view.
        View view = inflater.inflate(R.layout.screen_blocked_user_promo, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        final NimTextView footer = view.findViewById(R.id.screen_blocked_user_promo_footer);
        Intrinsics.checkExpressionValueIsNotNull(footer, "view.findViewById(R.id.s\u2026locked_user_promo_footer)");
        linkifyText(footer);
        final View logoutView = view.findViewById(R.id.screen_blocked_user_promo_logout);
        Intrinsics.checkExpressionValueIsNotNull(logoutView, "view.findViewById(R.id.s\u2026locked_user_promo_logout)");
        logoutBtn = (NimProgressButton) logoutView;
        // Taps do nothing unless the host is a BaseActivity, since logout needs that class's
        // logout method.
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                final Activity activity = getActivity();
                if (activity instanceof BaseActivity) {
                    logout((BaseActivity) activity);
                }
            }
        });
        view.findViewById(R.id.screen_blocked_user_promo_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                sendSupportEmail();
            }
        });
    }


    private void logout(BaseActivity activity) {
        // Disabling clicks before starting logout stops repeated taps from calling activity.logout
        // again while the spinner shows.
        logoutBtn.setClickable(false);
        logoutBtn.showProgress();
        activity.logout();
    }

    @Override
    protected void onViewCreated(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view);
        // Hides the spinner so a freshly created view never starts in the progress state.
        logoutBtn.hideProgress();
    }

    private void sendSupportEmail() {
        // Builds a send intent addressed to the support mailbox from resources, with the app name
        // as subject; the chooser lets the user pick which app sends it.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mResourcesProvider.getString(R.string.screen_blocked_user_support_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, mResourcesProvider.getString(com.velvabex.base.R.string.app_name));
        startActivity(Intent.createChooser(intent, mResourcesProvider.getString(R.string.screen_blocked_user_promo_support)));
    }

    private void linkifyText(final NimTextView textView) {
        // LinkMovementMethod is what makes the click spans below respond to taps; without it the
        // links render but ignore touches.
        textView.setMovementMethod(new LinkMovementMethod());
        final SpanBuilder spannableBuilder = new SpanBuilder();
        // Builds the footer as the terms label, an ampersand separator, then the privacy label;
        // each label is underlined and carries a click span that opens its own URL string from
        // resources through ExternalLinkOpener, using the tapped view's context.
        final Spannable footerText = (Spannable) spannableBuilder.append(mResourcesProvider.getString(R.string.screen_blocked_user_promo_terms_and_conditions), Spans.underline(), Spans.click(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ExternalLinkOpener.INSTANCE.openLink(it.getContext(), mResourcesProvider.getString(R.string.screen_blocked_user_promo_terms_and_conditions_link));
            }
        }))
                .append(" & ")
                .append(mResourcesProvider.getString(R.string.screen_blocked_user_privacy_policy), Spans.underline(), Spans.click(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        ExternalLinkOpener.INSTANCE.openLink(it.getContext(), mResourcesProvider.getString(R.string.screen_blocked_user_privacy_policy_link));
                    }
                }));
        textView.setText(footerText);
    }

    @Override
    protected void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        // The cast requires the host to be a BlockedUserActivity, and any other host throws
        // ClassCastException here. The parent component comes from that activity, and this
        // fragment is bound in as the view.
        setComponent(DaggerBlockedUsersFragmentComponent.builder()
                .parentComponent(((BlockedUserActivity) context).getActivityComponent())
                .view(this)
                .build());
        // Runs after setComponent so that the component just built injects both the presenter and
        // mResourcesProvider.
        getComponent().inject(this);
    }
}
