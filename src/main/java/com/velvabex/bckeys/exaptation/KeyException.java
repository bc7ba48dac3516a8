package com.velvabex.bckeys.exaptation;

/**
 * Failure of the key flow, identified by a code (-7 no key, -8/-9 try again later, -10 API error, -11 key limit).
 */
public final class KeyException extends Exception {

    private final int code;

    public KeyException(int code) {
        super("KeyException - " + code);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
