package com.velvabex.services;

/**
 * Thrown when a client requires the companion "services" app and it is not installed.
 */
public final class ServicesUnavailbaleException extends Exception {

    public ServicesUnavailbaleException() {
        super("The package com.velvabex.services is not installed");
    }
}
