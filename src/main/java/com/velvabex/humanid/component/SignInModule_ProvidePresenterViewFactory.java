/*
 * Dagger factory for the SignInPresenter: each get pulls a FeedbackPresenter from its provider and
 * passes it through SignInModule.providePresenterView. Reuse across calls comes from the
 * DoubleCheck wrapping in DaggerSignInComponent, not from this class.
 */
package com.velvabex.humanid.component;

import com.velvabex.humanid.contract.SignInContract;
import com.velvabex.humanid.request.FeedbackPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignInModule_ProvidePresenterViewFactory implements Factory<SignInContract.SignInPresenter> {
  private final SignInModule module;

  private final Provider<FeedbackPresenter> feedbackPresenterProvider;

  public SignInModule_ProvidePresenterViewFactory(SignInModule module, Provider<FeedbackPresenter> feedbackPresenterProvider) {
    this.module = module;
    this.feedbackPresenterProvider = feedbackPresenterProvider;
  }

  @Override
  public SignInContract.SignInPresenter get() {  
    return providePresenterView();
  }

  public SignInContract.SignInPresenter providePresenterView() {  
    // The provider is called here rather than in the constructor, which keeps creation lazy;
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.providePresenterView(feedbackPresenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignInContract.SignInPresenter> create(SignInModule module, Provider<FeedbackPresenter> feedbackPresenterProvider) {  
    return new SignInModule_ProvidePresenterViewFactory(module, feedbackPresenterProvider);
  }
}
