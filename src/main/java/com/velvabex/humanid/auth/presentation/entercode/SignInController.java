/*
 * Shows a signed-in user's profile: nickname, display name, and either an avatar image or a
 * first-letter placeholder. A single continue button forwards to the photo presenter. The
 * presenter drives the screen through the PhotoView callbacks. Those callbacks can replace the
 * back stack with EnterInfoController, show a dialog that links to support, or launch the
 * dashboard activity and finish the host. onAttach builds ProfileComponent2 from the host
 * AuthActivity; SignInControllerMembersInjector then sets presenter and resourcesProvider.
 */
package com.velvabex.humanid.auth.presentation.entercode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.velvabex.base.data.utils.ImageUrls;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.ExternalLinkOpener;
import com.velvabex.base.presentation.widget.NimProgressButton;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.base.presentation.widget.dialog.ConfirmationDialog;
import com.velvabex.base.R;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.auth.presentation.contract.PhotoContract;
import com.velvabex.humanid.auth.presentation.di.component.DaggerAuthComponent2;
import com.velvabex.humanid.auth.presentation.di.component.ProfileComponent2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * All widget fields are set in bindViews during onCreateView, and a read before that throws
 * UninitializedPropertyAccessException.
 */
public final class SignInController extends BaseMvpController<PhotoContract.PhotoView, PhotoContract.PhotoPresenter, ProfileComponent2> implements PhotoContract.PhotoView {
    /**
     * Public so the members injector can assign it. It is read only in showPhoto, for the
     * placeholder background colour.
     */
    public ResourcesProvider resourcesProvider;
    private ImageView avatarView;
    private NimTextView displayNameView;
    private NimProgressButton nextButton;
    private NimTextView nameLetterView;
    private NimTextView nicknameView;

    /**
     * Intentionally empty: this screen has no consent control for the presenter to update.
     */
    @Override
    public void setConsentChecked(boolean z) {
    }

    /**
     * attachToRoot is false because the router attaches the view. Binding happens before the view
     * is returned, so every later callback sees assigned fields.
     */
    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        View inflate = layoutInflater.inflate(R.layout.screen_sign_in, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
        bindViews(inflate);
        return inflate;
    }

