/*
 * Adapts FaceModule into a Factory: every get() fetches a ReferralPresenter from the given
 * provider, casts it through the module, and rejects a null result. No instance is kept here, so
 * reuse rests on the providers around it.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.humanid.auth.presentation.contract.NicknameContract;
import com.velvabex.humanid.auth.presentation.country.ReferralPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FaceModuleFactory implements Factory<NicknameContract.NicknamePresenter> {

	private final FaceModule module;
	private final Provider<ReferralPresenter> presenterProvider;

	public FaceModuleFactory(FaceModule module, Provider<ReferralPresenter> presenterProvider) {
		this.module = module;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public NicknameContract.NicknamePresenter get() {
		return this.provide();
	}

	/**
	 * A null presenter survives the cast and then fails here with NullPointerException and the
	 * message below.
	 */
	public NicknameContract.NicknamePresenter provide() {
		return Preconditions.checkNotNull(
				module.providePresenter(presenterProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<NicknameContract.NicknamePresenter> create(
			FaceModule module, Provider<ReferralPresenter> presenterProvider) {
		return new FaceModuleFactory(module, presenterProvider);
	}
}
