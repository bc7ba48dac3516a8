/*
 * Exposes a BackupKeyPresenter as the PhotoPresenter contract type.
 */
package com.velvabex.humanid.auth.presentation.di.component;

import com.velvabex.humanid.auth.presentation.contract.PhotoContract;
import com.velvabex.humanid.auth.presentation.country.BackupKeyPresenter;

public final class DocumentModule {

	/**
	 * The cast throws ClassCastException if the presenter lacks that interface.
	 */
	public final PhotoContract.PhotoPresenter providePresenter(BackupKeyPresenter presenter) {
		return (PhotoContract.PhotoPresenter) presenter;
	}

}
