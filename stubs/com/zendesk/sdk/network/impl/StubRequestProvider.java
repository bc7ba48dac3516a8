// Stand-in for the Zendesk SDK (not served): records every request it is given instead of sending it to Zendesk.
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StubRequestProvider implements RequestProvider {

    private final List<CreateRequest> createdRequests = new ArrayList<>();
    private String nextFailureReason;

    /**
     * Records the request (with the identity it was made under) and answers at once:
     * success with the request given an id, or the failure set by {@link #failNextRequest(String)}.
     */
    @Override
    public synchronized void createRequest(CreateRequest request, ZendeskCallback<CreateRequest> callback) {
        final String failure = nextFailureReason;
        nextFailureReason = null;
        if (failure != null) {
            if (callback != null) {
                callback.onError(new ErrorResponse() {
                    @Override
                    public String getReason() {
                        return failure;
                    }
                });
            }
            return;
        }
        request.setId(String.valueOf(createdRequests.size() + 1));
        createdRequests.add(request);
        if (callback != null) {
            callback.onSuccess(request);
        }
    }

    /** Requests created so far, oldest first. */
    public synchronized List<CreateRequest> getCreatedRequests() {
        return Collections.unmodifiableList(new ArrayList<>(createdRequests));
    }

    /** Makes the next request fail with the given reason. */
    public synchronized void failNextRequest(String reason) {
        nextFailureReason = reason;
    }

    public synchronized void clear() {
        createdRequests.clear();
        nextFailureReason = null;
    }
}
