package com.velvabex.bckeys;

/**
 * Callback through which key generation reports success or its failure cause.
 */
public interface KeyListener {

    /**
     * Called when data successfully generated
     */
    void onComplete();

    /**
     * Called when keys failed to generate
     *
     * @param exception - the cause
     */
    void onError(Exception exception);

}
