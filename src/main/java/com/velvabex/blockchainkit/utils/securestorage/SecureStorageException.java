package com.velvabex.blockchainkit.utils.securestorage;

import kotlin.jvm.internal.Intrinsics;

/**
 * Used for {@link SecureStorage} custom exception wrapper.
 * Encapsulates several crypto type exceptions & related to crypto
 */
public final class SecureStorageException extends Exception {
	/**
	 * Lets callers tell failure kinds apart. store() uses CRYPTO_EXCEPTION for an empty encryption
	 * result.
	 */
	private final SecureStorageException.ErrorType type;

	public SecureStorageException(String detailMessage, Throwable throwable, SecureStorageException.ErrorType type) {
		super(detailMessage, throwable);
		Intrinsics.checkParameterIsNotNull(type, "type");
		this.type = type;
	}

	public static enum ErrorType {
		KEYSTORE_EXCEPTION,
		CRYPTO_EXCEPTION,
		KEYSTORE_NOT_SUPPORTED_EXCEPTION,
		INTERNAL_LIBRARY_EXCEPTION;

		private ErrorType() {
		}
	}
}
