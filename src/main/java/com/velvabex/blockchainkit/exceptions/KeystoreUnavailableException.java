/*
 * Thrown by BaseKeyManager.getKeyStore when no key store has been loaded.
 */
package com.velvabex.blockchainkit.exceptions;

public final class KeystoreUnavailableException extends Exception {

    public KeystoreUnavailableException() {
        super("Keystore unavailable");
    }
}
