/*
 * A callback that accepts the ApiResponse of NearbyProfilesPresenter's location upload and does
 * nothing with it; one shared INSTANCE serves every upload.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.base.data.response.ApiResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpResultHandler extends Lambda<Unit> implements Function1<ApiResponse<Void>, Unit> {

    public static final NoOpResultHandler INSTANCE = new NoOpResultHandler();

    /**
     * The arity 1 given to Lambda matches Function1's single ApiResponse argument.
     */
    NoOpResultHandler() {
        super(1);
    }

    @Override public Unit invoke(ApiResponse<Void> voidApiResponse) {
        onResult(voidApiResponse);
        return Unit.INSTANCE;
    }

    // The response of the location upload is ignored.
    public final void onResult(ApiResponse<Void> it) {
    }
}
