/*
 * Builds and injects a SplashController. AuthComponent getters for preference utilities and the
 * user repository are wrapped as providers and feed AuthStatusPresenter_Factory. The resulting
 * presenter, with a FormModule, goes through FormViewFactory to give the ReferralPresenter set on
 * the controller. The builder needs only the AuthComponent, and the module falls back to a default
 * instance. Both presenter providers are memoized, so one presenter serves every inject call on a
 * component instance.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.auth.presentation.contract.ReferralContract;
import com.velvabex.humanid.auth.presentation.country.AuthStatusPresenter;
import com.velvabex.humanid.auth.presentation.country.AuthStatusPresenter_Factory;
import com.velvabex.humanid.auth.presentation.entercode.SplashController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unchecked is suppressed since the raw-typed nested providers are assigned to parameterized
 * fields.
 */
@SuppressWarnings("unchecked")
public final class DaggerAuthSubComponent implements ProfileComponent {
	private Provider<PreferenceUtils> contextProvider;

	private Provider<UserRepository> useCaseProvider;

	private Provider<AuthStatusPresenter> presenterProvider;

	private Provider<ReferralContract.ReferralPresenter> viewPresenterProvider;

	private DaggerAuthSubComponent(Builder builder) {
		initialize(builder);
	}

	public static ProfileComponent.Builder builder() {
		return new Builder();
	}

	/**
	 * Order matters: the two component wrappers must exist before the presenter factory receives
	 * them, and the presenter provider must exist before the view factory.
	 */
	private void initialize(final Builder builder) {
		this.contextProvider = new RouterProvider(builder.component);
		this.useCaseProvider = new UseCaseProvider(builder.component);
		this.presenterProvider = DoubleCheck.provider(AuthStatusPresenter_Factory.create(contextProvider, useCaseProvider));
		this.viewPresenterProvider = DoubleCheck.provider(FormViewFactory.create(builder.module, presenterProvider));
	}

	@Override
	public void inject(SplashController controller) {
		injectSplashController(controller);
	}

	/**
	 * Only the presenter field is injected here.
	 */
	private SplashController injectSplashController(SplashController instance) {
		MvpControllerMembersInjector.injectPresenter(instance, viewPresenterProvider.get());
		return instance;
	}

	private static final class Builder implements ProfileComponent.Builder {
		private FormModule module;
		private AuthComponent component;

		private Builder() {	}

		@Override
		public ProfileComponent.Builder authComponent(AuthComponent builder) {
			return setComponent(builder);
		}

		/**
		 * A missing FormModule is default-constructed; a missing AuthComponent throws
		 * IllegalStateException naming the class.
		 */
		@Override
		public ProfileComponent build() {
			if (module ==null) {
				this.module = new FormModule();
			}
			if (component ==null) {
				throw new IllegalStateException(AuthComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerAuthSubComponent(this);
		}

		/**
		 * Null is rejected here with NullPointerException rather than deferred to build().
		 */
		public Builder setComponent(final AuthComponent component) {
			this.component = Preconditions.checkNotNull(component);
			return this;
		}
	}

	/**
	 * Both providers call one AuthComponent getter per get(), without caching, and turn a null
	 * result into NullPointerException.
	 */
	private static class RouterProvider implements Provider {
		private final AuthComponent component;

		RouterProvider(final AuthComponent component) {
			this.component = component;
		}

		@Override
		public PreferenceUtils get() {
			return provide();
		}

		public PreferenceUtils provide() {
			return Preconditions.checkNotNull(component.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class UseCaseProvider implements Provider {
		private final AuthComponent component;

		UseCaseProvider(final AuthComponent component) {
			this.component = component;
		}

		@Override
		public UserRepository get() {
			return provide();
		}

		public UserRepository provide() {
			return Preconditions.checkNotNull(component.getUserRepository(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
