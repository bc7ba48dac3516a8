/*
 * Callback that receives a numeric API error code. handleThrowable calls it with an ApiException's
 * code.
 */
package com.velvabex.base.data.utils;

public interface ErrorHandler {
    void handleError(int i);
}
