package com.velvabex.blockchain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.bluelinelabs.conductor.RouterTransaction;
import com.velvabex.TestSupport;
import com.velvabex.base.App;
import com.velvabex.base.R;
import com.velvabex.base.data.utils.ApiException;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.bckeys.KeyListener;
import com.velvabex.bckeys.NimKeyManager;
import com.velvabex.bckeys.api.BcKeysApi;
import com.velvabex.bckeys.response.KeysResponse;
import com.velvabex.blockchain.view.BlockchainFragment;
import com.velvabex.blockchainkit.securitybox.KeyType;
import com.velvabex.credentials.CredentialsFetcher;
import com.velvabex.attestation.TokenProvider;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import java.util.Locale;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;

/** The blockchain key screen and key rules, the attestation token, the credentials fetcher. */
@RunWith(RobolectricTestRunner.class)
public class KeysAttestationCredentialsTest {
    private static int counter;

    @After
    public void tearDown() {
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
    }

    /** A signed-up user whose session the app has saved; returns {userId, token}. */
    private static String[] signedIn() {
        String phone = "+49153" + String.format(Locale.US, "%07d", (System.nanoTime() / 1000 + counter++) % 10_000_000);
        String[] u = TestSupport.server().createUser(phone, "key" + Long.toString(System.nanoTime(), 36), 0);
        TestSupport.signIn(u);
        return u;
    }

    private static final class Result implements KeyListener {
        volatile int completed;
        volatile Exception error;

        @Override
        public void onComplete() {
            completed++;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }
    }

    private static NimKeyManager keyManager(BcKeysApi api, Result result) {
        NimKeyManager manager = new NimKeyManager(TestSupport.app().getAppComponent().getManager(), api, code -> { });
        manager.setListener(result);
        return manager;
    }

    private static int activeKeys(BcKeysApi api) {
        KeysResponse keys = api.getKeys().blockingFirst().getBody();
        return keys.getAccounts().isEmpty() ? 0 : keys.getAccounts().get(0).getPubkeys().size();
    }

    /** A new user's key screen creates the key and the account, then opens the dashboard. */
    @Test
    public void keyScreenCreatesTheAccountAndOpensTheDashboard() {
        signedIn();
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        activity.getRouter().setRoot(RouterTransaction.with(BlockchainFragment.newInstance(false)));
        Intent[] started = new Intent[1];
        assertTrue(TestSupport.waitUntil(() -> {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if ("com.velvabex.passport.dashboard".equals(i.getAction())) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        }));
        assertTrue(activity.isFinishing());
        BcKeysApi api = TestSupport.app().getAppComponent().getRetrofit().create(BcKeysApi.class);
        assertEquals(1, activeKeys(api));
    }

    /** Registering a new key each time keeps only the 5 newest keys on the server (older ones revoked by signed txs). */
    @Test
    public void registeringKeysKeepsTheFiveNewest() {
        String userId = signedIn()[0];
        BcKeysApi api = TestSupport.app().getAppComponent().getRetrofit().create(BcKeysApi.class);
        Result result = new Result();
        NimKeyManager manager = keyManager(api, result);
        manager.requestKeys(userId, false, KeyType.NIM);
        assertTrue(TestSupport.waitUntil(() -> result.completed == 1 || result.error != null));
        for (int i = 0; i < 6; i++) {
            int expected = 2 + i;
            manager.requestKeys(userId, true, KeyType.NIM);
            assertTrue(TestSupport.waitUntil(() -> result.completed == expected || result.error != null));
        }
        assertEquals(null, result.error);
        assertEquals(5, activeKeys(api));
    }

    /** A refused signature (server 325) reaches the screen's listener as that ApiException, with its message. */
    @Test
    public void refusedSignatureIsRefused() {
        String userId = signedIn()[0];
        Retrofit app = TestSupport.app().getAppComponent().getRetrofit();
        OkHttpClient tampering = ((OkHttpClient) app.callFactory()).newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            if (request.url().encodedPath().endsWith("keys/account") && request.body() != null) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                // another valid-looking signature: the first signature's bytes reversed
                com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
                for (String name : body.keySet()) {
                    if (body.get(name).isJsonObject() && body.getAsJsonObject(name).has("signature")) {
                        byte[] sig = android.util.Base64.decode(body.getAsJsonObject(name).get("signature").getAsString(), android.util.Base64.NO_WRAP);
                        sig[sig.length - 1] ^= 0x01;
                        body.getAsJsonObject(name).addProperty("signature", android.util.Base64.encodeToString(sig, android.util.Base64.NO_WRAP));
                    }
                }
                request = request.newBuilder().post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
            }
            return chain.proceed(request);
        }).build();
        BcKeysApi api = app.newBuilder().client(tampering).build().create(BcKeysApi.class);
        Result result = new Result();
        keyManager(api, result).requestKeys(userId, false, KeyType.NIM);
        assertTrue(TestSupport.waitUntil(() -> result.error != null || result.completed > 0));
        ApiException refused = ApiException.from(result.error);
        assertNotNull(String.valueOf(result.error), refused);
        assertEquals(325, refused.getErrorCode());
        assertEquals(R.string.error_transaction_failed, refused.getErrorMessageRes());
        assertEquals(0, activeKeys(api));
    }

    /** The app's requests carry the attestation token; it is reused while fresh; a required companion app that is absent is refused. */
    @Test
    public void requestsCarryTheAttestationToken() throws Exception {
        signedIn();
        TokenProvider tokens = TestSupport.app().getAppComponent().getAuthManager();
        OkHttpClient client = (OkHttpClient) TestSupport.app().getAppComponent().getRetrofit().callFactory();
        try (Response response = client.newCall(new Request.Builder().url("http://127.0.0.1:8090/api/v2.0/users/self").build()).execute()) {
            String sent = response.request().header("Approov-Token");
            assertNotNull(sent);
            assertEquals(3, sent.split("\\.").length);
            assertEquals(sent, tokens.getToken("http://127.0.0.1:8090/"));
            assertTrue(response.body().string().contains("\"status\":0"));
        }
        try {
            new TokenProvider(TestSupport.app(), true);
            fail("a required, absent companion app must be refused");
        } catch (Exception e) {
            assertEquals("com.velvabex.services.ServicesUnavailbaleException", e.getClass().getName());
        }
    }

    /** Without the companion app the credential is empty. */
    @Test
    public void credentialIsEmptyWithoutTheCompanionApp() {
        CredentialsFetcher fetcher = new CredentialsFetcher(TestSupport.app(), false);
        TestSupport.waitUntil(() -> true);
        assertEquals("", fetcher.getCredential());
    }
}
