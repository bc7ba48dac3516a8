/*
 * Carries a numeric API error code as a checked exception and turns it into a user-facing string
 * resource. Codes arrive through the constructor, for instance from ErrorCheckConsumer when a
 * response status is non-zero. Companion.findApiException recovers such an exception from a
 * wrapped error by walking its cause chain, and the static fromThrowable and from methods delegate
 * to that same search. getErrorMessageRes maps a fixed set of codes onto messages and sends every
 * unlisted code to the generic server error.
 */
package com.velvabex.base.data.utils;

import com.velvabex.base.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class ApiException extends Exception {
    public static final Companion Companion = new Companion(null);
    /**
     * Neither 326 nor 501 has a case in getErrorMessageRes, so both resolve to the generic server
     * error string.
     */
    private static final int CODE_326 = 326;
    private static final int CODE_501 = 501;
    /**
     * The only state of the exception, set once in the constructor. getMessage, getErrorMessageRes
     * and ErrorHandler callers all read this value.
     */
    private final int errorCode;

    public ApiException(int i) {
        this.errorCode = i;
    }

    public static ApiException fromThrowable(Throwable throwable) {
        return Companion.findApiException(throwable);
    }

    public static ApiException from(Throwable throwable) {
        return Companion.findApiException(throwable);
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Overrides Throwable.getMessage so logs show the code, for example "ApiException - 215". The
     * constructor passes no detail message to the superclass.
     */
    public String getMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ApiException - ");
        stringBuilder.append(this.errorCode);
        return stringBuilder.toString();
    }

    public final int getErrorMessageRes() {
        int messageRes;
        // Several codes share one message: 5, 322 and 324 give the bad-argument text, 202 and 314
        // the invalid user name, and 203 and 315 the taken user name. Code -18 selects the
        // internet connection message. A new case needs a matching string resource.
        switch (this.errorCode) {
            case -18:
                messageRes = R.string.internet_connection_error;
                break;
            case 4:
                messageRes = R.string.error_status_4_error_server;
                break;
            case 5:
            case 322:
            case 324:
                messageRes = R.string.error_status_5_bad_argument;
                break;
            case 101:
                messageRes = R.string.error_wrong_sms_status;
                break;
            case 202:
            case 314:
                messageRes = R.string.error_code_user_name_invalid_202;
                break;
            case 203:
            case 315:
                messageRes = R.string.username_is_taken;
                break;
            case 204:
                messageRes = R.string.error_email_invalid;
                break;
            case 215:
                messageRes = R.string.error_not_enough_nims;
                break;
            case 216:
                messageRes = R.string.many_failed_tries_216;
                break;
            case 223:
                messageRes = R.string.error_nims_out_blocked;
                break;
            case 224:
                messageRes = R.string.error_nims_in_blocked;
                break;
            case 237:
                messageRes = R.string.error_balance_below_hold;
                break;
            case 250:
                messageRes = R.string.error_register_email_occupied;
                break;
            case 251:
                messageRes = R.string.error_email_verified_already;
                break;
            case 255:
                messageRes = R.string.error_message_email_send_limit_exceeded;
                break;
            case 325:
                messageRes = R.string.error_transaction_failed;
                break;
            // Unknown codes, including 0, reuse code 4's server-error message, so this method
            // always returns a real resource id.
            default:
                messageRes = R.string.error_status_4_error_server;
                break;
        }
        return messageRes;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // walks the cause chain until an ApiException is found
        public final ApiException findApiException(Throwable throwable) {
            // The recursion stops at the first ApiException, the one nearest the outer throwable,
            // so a subclass such as ApiV3Exception is returned as it is.
            if (throwable instanceof ApiException) {
                return (ApiException) throwable;
            }
            // Returns null when no link in the chain is an ApiException, so callers must handle
            // null. The argument itself must not be null, because getCause is called on it.
            if (throwable.getCause() == null) {
                return null;
            }
            return findApiException(throwable.getCause());
        }

        public final ApiException fromThrowable(Throwable throwable) {
            return findApiException(throwable);
        }

        public final ApiException from(Throwable throwable) {
            return findApiException(throwable);
        }
    }
}