    /**
     * Binds the five widgets from the screen_sign_in layout, using the fixed ids. The button is
     * wired last, so a tap can only reach the presenter once everything is bound.
     */
    private final void bindViews(View view) {
        View findViewById = view.findViewById(R.id.screen_sign_in_nickname);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.screen_sign_in_nickname)");
        this.nicknameView = (NimTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.screen_sign_in_display_name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.s…een_sign_in_display_name)");
        this.displayNameView = (NimTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.screen_sign_in_name_letter);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.screen_sign_in_name_letter)");
        this.nameLetterView = (NimTextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.screen_sign_in_avatar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.screen_sign_in_avatar)");
        this.avatarView = (ImageView) findViewById4;
        View findViewById5 = view.findViewById(R.id.screen_sign_in_display_continue);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.s…sign_in_display_continue)");
        this.nextButton = (NimProgressButton) findViewById5;
        NimProgressButton nimProgressButton = this.nextButton;
        if (nimProgressButton != null) {
            nimProgressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    presenter.onContinueClick();
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nextButton");
            throw null;
        }
    }

    /**
     * A null or empty avatarUrl takes the placeholder branch; any other value is loaded from the
     * network.
     */
    @Override
    public void showPhoto(User user) {
        Intrinsics.checkParameterIsNotNull(user, "user");
        String nickname = user.getNickname();
        NimTextView nimTextView = this.nicknameView;
        if (nimTextView != null) {
            nimTextView.setText((CharSequence) nickname);
            NimTextView nimTextView2 = this.displayNameView;
            if (nimTextView2 != null) {
                nimTextView2.setText((CharSequence) user.getDisplayName());
                String avatarUrl = user.getAvatarUrl();
                CharSequence charSequence = avatarUrl;
                if (charSequence == null || charSequence.length() == 0) {
                    // No avatar: show the first letter of the nickname on a placeholder color
                    NimTextView nimTextView3 = this.nameLetterView;
                    if (nimTextView3 != null) {
                        nimTextView3.setVisibility(View.VISIBLE);
                        // A blank nickname leaves the letter view visible but keeps whatever text
                        // it already had. For example, "alex" shows "a", while "   " sets nothing.
                        if (!StringsKt.isBlank(nickname)) {
                            NimTextView nimTextView4 = this.nameLetterView;
                            if (nimTextView4 != null) {
                                nimTextView4.setText(String.valueOf(StringsKt.first(nickname)));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("nameLetterView");
                                throw null;
                            }
                        }
                        ImageView imageView = this.avatarView;
                        if (imageView != null) {
                            ResourcesProvider resourcesProvider2 = this.resourcesProvider;
                            if (resourcesProvider2 != null) {
                                // The background colour stands in for the missing image behind the
                                // letter.
                                imageView.setBackgroundColor(resourcesProvider2.getColor(com.velvabex.base.R.color.photo_holder));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mResourcesProvider");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("avatarView");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("nameLetterView");
                    throw null;
                } else {
                    // The URL is rewritten by ImageUrls.withLargeResize before loading, and Glide
                    // is tied to the current activity's lifecycle.
                    DrawableTypeRequest<String> request = Glide.with(getActivity()).load(ImageUrls.INSTANCE.withLargeResize(avatarUrl));
                    ImageView imageView2 = this.avatarView;
                    if (imageView2 != null) {
                        request.into(imageView2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("avatarView");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("displayNameView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nicknameView");
            throw null;
        }
    }

    /**
     * Releases the progress button after the base class has detached the view.
     */
    @Override
    protected void onDetachView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onDetachView(view);
        NimProgressButton nimProgressButton = this.nextButton;
        if (nimProgressButton != null) {
            nimProgressButton.release();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nextButton");
            throw null;
        }
    }

    /**
     * Uses setRoot rather than push, so the whole back stack is replaced and Back cannot return to
     * this screen.
     */
    @Override
    public void showPhotoPicker() {
        getRouter().setRoot(RouterTransaction.with(new EnterInfoController()).pushChangeHandler(new HorizontalChangeHandler()).popChangeHandler(new HorizontalChangeHandler()));
    }

    /**
     * Requires an attached activity; if the controller is detached, the call throws
     * NullPointerException before any dialog is built. The dialog's title and description come
     * from fixed string resources.
     */
    @Override
    public void showTermsDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        new ConfirmationDialog.Builder(activity).setTitleRes(com.velvabex.base.R.string.dialog_key_limit_error_title).setDescriptionRes(com.velvabex.base.R.string.dialog_key_limit_error_description).setListener(new ConfirmationDialog.EmptyConfirmationListener() {
            @Override
            public void onPositive() {
                ExternalLinkOpener linkOpener = ExternalLinkOpener.INSTANCE;
                Activity currentActivity = getActivity();
                if (currentActivity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(currentActivity, "activity!!");
                Activity linkActivity = getActivity();
                if (linkActivity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                String supportLink = linkActivity.getString(com.velvabex.base.R.string.base_support_link);
                Intrinsics.checkExpressionValueIsNotNull(supportLink, "activity!!.getString(com…string.base_support_link)");
                linkOpener.openLink(currentActivity, supportLink);
            }
        }).show();
    }

    /**
     * Starts the dashboard with an implicit intent limited to this app's own package. If there is
     * no activity, the package is null and the intent is not limited. The router's activity is
     * then finished so that the auth flow leaves the task.
     */
    @Override
    public void closeScreen() {
        Intent intent = new Intent();
        intent.setAction("com.velvabex.passport.dashboard");
        Activity activity = getActivity();
        intent.setPackage(activity != null ? activity.getPackageName() : null);
        startActivity(intent);
        Router router = getRouter();
        Intrinsics.checkExpressionValueIsNotNull(router, "router");
        Activity routerActivity = router.getActivity();
        if (routerActivity != null) {
            routerActivity.finish();
        }
    }

    @Override
    public void showLoading() {
        NimProgressButton nimProgressButton = this.nextButton;
        if (nimProgressButton != null) {
            nimProgressButton.hideProgress();
            NimProgressButton nimProgressButton2 = this.nextButton;
            if (nimProgressButton2 != null) {
                nimProgressButton2.restoreText();
                setNextButtonEnabled(true);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("nextButton");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("nextButton");
        throw null;
    }

    @Override
    public void hideLoading() {
        NimProgressButton nimProgressButton = this.nextButton;
        if (nimProgressButton != null) {
            nimProgressButton.showProgress();
            setNextButtonEnabled(false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("nextButton");
        throw null;
    }

    /**
     * Sets both enabled and clickable together, so the button's state and its touch handling never
     * disagree.
     */
    private final void setNextButtonEnabled(boolean z) {
        NimProgressButton nimProgressButton = this.nextButton;
        if (nimProgressButton != null) {
            nimProgressButton.setEnabled(z);
            NimProgressButton nimProgressButton2 = this.nextButton;
            if (nimProgressButton2 != null) {
                nimProgressButton2.setClickable(z);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("nextButton");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nextButton");
            throw null;
        }
    }

    @Override
    public void showError(int messageRes) {
        super.showError(messageRes);
    }

    /**
     * The cast throws ClassCastException unless the host is an AuthActivity. The component is
     * built before inject is called, and inject fills presenter and resourcesProvider through the
     * members injector.
     */
    @Override
    protected void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        setComponent(DaggerAuthComponent2.builder().authComponent(((AuthActivity) context).getAuthComponent()).view(this).build());
        getComponent().inject(this);
    }
}
