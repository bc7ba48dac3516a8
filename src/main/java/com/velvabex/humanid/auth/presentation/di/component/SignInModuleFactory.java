/*
 * Adapts SignInModule into a Factory: each get() pulls a VerifyCodePresenter from the supplied
 * provider, passes it through the module's cast, and refuses a null result. Nothing is cached
 * here, so reuse depends on whatever wraps this factory or on the presenter provider.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.humanid.auth.presentation.contract.CodeEntryContract;
import com.velvabex.humanid.auth.presentation.country.VerifyCodePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignInModuleFactory implements Factory<CodeEntryContract.CodeEntryPresenter> {

	private final SignInModule module;
	private final Provider<VerifyCodePresenter> presenterProvider;

	public SignInModuleFactory(SignInModule module, Provider<VerifyCodePresenter> presenterProvider) {
		this.module = module;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public CodeEntryContract.CodeEntryPresenter get() {
		return this.provide();
	}

	/**
	 * A null from the module becomes a NullPointerException with the message below instead of
	 * reaching the injected class.
	 */
	public CodeEntryContract.CodeEntryPresenter provide() {
		return Preconditions.checkNotNull(
				module.providePresenter(presenterProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<CodeEntryContract.CodeEntryPresenter> create(
			SignInModule module, Provider<VerifyCodePresenter> presenterProvider) {
		return new SignInModuleFactory(module, presenterProvider);
	}
}
