// Stand-in for FirebaseInstanceId.getInstance().getInstanceId() (firebase-iid would ask Google's servers, which can't be reached):
// hands out the FCM token that PushListenerService.onNewToken receives.
package com.velvabex.push;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.iid.InstanceIdResult;

import java.util.UUID;

public final class PushTokenStore {

    public static final PushTokenStore INSTANCE = new PushTokenStore();

    private final String instanceId = UUID.randomUUID().toString();
    private TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
    private String token;

    private PushTokenStore() {
    }

    public static PushTokenStore getInstance() {
        return INSTANCE;
    }

    /** Completes with the current token; while none was handed over yet, completes when the first one arrives. */
    public synchronized Task<InstanceIdResult> getInstanceId() {
        return source.getTask();
    }

    public synchronized void setToken(final String newToken) {
        if (newToken == null || newToken.equals(token)) {
            return;
        }
        token = newToken;
        Result result = new Result(instanceId, newToken);
        if (!source.trySetResult(result)) {
            source = new TaskCompletionSource<>();
            source.setResult(result);
        }
    }

    public synchronized String getToken() {
        return token;
    }

    private static final class Result implements InstanceIdResult {
        private final String id;
        private final String token;

        Result(String id, String token) {
            this.id = id;
            this.token = token;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getToken() {
            return token;
        }
    }
}
