/*
 * Adapts ConfirmModule into a Factory: each request pulls a UserDetailsPresenter from the supplied
 * provider, passes it through the module's cast, and rejects a null result. It keeps no instance
 * itself, so any reuse depends on a wrapping provider or on the presenter provider.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.humanid.auth.presentation.contract.ProfileDetailsContract;
import com.velvabex.humanid.auth.presentation.country.UserDetailsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfirmModuleFactory implements Factory<ProfileDetailsContract.ProfileDetailsPresenter> {

	private final ConfirmModule module;
	private final Provider<UserDetailsPresenter> presenterProvider;

	public ConfirmModuleFactory(ConfirmModule module, Provider<UserDetailsPresenter> presenterProvider) {
		this.module = module;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public ProfileDetailsContract.ProfileDetailsPresenter get() {
		return this.provide();
	}

	/**
	 * A null from the module, including one from a null presenter, becomes a NullPointerException
	 * carrying the message below.
	 */
	public ProfileDetailsContract.ProfileDetailsPresenter provide() {
		return Preconditions.checkNotNull(
				module.providePresenter(presenterProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ProfileDetailsContract.ProfileDetailsPresenter> create(
			ConfirmModule module, Provider<UserDetailsPresenter> presenterProvider) {
		return new ConfirmModuleFactory(module, presenterProvider);
	}
}
