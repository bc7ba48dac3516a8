/*
 * Keeps a cached attestation token and refreshes it from a remote attestation server only when a
 * launch, a connectivity change, a new unpinned origin, changed custom data, a changed environment
 * or an elapsed heartbeat calls for it. Callers enter through requestToken or fetchTokenBlocking,
 * and each request becomes a FetchTask on a single-thread queue. The task asks buildRequest
 * whether a fetch is needed and, if so, runs performAttestation on a second single-thread executor
 * under a timeout. A fetch gets a nonce, builds a JSON payload with certificate hashes and device
 * data, has the native library fill HMAC and random buffers, and PUTs everything to the attest
 * endpoint, falling back to a heartbeat URL. Every result handed to a callback goes through a
 * separate five-thread pool, and configure must run first because it sets the URLs, timeouts and
 * heartbeats that the fetch path reads.
 */
package com.ralrarex.attestationlibrary;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralrarex.attestationlibrary.Attestation.ResultStatus;
import com.ralrarex.attestationlibrary.ResultCallback.AttestationResult;
import com.ralrarex.attestationlibrary.apk.ApkFileReader;
import com.ralrarex.attestationlibrary.apk.EocdSearchResult;
import com.ralrarex.attestationlibrary.apk.ZipParser;
import com.ralrarex.attestationlibrary.detection.EnvironmentChecks;
import com.ralrarex.attestationlibrary.detection.XorString;
import com.ralrarex.logging.Logger;
import com.ralrarex.logging.LogFactory;

/**
 * Contains the internal implementation of the attestation: decides when a token is needed, fetches it
 * and delivers the result to the callbacks.
 */
public final class CA3AttestationInternal implements ConnectivityListener {
    /**
     * Supplies encoding, the APK path, device identifiers and connectivity events; this instance
     * registers with it in configure and unregisters and releases it in finalize.
     */
    private final PlatformInfo platform;
    private static final Logger logger = LogFactory.getLogger("Approov");
    /**
     * Last token obtained; written under the instance lock in performAttestation and read under
     * the same lock by FetchTask and buildStats.
     */
    private XorString currentToken;
    /**
     * Encoded nonce-derived bytes saved at the last successful fetch; buildRequest compares fresh
     * bytes against them to choose ENVIRONMENT, and while this is null any request that has no
     * earlier reason refreshes.
     */
    private byte[] environmentHash;
    /**
     * SHA-256 of the custom data used by the last successful fetch, or null when that fetch
     * carried none; compared by payloadHashMatches.
     */
    private byte[] payloadHash;
    /**
     * Subtracted from the expiry time, so a token with a 300-unit heartbeat fetched at time T is
     * refreshed from T + 300000 - 5000 = T + 295000 ms onward.
     */
    private int refreshMarginMs;
    /**
     * Multiplier used in configure: a network timeout of 10 gives 10000 * 7 + 2000 = 72000 ms for
     * the attestation wait.
     */
    private final int roundTrips = 7;

    /**
     * Carries the connection that failed, so performAttestation can disconnect it after catching
     * the exception thrown from fetchNonce.
     */
    public final class ConnectionFailure extends Exception {
        HttpsURLConnection connection;

        public ConnectionFailure(HttpsURLConnection conn, String message) {
            super(message);
            connection = conn;
        }
    }

    /**
     * Why a fresh token is fetched; the one-letter label becomes the value of the AR entry in the
     * payload, and NONE means the cached token can be reused.
     */
    enum RefreshReason {
        NONE(""),
        LAUNCH("l"),
        IP("i"),
        DOMAIN("d"),
        PAYLOAD("p"),
        ENVIRONMENT("e"),
        FETCH("f");

        private final String label;

        RefreshReason(String label) {
            this.label = label;
        }

        /**
         * Returns a cloned array, so a caller that modifies it does not affect other callers.
         */
        public static RefreshReason[] allValues() {
            return (RefreshReason[]) values().clone();
        }
    }

    /**
     * Set by onConnectivityChange on CONNECTED and cleared by FetchTask just before an attestation
     * runs; while it is set, a request made after the first success gets the IP reason.
     */
    private AtomicBoolean connected;
    /**
     * Connect and read timeout of each HTTPS connection in ms; 30000 until configure replaces it
     * with the configured network timeout times 1000.
     */
    private int timeoutMs;
    /**
     * How long FetchTask waits on the attestation future before cancelling it and delivering a
     * failure.
     */
    private int tokenTimeoutMs;
    /**
     * How long fetchTokenBlocking waits on its latch; it is kept 2000 ms above tokenTimeoutMs so
     * the FetchTask timeout and its failure delivery normally happen first.
     */
    private int callbackTimeoutMs;

    // Runs the attestation itself
    final private ExecutorService workExecutor;
    // Delivers results to the callbacks
    final private ExecutorService callbackExecutor;
    // Queues the token fetch requests, at most 100 waiting
    final private ThreadPoolExecutor fetchExecutor;

    /**
     * Custom data string from setCustomData; requestToken reads it at queuing time, so a later
     * change affects only later requests.
     */
    private AtomicReference pendingData;
    /**
     * Source of fallback tokens when the nonce and attest exchange yields none; null disables the
     * fallback.
     */
    private URL heartbeatUrl;
    /**
     * Base server URL, also sent as the uri of the first CertHashes entry; the two URLs below are
     * derived from it in configure.
     */
    private URL serverUrl;
    private URL nonceUrl;
    private URL attestUrl;

    /**
     * Heartbeats from cbconfig.JSON; buildRequest multiplies them by 1000 before adding them to a
     * millisecond time, so the configured values count seconds.
     */
    private long attestationHeartbeatMs;
    private long failoverHeartbeatMs;
    /**
     * 0 means no fetch has succeeded yet (LAUNCH); 1 is written by expireCache and clearCerts to
     * push expiry into the past; any other value is the time of the last success.
     */
    private AtomicLong lastFetchTime;
    /**
     * Incremented on every requestToken call, reported as FFPT in the stats, and reset to 0 after
     * a non-failover success that followed a payload carrying stats.
     */
    private AtomicInteger fetchCount;
    /**
     * Leaf certificate hash of the nonce server, copied from certChainHash after each non-failover
     * success; stats are sent only while a new attempt sees the same hash.
     */
    private byte[] confirmedCertHash;
    /**
     * SHA-256 of the nonce server leaf certificate from the most recent payload build, set in
     * buildCertHashes.
     */
    private byte[] certChainHash;
    /**
     * Once set in buildPayload, stays true until a non-failover success resets it together with
     * fetchCount.
     */
    private boolean sendStats;
    /**
     * True after a token came from the heartbeat URL and false after one came from the attest
     * endpoint; it selects which heartbeat sets the expiry.
     */
    private boolean usingFailover;
    /**
     * Becomes true only when the native launch call returns 0, so a failing call is retried on the
     * next launch-time request.
     */
    private boolean launchSent;
    /**
     * Maps the normalized origin returned by originOf to its CertificatePair; entries are added
     * after a successful fetch for a new origin and removed by clearCerts.
     */
    private Map pinnedCerts;

    /**
     * Constructs the instance that maintains the current token
     *
     * @param platformInfo The platform instance
     */
    protected CA3AttestationInternal(PlatformInfo platformInfo) {
        refreshMarginMs = 5000;
        connected = new AtomicBoolean(false);
        timeoutMs = 30000;
        // Defaults used until configure runs: 30000 * 2 + 2000 = 62000 ms for the attestation wait
        // and 64000 ms for the blocking caller.
        tokenTimeoutMs = (timeoutMs * 2) + 2000;
        callbackTimeoutMs = tokenTimeoutMs + 2000;
        platform = platformInfo;
        lastFetchTime = new AtomicLong(0);
        fetchCount = new AtomicInteger(0);
        confirmedCertHash = null;
        certChainHash = null;
        sendStats = false;
        usingFailover = false;
        launchSent = false;

        callbackExecutor = Executors.newFixedThreadPool(5);
        // One worker with a bounded queue of 100 and AbortPolicy, so FetchTasks and clearCerts run
        // strictly one after another, and a submit that finds 100 tasks already waiting throws
        // RejectedExecutionException.
        fetchExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(100), new ThreadPoolExecutor.AbortPolicy());
        // Single worker, so at most one attestation runs at a time; a timed-out attempt is
        // cancelled with interruption before the next one is submitted.
        workExecutor = Executors.newSingleThreadExecutor();
        pendingData = new AtomicReference((String) null);
        heartbeatUrl = null;
        serverUrl = null;
        nonceUrl = null;
        attestUrl = null;
        attestationHeartbeatMs = 0;
        failoverHeartbeatMs = 0;
        new AtomicBoolean(true);
        // Synchronized because requestToken and getCertHash read it on caller threads while the
        // fetch and work threads write to it.
        pinnedCerts = Collections.synchronizedMap(new HashMap());
    }

    /**
     * Queued once per token request; it keeps the callback, the normalized origin and the custom
     * data snapshot taken when the request was made.
     */
    final class FetchTask implements Runnable {
        private CA3AttestationInternal owner;
        private ResultCallback listener;
        private String path;
        private String token;

        FetchTask(ResultCallback listener, String path, String token) {
            owner = CA3AttestationInternal.this;
            this.listener = listener;
            this.path = path;
            this.token = token;
        }

        @Override
        public final void run() {
            // A null request means the cached token still fits; a request with a null reason means
            // the native call inside buildRequest failed.
            AttestationRequest request = buildRequest(path, token);
            if (request == null) {
                logger.info("CA3_3052");
                // Reads the token under the lock that performAttestation holds when it replaces
                // it.
                synchronized (owner) {
                    if (currentToken != null) {
                        deliver(new AttestationResult(ResultStatus.SUCCESS, currentToken.getValue()), listener);
                    } else {
                        logger.error("CA3_3107");
                    }
                }
            } else {
                // The native failure case is reported as a failure without contacting any server.
                if (request.getReason() == null) {
                    deliver(failureResult(), listener);
                } else {
                    // Clear the connectivity change flag
                    connected.getAndSet(false);
                    // Run the attestation
                    Future<AttestationResult> attestation = workExecutor.submit(new AttestationCallable(owner, request));

                    // Stays null after any of the three exceptions below, which leads to
                    // cancellation and a failure result.
                    AttestationResult result = null;
                    try {
                        // Wait for the attestation to finish
                        result = attestation.get(tokenTimeoutMs, TimeUnit.MILLISECONDS);
                    } catch (ExecutionException exceptionEx) {
                        logger.error("CA3_2009");
                    } catch (InterruptedException interruptedEx) {
                        logger.error("CA3_2010");
                    } catch (TimeoutException timeoutEx) {
                        logger.error("CA3_2011");
                    }
                    if (result == null) {
                        // Cancels with interruption so a hung attempt is asked to stop before the
                        // single work thread takes the next one.
                        attestation.cancel(true);
                    }

                    // The listener always gets a result on this path, either the attestation
                    // result or a failure.
                    deliver((result != null) ? result : failureResult(), listener);
                }
            }
        }
    }

    /**
     * Turns the asynchronous callback into the blocking call; it starts with a failure result so a
     * timeout or interrupt still returns a failure.
     */
    final class LatchCallback implements ResultCallback {
        private CountDownLatch latch;
        private AttestationResult result;

        LatchCallback(CountDownLatch latch) {
            this.latch = latch;
            this.result = new AttestationResult(ResultStatus.FAILURE, "");
        }

        @Override
        public final void onResult(AttestationResult result) {
            // Written on a callback pool thread; the count down lets the thread waiting in
            // fetchTokenBlocking read the stored result after await returns.
            this.result = result;
            latch.countDown();
        }

        public final AttestationResult getResult() {
            return this.result;
        }
    }

    /**
     * Retrieves a fresh token from the Approov server, if necessary, and waits for the result.
     *
     * @return The result, a failure if none arrived in time.
     */
    protected final AttestationResult fetchTokenBlocking(final String url) {
        // A count of one, because each request delivers at most one result to its callback.
        CountDownLatch latch = new CountDownLatch(1);
        LatchCallback callback = new LatchCallback(latch);
        requestToken(callback, url);
        try {
            // The boolean from await is ignored; after a timeout the callback still holds its
            // initial failure result, which is what gets returned.
            latch.await(callbackTimeoutMs, TimeUnit.MILLISECONDS);
            logger.info("CA3_2012");
        } catch (InterruptedException e1) {
            logger.error("CA3_2013");
        }
        return callback.getResult();
    }

    /**
     * Retrieves a fresh token from the Approov server, if necessary.
     * The result is delivered to the callback.
     */
    protected final void requestToken(final ResultCallback callback, final String url) {
        // Counted before any check, so malformed URLs and rejected submissions also raise the FFPT
        // figure.
        fetchCount.incrementAndGet();

        String host = null;
        if (url != null) {
            host = originOf(url);
            if (null == host) {
                logger.error("Malformed URL provided for MITM protection");
                // A malformed or non-https URL fails at once, without queuing a task.
                deliver(new AttestationResult(ResultStatus.FAILURE, ""), callback);
                return;
            }
            // Only logged here; whether the origin triggers a fetch is decided later by
            // buildRequest on the fetch thread.
            if (pinnedCerts.containsKey(host)) {
                //MITM pinning already set up
                logger.info("CA3_3114");
            } else {
                logger.info("CA3_3118");
            }
        } else {
            logger.info("CA3_3116");
        }
        try {
            // Snapshots the custom data now, so setCustomData after this call does not change this
            // request.
            fetchExecutor.submit(new FetchTask(callback, host, (String)pendingData.get()));
        } catch (RejectedExecutionException e) {
            logger.error("CA3_2071");
            logger.error("FetchApproovToken interface called too often");
            // A full queue is reported to the callback as a failure rather than thrown to the
            // caller.
            deliver(new AttestationResult(ResultStatus.FAILURE, ""),callback);
        }
    }

    /**
     * Applies the configuration: timeouts, the heartbeats from cbconfig.JSON and the server URLs.
     */
    protected final void configure(ApproovConfig config) throws JSONException, IOException, IllegalStateException {
        // Returns without registering the listener or setting URLs, so later fetches fail in
        // performAttestation for lack of a nonce URL.
        if (config == null || (config != null && config.getContext() == null)) {
            logger.error("CA3_2001");
            return;
        }

        // Registered before the config file is read, so it stays registered even if parsing below
        // throws.
        platform.addListener(this);
        timeoutMs = config.getNetworkTimeout() * 1000;
        // With a network timeout of 5, the attestation wait becomes 5000 * 7 + 2000 = 37000 ms and
        // the blocking wait 39000 ms.
        tokenTimeoutMs = (timeoutMs * roundTrips) + 2000;
        callbackTimeoutMs = tokenTimeoutMs + 2000;
        heartbeatUrl = config.getHeartbeatUrl();

        String configContent = "";
        JSONObject jsonObject;
        try {
            // cbconfig.JSON is read from the app assets through the context in the config.
            InputStream input = config.getContext().getResources().getAssets().open("cbconfig.JSON");
            if (input != null) {
                byte[] bytes = new byte[1024];

                // Chunks are appended and decoded as ASCII; the complete text is parsed only after
                // the stream is closed.
                while (input.read(bytes) != -1) {
                    configContent += new String(bytes, "ASCII");
                }

                input.close();
            }
            // When no stream was returned, the empty string fails to parse and a JSONException is
            // thrown.
            jsonObject = new JSONObject(configContent);
        } catch (JSONException e) {
            logger.error("CA3_3004");
            throw new JSONException("Error parsing config.json");
        } catch (IOException e) {
            logger.error("CA3_3003");
            throw new IOException("Error reading config.json");
        }

        long attestationHeartbeat;
        long failoverHeartbeat;
        try {
            // Both heartbeats are required; a missing key throws IllegalStateException, which the
            // JSONException handler below does not catch, while a wrongly typed value raises
            // JSONException.
            if (jsonObject.has("attestation-heartbeat")) {
                attestationHeartbeat = jsonObject.getInt("attestation-heartbeat");
            } else {
                logger.error("CA3_3007");
                throw new IllegalStateException("Attestation heartbeat not defined");
            }
            if (jsonObject.has("failover-heartbeat")) {
                failoverHeartbeat = jsonObject.getLong("failover-heartbeat");
            } else {
                logger.error("CA3_3089");
                throw new IllegalStateException("Failover heartbeat not defined");
            }
        } catch (JSONException e) {
            logger.error("CA3_3008");
            logger.error(e.toString());
            throw new JSONException("Error parsing config.json");
        }

        // Stored before the derived URLs are built, so a malformed derived URL leaves the new
        // serverUrl paired with the previous nonce and attest URLs.
        serverUrl = config.getServerUrl();

        URL nonceUrl = null, attestUrl = null;
        try {
            // A server URL S gives S/nonce and S/attest; a null server URL leaves both null, which
            // makes performAttestation return null.
            if (config.getServerUrl() != null) {
                String baseUrl = config.getServerUrl().toString();
                String nonceUrlString = baseUrl + "/nonce";
                String attestUrlString = baseUrl + "/attest";
                nonceUrl = new URL(nonceUrlString);
                attestUrl = new URL(attestUrlString);
            }
        } catch (java.net.MalformedURLException exc) {
            logger.error("CA3_2053");
            throw new JSONException("Error constructing Approov server URLs from provided configuration");
        }

        // Both derived URLs are assigned together, and only after both were built.
        this.nonceUrl = nonceUrl;
        this.attestUrl = attestUrl;

        // Assigned last, so any exception above leaves the previous heartbeats in place.
        attestationHeartbeatMs = attestationHeartbeat;
        failoverHeartbeatMs = failoverHeartbeat;
    }

    /**
     * Later token requests take this string; buildRequest hashes it with SHA-256 to detect a
     * change (PAYLOAD) and to fill the PAY entry, and null means no custom data.
     */
    protected final void setCustomData(String data) {
        pendingData.getAndSet(data);
    }

    /**
     * Delivers a copy of the result to the callback on the callback executor.
     *
     * @param result   The result to be delivered
     * @param callback listener called back once the token or timeout result is processed
     */
    private void deliver(final AttestationResult result, final ResultCallback callback) {
        // Runs on the callback pool so listener code never blocks the fetch or work threads;
        // exceptions thrown by the listener are caught and logged.
        callbackExecutor.submit(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Each delivery constructs a new AttestationResult from the given one before
                    // handing it over.
                    callback.onResult(new AttestationResult(result));
                } catch (Exception exc) {
                    logger.info("CA3_3058");
                }
            }
        });
    }

    /**
     * Decides whether a new token is needed and, if so, builds the request for it.
     *
     * @return The request, or null if the current token can still be used.
     */
    private AttestationRequest buildRequest(String path, String userDataHash) {
        // Reasons are checked in priority order LAUNCH, IP, DOMAIN, PAYLOAD, ENVIRONMENT, FETCH,
        // and only the first that applies is kept.
        RefreshReason refresh = RefreshReason.NONE;

        // Status output of the native call
        int[] proc = new int[1];

        // Hash the user-provided data
        byte[] cdHash = null;

        // Despite its name this parameter is the raw custom data string; its default-charset bytes
        // are hashed here.
        if (userDataHash != null) {
            MessageDigest mdCd = null;
            try {
                mdCd = MessageDigest.getInstance("SHA-256");
                mdCd.update(userDataHash.getBytes());
            } catch (NoSuchAlgorithmException e) {
                logger.error("CA3_2003");
                logger.error(e.toString());
            }
            cdHash = mdCd.digest();
        }

        // Query the native library
        byte[] nonce = new byte[32];
        // The native call fills the 32-byte nonce buffer, writes its status into proc[0] and
        // returns a string that is carried in the request.
        String encoded = JNIWrapper.getInstance().ca3_4008(nonce, proc);
        NativeResult nativeResult = new NativeResult(encoded, proc[0]);
        // Display errors.
        encoded = nativeResult.value;
        int result = nativeResult.status;
        // A nonzero status yields a request whose fields are all null, which FetchTask recognises
        // by its null reason.
        if (result != 0) {
            logger.error("CA3_" + result);
            return new AttestationRequest(null, null, null, null, null);
        }

        // These encoded bytes describe the current environment and are compared with
        // environmentHash below.
        byte[] environment = platform.encode(nonce);

        // Only 0 counts as never fetched; expireCache and clearCerts write 1, so LAUNCH persists
        // only until the first success.
        if (lastFetchTime.get() == 0) {
            // Initial launch.
            logger.info("CA3_3049");
            // The native launch call is attempted at most until it first returns 0.
            if (!launchSent) {
                if (JNIWrapper.getInstance().ca3_4010() != 0) {
                    logger.info("CA3_2004");
                } else {
                    logger.info("CA3_2005");
                    launchSent = true;
                }
            }
            refresh = RefreshReason.LAUNCH;
        } else if (connected.get()) {
            logger.info("CA3_3051");
            refresh = RefreshReason.IP;
        }

        // An unpinned origin keeps its path whatever the reason, so its certificate is fetched; a
        // pinned or absent origin leaves path null and performAttestation fetches no certificate.
        if (path != null && !pinnedCerts.containsKey(path)) {
            if (refresh == RefreshReason.NONE) {
                logger.info("CA3_3054");
                refresh = RefreshReason.DOMAIN;
            }
        } else {
            path = null;
        }

        // Without custom data cdHash is null, so PAYLOAD is never chosen even if the previous
        // fetch had custom data.
        if (refresh == RefreshReason.NONE && cdHash != null && !payloadHashMatches(cdHash)) {
            // The user-provided data has changed since the last token was fetched.
            logger.info("CA3_3131");
            refresh = RefreshReason.PAYLOAD;
        } else if (refresh == RefreshReason.NONE && (environmentHash == null || !Arrays.equals(environmentHash, environment))) {
            logger.info("CA3_3053");
            refresh = RefreshReason.ENVIRONMENT;
        } else if (refresh == RefreshReason.NONE) {
            // With heartbeat 600 and lastFetchTime T, expiresAt is T + 600000 and FETCH is chosen
            // once now reaches T + 595000.
            long now = System.currentTimeMillis();
            long expiresAt = 0;
            if (!usingFailover) {
                expiresAt = lastFetchTime.get() + (attestationHeartbeatMs * 1000);
            } else {
                expiresAt = lastFetchTime.get() + (failoverHeartbeatMs * 1000);
            }
            // After expireCache sets lastFetchTime to 1, expiresAt is heartbeat * 1000 + 1, long
            // past, so FETCH is chosen when no earlier reason applies.
            if (lastFetchTime.get() != 0 && now >= (expiresAt - refreshMarginMs)) {
                logger.info("CA3_3050");
                refresh = RefreshReason.FETCH;
            }
        }

        // Only build a request when a refresh is needed.
        if (refresh != RefreshReason.NONE) {
            // The request carries the reason, the origin to pin, the native string, the
            // environment bytes and the custom data hash.
            return new AttestationRequest(refresh, path, encoded, environment, cdHash);
        }
        // null tells FetchTask to deliver the cached token.
        return null;
    }

    /**
     * Signing block offset and file length of the APK; locateSigningBlock returns (-1, -1) on any
     * failure, which processResponse rejects through its range check.
     */
    static final class ApkRange {
        final long blockOffset;
        final long fileLength;

        ApkRange(long blockOffset, long fileLength) {
            this.blockOffset = blockOffset;
            this.fileLength = fileLength;
        }
    }

    /**
     * Runs performAttestation on the work executor; an IOException becomes a failure result, and
     * other exceptions reach FetchTask as ExecutionException.
     */
    protected class AttestationCallable implements Callable<AttestationResult> {
        private AttestationRequest request;
        private CA3AttestationInternal instance;

        AttestationCallable(CA3AttestationInternal instance, AttestationRequest request) {
            this.instance = instance;
            this.request = request;
        }

        @Override
        public AttestationResult call() throws Exception {
            // Send the request and get a response
            AttestationResult result = null;

            try {
                result = instance.performAttestation(request);
            } catch (IOException ex) {
                logger.error("CA3_2056");
            }
            // A null from performAttestation, such as no URLs or no token from either source,
            // becomes a failure.
            return (result != null) ? result : failureResult();
        }
    }

    /**
     * Each call logs and creates a fresh failure result with an empty token.
     */
    protected static AttestationResult failureResult() {
        logger.info("CA3_3048");
        return new AttestationResult(ResultStatus.FAILURE, "");
    }

    private final AttestationResult performAttestation(AttestationRequest request) throws IOException {
        logger.info("CA3_3076");
        // Without configured URLs nothing is attempted, not even the heartbeat fallback.
        if (null == attestUrl || null == nonceUrl) {
            logger.error("CA3_3006");
            return null;
        }
        // A URL is present only for an origin that was unpinned when buildRequest ran; its
        // certificate hashes are fetched first with the network timeout.
        if (null != request.getUrl()) {
            String url = request.getUrl();
            CertificatePair certs;
            if (url == null) {
                logger.warn("CA3_3127");
                certs = null;
            } else {
                SignatureFetcher fetcher = new SignatureFetcher(url, platform, timeoutMs);
                fetcher.run();
                byte[] encodedHash = fetcher.getEncodedHash();
                byte[] hash = fetcher.getHash();
                if (encodedHash != null && hash != null) {
                    certs = new CertificatePair(encodedHash, hash);
                } else {
                    certs = null;
                }
            }
            // A failed certificate fetch gives an explicit failure, skipping both the nonce
            // exchange and the heartbeat fallback.
            if (null == certs) {
                logger.error("CA3_3126");
                return new AttestationResult(ResultStatus.FAILURE, "");
            }
            // Attached so buildCertHashes lists the new origin and a successful fetch pins it.
            request.setCertificates(certs);
        }
        // Send the request and get a response
        String token = null;
        HttpsURLConnection connection = null;
        try {
            // fetchNonce hands back an open connection that processResponse disconnects.
            connection = fetchNonce();
            if (null == connection) { return null; }
            token = processResponse(connection, request);
        } catch (ConnectionFailure connectionFailure) {
            logger.error("CA3_3087");
            connection = connectionFailure.connection;
            connection.disconnect();
        }
        // processResponse may already have tried the fallback itself; this covers nonce failures
        // and the early returns in processResponse.
        if (token == null) {
            token = fetchFailoverToken();
        }
        if (token == null) {
            return null;
        } else {
            AttestationResult result = null;
            logger.info("CA3_3016");
            // The token and its metadata change together under the lock that FetchTask and
            // buildStats use for reading.
            synchronized (this) {
                currentToken = new XorString(token);
                // Save the environment and payload data hashes
                environmentHash = request.getEnvironment();
                if (request.getUrl() != null) {
                    // Keyed by the normalized origin, so later requests for it skip the
                    // certificate fetch and the DOMAIN reason.
                    pinnedCerts.put(request.getUrl(), request.getCertificates());
                }
                // Record the time for the next proactive fetch
                lastFetchTime.getAndSet(System.currentTimeMillis());
                byte[] payload = request.getPayloadHash();
                // Net effect is that payloadHash equals this request's hash, which is null when it
                // had no custom data.
                if (!payloadHashMatches(payload)) {
                    payloadHash = payload;
                }
                if (currentToken != null) {
                    result = new AttestationResult(ResultStatus.SUCCESS, currentToken.getValue());
                } else {
                    logger.error("CA3_3108");
                    result = failureResult();
                }
            }
            // A fallback success leaves the stats state and the confirmed hash unchanged;
            // otherwise the counter reported in the stats restarts and this attempt's leaf hash
            // becomes the confirmed one.
            if (!usingFailover) {
                if (sendStats) {
                    fetchCount.getAndSet(0);
                    sendStats = false;
                }
                confirmedCertHash = certChainHash;
            }
            return result;
        }
    }


    private String processResponse(HttpsURLConnection connection, AttestationRequest request) {
        // Retrieve the JNIWrapper singleton
        JNIWrapper jniInstance = JNIWrapper.getInstance();

        // The server's nonce is echoed into the payload and the attest headers, and its ASCII
        // bytes feed both native calls below.
        String nonceDataResponse = connection.getHeaderField("Nonce");

        logger.info("CA3_3111");

        // Get the leaf certificate of the nonce connection
        byte[] certificate = getLeafCertificate(connection);
        connection.disconnect();
        if (certificate == null) {
            logger.error("CA3_3037");
            return null;
        }
        // The encoded form is what buildCertHashes hashes, while the raw certificate bytes go to
        // buildTokenRequest for the hostname verifier.
        byte[] encodedCertificate = platform.encode(certificate);
        if (null == encodedCertificate) {
            logger.error("CA3_3037");
            return null;
        }
        //Construct the JSON
        JSONObject payloadJson = buildPayload(nonceDataResponse, encodedCertificate, jniInstance, request);
        if (payloadJson == null) {
            return null;
        }

        // Both output buffers are 32 bytes, the length isAllZero checks.
        byte[] hmacKey = new byte[32];
        byte[] signatureRandom = nonceDataResponse.getBytes(Charset.forName("ASCII"));
        byte[] payloadBytes = payloadJson.toString().getBytes(Charset.forName("ASCII"));
        String apkPath = platform.getApkPath();
        int[] signingState = new int[1];

        // Resolve the APK file through the native library
        String encoded = jniInstance.ca3_4011(signingState, apkPath);
        NativeResult nativeResult = new NativeResult(encoded, signingState[0]);
        // Display errors.
        encoded = nativeResult.value;
        int result = nativeResult.status;
        if (encoded == null) {
            logger.error("CAAA_2078");
            return null;
        } else if (result != 0) {
            logger.error("CAAA_" + result);
            return null;
        }

        ApkRange signingBlockRange = locateSigningBlock(encoded);
        // The offset must lie strictly inside the file; the (-1, -1) failure value fails here.
        if (signingBlockRange.blockOffset <= 0L || signingBlockRange.blockOffset >= signingBlockRange.fileLength) {
            logger.error("CA3_2080");
            return null;
        }

        // Calculate the HMAC
        int resultMin = jniInstance.ca3_4000(hmacKey, signatureRandom, payloadBytes, platform.getApkPath(), request.getHmac(), signingBlockRange.blockOffset);
        logger.info("CA3_3112");
        if (resultMin != 0) {
            logger.error("CA3_3043");
            // Asks the native library for an extra code to log alongside the failure.
            result = jniInstance.ca3_4006();
            if (result == 0) {
                logger.error("CA3_" + resultMin);
            } else {
                logger.error("CA3_" + resultMin + " Code: " + result);
            }
            return null;
        }
        // Only logged; the flow continues with that buffer.
        if (isAllZero(hmacKey)) {
            logger.error("CA3_3075");
        }
        // Encode the HMAC
        byte[] resultStr = platform.encode(hmacKey);

        byte[] tokenRandom = new byte[32];
        // A second native fill, derived from the nonce bytes, goes into tokenRandom.
        resultMin = jniInstance.ca3_4001(tokenRandom, signatureRandom);
        if (resultMin != 0) {
            logger.error("CA3_3041");
            logger.error("CA3_" + resultMin);
            return null;
        }

        byte[] tokenRandomStr = platform.encode(tokenRandom);

        String resultStrString;
        String tokenRandomStrString;
        try {
            // Both encoded buffers are turned into ASCII strings because they are sent as HTTP
            // header values.
            resultStrString = new String(resultStr, "ASCII");
            tokenRandomStrString = new String(tokenRandomStr, "ASCII");
        } catch (UnsupportedEncodingException e) {
            logger.error("CA3_2015");
            logger.error(e.toString());
            return null;
        }

        // A failed attest exchange is followed by the heartbeat fallback here, so
        // performAttestation gets a token from either source or null.
        String token = buildTokenRequest(resultStrString, tokenRandomStrString, payloadBytes, nonceDataResponse, jniInstance, certificate);
        if (token == null) {
            token = fetchFailoverToken();
            if (token == null) {
                logger.error("CA3_3063");
                return null;
            } else {
                logger.error("CA3_3099");
            }
        }
        return token;

    }

    /**
     * Fetches a nonce from the Approov server.
     *
     * @return The open connection to the nonce endpoint
     * @throws ConnectionFailure if no successful response was received
     */
    private HttpsURLConnection fetchNonce() throws ConnectionFailure {
        // Connect to the Approov server
        int responseCode = 0;
        HttpsURLConnection connection = null;
        // At most two attempts: 502 then 200 returns the second connection, while 502 twice or a
        // single 404 ends in ConnectionFailure.
        for (int retries = 0; retries < 2; retries++) {
            try {
                connection = (HttpsURLConnection) nonceUrl.openConnection();
                PinnedSocketFactory socketFactory = new PinnedSocketFactory();
                connection.setSSLSocketFactory(socketFactory);
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
                connection.connect();
                responseCode = connection.getResponseCode();
            } catch (SocketTimeoutException ex) {
                logger.error("CA3_2022");
                logger.error(ex.toString());
                throw new ConnectionFailure(connection, ex.getMessage());
            } catch (IOException ex) {
                logger.error("CA3_2023");
                logger.error(ex.toString());
                throw new ConnectionFailure(connection, ex.getMessage());
            } catch (NoSuchAlgorithmException ex) {
                logger.error("CA3_2024");
                logger.error(ex.toString());
                throw new ConnectionFailure(connection, ex.getMessage());
            }

            // Check the status code for the request
            if (responseCode == HttpURLConnection.HTTP_OK) {
                break;
            } else {
                logger.error("CA3_3056 " + responseCode);
                connection.disconnect();
                // Only 408, 500, 502 and 504 are retried, each after a one-second pause, the last
                // attempt included.
                if (isRetryableStatus(responseCode)) {
                    logger.error("CA3_3102 " + (retries + 1));
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException iex) {
                        // ignore
                    }
                } else {
                    break;
                }
            }
        }
        if (responseCode != HttpURLConnection.HTTP_OK) {
            logger.error("CA3_3104");
            throw new ConnectionFailure(connection, "");
        }

        // Returned still open; the caller reads its headers and certificate and then disconnects
        // it.
        return connection;
    }

    /**
     * Fetches a token from the heartbeat URL.
     *
     * @return The token, or null if the operation failed.
     */
    private String fetchFailoverToken() {
        // Check whether the heartbeat URL is defined
        if (heartbeatUrl == null) {
            logger.error("CA3_3088");
            return null;
        }

        // Connect to the heartbeat server
        int responseCode = 0;
        HttpsURLConnection connection = null;
        try {
            // A single GET attempt with no retries, using the same socket factory as the other
            // connections.
            connection = (HttpsURLConnection) heartbeatUrl.openConnection();
            PinnedSocketFactory socketFactory = new PinnedSocketFactory();
            connection.setSSLSocketFactory(socketFactory);
            connection.setRequestMethod("GET");
            logger.debug("CA3_3091");
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.connect();
            responseCode = connection.getResponseCode();
        } catch (MalformedURLException exc) {
            logger.error("CA3_2025");
            logger.error(exc.toString());
            return null;
        } catch (SocketTimeoutException exc) {
            if (connection != null) connection.disconnect();
            logger.error("CA3_2026");
            logger.error(exc.toString());
            return null;
        } catch (IOException exc) {
            if (connection != null) connection.disconnect();
            logger.error("CA3_2027");
            logger.error(exc.toString());
            return null;
        } catch (NoSuchAlgorithmException e) {
            logger.error("CA3_2028");
            logger.error(e.toString());
            return null;
        }

        // Check the status code for the request
        if (responseCode != HttpURLConnection.HTTP_OK) {
            logger.error("CA3_3100 " + responseCode);
            connection.disconnect();
            return null;
        }

        // Read the token from the connection
        BufferedReader streamReader = null;
        String token = null;
        try {
            streamReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Only the first line of the body is taken; an empty body gives null, which leaves
            // usingFailover unchanged.
            token = streamReader.readLine();
            streamReader.close();
        } catch (IOException e) {
            logger.error("CA3_2020");
            connection.disconnect();
            return null;
        }

        connection.disconnect();

        logger.info("CA3_3086");

        if (token != null) {
            // Later expiry checks then use the failover heartbeat instead of the attestation
            // heartbeat.
            usingFailover = true;
        }

        return token;

    }

    /**
     * Assembles and sends the Approov Token Fetch request.
     *
     * @return The token, or null if the operation failed.
     */
    private String buildTokenRequest(String resultStrString, String tokenRandomStrString, byte[] payload, String nonce, JNIWrapper jniInstance, byte[] appCert) {
        //Prepare for sending the Approov Token fetch request
        String archString = "unknown";
        // Native codes 0 to 4 map to ABI names; any other value is sent as unknown.
        switch (jniInstance.ca3_4007()) {
            case 0:
                archString = "armeabi";
                break;
            case 1:
                archString = "armeabi-v7a";
                break;
            case 2:
                archString = "arm64-v8a";
                break;
            case 3:
                archString = "x86";
                break;
            case 4:
                archString = "x86_64";
                break;
        }

        int responseCode = 0;
        HttpsURLConnection connection = null;
        // Same retry policy as fetchNonce: two attempts, retrying only the statuses accepted by
        // isRetryableStatus.
        for (int retries = 0; retries < 2; retries++) {
            try {
                connection = (HttpsURLConnection) attestUrl.openConnection();

                // Set up the SSL socket
                PinnedSocketFactory socketFactory = new PinnedSocketFactory();
                connection.setSSLSocketFactory(socketFactory);

                // A PUT whose headers carry the library id from the native call, the nonce and the
                // two encoded native outputs.
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.addRequestProperty("LibID", Long.toString(jniInstance.ca3_4002()));
                connection.addRequestProperty("Nonce", nonce);
                connection.addRequestProperty("NonceClientHMAC", tokenRandomStrString);
                connection.addRequestProperty("AttestationHMAC", resultStrString);
                connection.addRequestProperty("Architecture", archString);
                logger.debug("CA3_3090");
                connection.setRequestMethod("PUT");
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
                if (null == appCert) logger.error("CA3_3124");
                // Built from the nonce server's raw leaf certificate.
                HostnameVerifier hostnameVerifier = new PinnedHostnameVerifier(appCert);
                connection.setHostnameVerifier(hostnameVerifier);
                connection.connect();

                // An unverified connection is abandoned without a retry and before the payload is
                // written.
                if (!socketFactory.isVerified()) {
                    logger.error("CA3_2069");
                    connection.disconnect();
                    return null;
                }
                // The payload is written only after the verification check above has passed.
                connection.getOutputStream().write(payload);
                responseCode = connection.getResponseCode();
            } catch (MalformedURLException exc) {
                logger.error("CA3_2029");
                logger.error(exc.toString());
                return null;
            } catch (SocketTimeoutException exc) {
                if (connection != null) connection.disconnect();
                logger.error("CA3_2030");
                logger.error(exc.toString());
                return null;
            } catch (IOException exc) {
                if (connection != null) connection.disconnect();
                logger.error("CA3_2031");
                logger.error(exc.toString());
                return null;
            } catch (NoSuchAlgorithmException e) {
                logger.error("CA3_2032");
                logger.error(e.toString());
                return null;
            }

            // Check the status code for the request
            if (responseCode == HttpURLConnection.HTTP_OK) {
                break;
            } else {
                logger.error("CA3_3057 " + responseCode);
                connection.disconnect();
                if (isRetryableStatus(responseCode)) {
                    logger.error("CA3_3103 " + (retries + 1));
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException iex) {
                        // ignore
                    }
                } else {
                    // 429 is not retried; it only gets its own log line.
                    if (responseCode == 429) {
                        logger.error("Maximum rate limit has been exceeded.");
                    }
                    break;
                }
            }
        }
        if (responseCode != HttpURLConnection.HTTP_OK) {
            logger.error("CA3_3105");
        }
        if (responseCode != HttpURLConnection.HTTP_OK) {
            return null;
        }

        // Read the token in from the connection
        String token = connection.getHeaderField("Token");

        // When both headers are present the platform checks them; a failed check forces the next
        // request to refetch through expireCache, though this token is still returned.
        String apkSerial = connection.getHeaderField("Snak");
        String apkSigningHash = connection.getHeaderField("Snn");
        if (apkSerial != null && apkSigningHash != null) {
            if (!platform.verifyApkSignature(apkSerial, apkSigningHash, this)) {
                logger.error("CA3_2042");
                expireCache();
            }
        } else if (apkSerial == null && apkSigningHash != null) {
            logger.error("CA3_2051");
        } else if (apkSerial != null && apkSigningHash == null) {
            logger.error("CA3_2052");
        }

        connection.disconnect();
        // Only a token from this endpoint returns the expiry to the attestation heartbeat.
        if (token != null) {
            usingFailover = false;
        }

        return token;
    }

    // Only these status codes are retried
    private static boolean isRetryableStatus(int code) {
        // 408, 500, 502 and 504 are treated as transient; every other non-200 status ends the
        // loop.
        return code == HttpURLConnection.HTTP_CLIENT_TIMEOUT
                || code == HttpURLConnection.HTTP_INTERNAL_ERROR
                || code == HttpURLConnection.HTTP_BAD_GATEWAY
                || code == HttpURLConnection.HTTP_GATEWAY_TIMEOUT;
    }

    /**
     * Two nulls match, a null against a hash does not, and two arrays match only when their
     * contents are equal.
     */
    private boolean payloadHashMatches(byte[] payload) {
        if (payload == null || payloadHash == null) {
            return payload == payloadHash;
        }

        return Arrays.equals(payload, payloadHash);
    }

    /**
     * Returns the encoded first certificate of the server chain, or null when the peer is
     * unverified, the chain is empty or encoding fails.
     */
    private static byte[] getLeafCertificate(HttpsURLConnection connection) {
        Certificate[] certs;
        try {
            certs = connection.getServerCertificates();
        } catch (SSLPeerUnverifiedException ex) {
            logger.error("CA3_3036");
            logger.error(ex.toString());
            return null;
        }
        if (certs == null || certs.length == 0) {
            logger.error("CA3_3036");
            return null;
        }
        byte[] certificate;
        try {
            certificate = certs[0].getEncoded();
        } catch (CertificateEncodingException ex) {
            logger.error("CA3_3036");
            logger.error(ex.toString());
            return null;
        }
        return certificate;
    }

    /**
     * Close failures are only logged, so every exit path of locateSigningBlock can call this
     * safely on a possibly null file.
     */
    private static void closeQuietly(RandomAccessFile closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            logger.error("CA3_2075");
        }
    }

    /**
     * Builds the CertHashes list: the main server with the nonce leaf hash, every pinned origin,
     * and the origin being added by this request.
     */
    private JSONArray buildCertHashes(byte[] appCert, AttestationRequest request) {
        // Create the initial hash
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            logger.error("CA3_2003");
            logger.error(e.toString());
        }
        // Hashes the encoded leaf certificate passed in by processResponse.
        md.update(appCert);
        byte[] digest = md.digest();
        byte[] appCertHashtmp = digest;
        // Stored as a side effect so performAttestation can confirm this hash after a non-failover
        // success.
        this.certChainHash = (byte[]) digest.clone();
        //Create the CertHashes array for both the main domain and pinned domains
        //Start with main
        JSONArray certhashes = new JSONArray();
        try {
            JSONObject pair;
            pair = new JSONObject();
            pair.put("uri", this.serverUrl.toString());
            // The main entry's hash is encoded here, while pinned entries already keep an encoded
            // hash.
            pair.put("certhash", new String(platform.encode(appCertHashtmp), "ASCII"));
            certhashes.put(pair);
            //Add all pinned certhashes
            synchronized (pinnedCerts) {
                for (Map.Entry<String, CertificatePair> entry : (Set<Map.Entry<String, CertificatePair>>) pinnedCerts.entrySet()) {
                    pair = new JSONObject();
                    pair.put("uri", entry.getKey());
                    pair.put("certhash", new String(entry.getValue().getEncodedHash(), "ASCII"));
                    certhashes.put(pair);
                }
            }
            // The new origin is listed separately because it is pinned only after this fetch
            // succeeds.
            if (request.getUrl() != null) {
                pair = new JSONObject();
                pair.put("uri", request.getUrl());
                pair.put("certhash", new String(request.getCertificates().getEncodedHash(), "ASCII"));
                certhashes.put(pair);
            }
        } catch (JSONException e) {
            logger.error("CA3_2018");
            logger.error(e.toString());
            return null;
        } catch (UnsupportedEncodingException e) {
            logger.error("CA3_2016");
            logger.error(e.toString());
            return null;
        }
        return certhashes;
    }


    /**
     * Build the JSON payload
     *
     * @param nonce      nonce passed in
     * @param appCert    encoded leaf TLS certificate of the nonce connection
     * @return the payload
     */
    private JSONObject buildPayload(String nonce, byte[] appCert, JNIWrapper jniInstance, AttestationRequest request) {
        JSONArray appInstanceData = new JSONArray();
        JSONObject payloadJson = new JSONObject();
        JSONObject jsonObject = null;

        try {
            // The nonce is echoed so the server can match the payload to its nonce response.
            payloadJson.put("Nonce", nonce);
            JSONArray certhashes = buildCertHashes(appCert, request);
            if (certhashes == null) {
                return null;
            }
            payloadJson.put("CertHashes", certhashes);

            //Construct the AppInstanceData array
            //DID: Device ID
            appInstanceData.put(buildDeviceId());
            jsonObject = new JSONObject();
            jsonObject.put("key", "AR");
            synchronized (this) {
                jsonObject.put("value", request.getReason().label);
            }
            appInstanceData.put(jsonObject);

            //Payload
            if (request.getPayloadHash() != null) {
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("key", "PAY");
                    jsonObject.put("value", new String(platform.encode(request.getPayloadHash()), "ASCII"));
                    appInstanceData.put(jsonObject);
                } catch (UnsupportedEncodingException e) {
                    logger.error("CA3_2016");
                    logger.error(e.toString());
                    return null;
                }
            }

            // Stats are only sent once the cert chain hash has been confirmed
            if (this.confirmedCertHash != null && Arrays.equals(this.certChainHash, this.confirmedCertHash)) {
                this.sendStats = true;
            } else {
                logger.info("CA3_3106");
            }

            // With stats, two entries are added: SV with value 1 and STATS with the counters.
            if (this.sendStats) {
                JSONObject statsData = buildStats();
                if (statsData == null) {
                    logger.info("CA3_2035");
                    return null;
                }
                jsonObject = new JSONObject();
                jsonObject.put("key", "SV");
                jsonObject.put("value", Integer.toString(1));
                appInstanceData.put(jsonObject);

                jsonObject = new JSONObject();
                jsonObject.put("key", "STATS");
                jsonObject.put("value", statsData);
                appInstanceData.put(jsonObject);
            }

            // Show a message appropriate to what is initiating this request
            switch (request.getReason()) {
                case LAUNCH:
                    logger.info("CA3_3079");
                    break;
                case FETCH:
                    logger.info("CA3_3081");
                    break;
                case IP:
                    logger.info("CA3_3082");
                    break;
                case DOMAIN:
                    logger.info("CA3_3080");
                    break;
                case ENVIRONMENT:
                    logger.info("CA3_3083");
                    break;
                default:
                    break;
            }

            // Version and environment
            jsonObject = new JSONObject();
            JSONArray envValue = new JSONArray();
            JSONObject verData = new JSONObject();
            verData.put("ver", "3");
            String sdkbastate = EnvironmentChecks.getSdkState();
            String debugstate = EnvironmentChecks.getDebugState();
            // dbg is 2 * sdk state + debug state, so sdk 1 with debug 0 gives 2; any other string
            // pair adds no dbg key.
            if (sdkbastate.equals("1") && debugstate.equals("1")){
                verData.put("dbg", "3");
            } else if (sdkbastate.equals("1") && debugstate.equals("0")){
                verData.put("dbg", "2");
            } else if (sdkbastate.equals("0") && debugstate.equals("1")) {
                verData.put("dbg", "1");
            } else if (sdkbastate.equals("0") && debugstate.equals("0")) {
                verData.put("dbg", "0");
            } else {
                logger.info("CA3_2536");
            }
            verData.put("root", platform.getRootState());
            // Serial number
            String serial = platform.getSerialNumber();
            if (serial != null) {
                // A missing serial is sent as an empty string, so the key is always present.
                verData.put("sn", serial);
            } else {
                verData.put("sn", "");
            }
            // ENV holds the version data serialized as a string, not a nested object, followed by
            // the request's string from buildRequest.
            envValue.put(verData.toString());
            envValue.put(request.getHmac());

            jsonObject.put("key", "ENV");
            jsonObject.put("value", envValue);
            appInstanceData.put(jsonObject);
            // Pass the device data through the native library and add it to the payload
            Map deviceData = EnvironmentChecks.getDeviceData();

            JSONObject jsonObj = new JSONObject();
            for (String i : (Set<String>) deviceData.keySet()) {
                jsonObj.put(i, deviceData.get(i));
            }
            String resultOut = jsonObj.toString();

            String encryptCDStr = jniInstance.ca3_4009(resultOut, resultOut.length());
            jsonObject = new JSONObject();
            jsonObject.put("key", "INF");
            jsonObject.put("value", encryptCDStr);
            appInstanceData.put(jsonObject);

            payloadJson.put("AppInstanceData", appInstanceData);
            return payloadJson;
        } catch (JSONException e) {
            logger.error("CA3_3042");
            logger.error(e.toString());
            return null;
        }
    }

    /**
     * Parses the ZIP end records of the file at the given path and returns where its APK Signing
     * Block starts; every failure closes the file and returns (-1, -1).
     */
    private ApkRange locateSigningBlock(String apkPath) {
        ApkRange result = new ApkRange(-1, -1);

        long fileSize;
        ByteBuffer cd;
        long cdStartOffset;
        ZipParser.EndOfCentralDir eocd;
        RandomAccessFile archive = null;
        // Seek to the signing block
        ApkFileReader apkReader;

        try {
            // Opened read-only; each later failure path closes it through closeQuietly.
            archive = new RandomAccessFile(apkPath, "r");
            fileSize = archive.length();
            apkReader = new ApkFileReader(archive, 0, fileSize);

            fileSize = archive.length();
        } catch (FileNotFoundException ex) {
            logger.error("CA3_2079");
            return result;
        } catch (IOException ex) {
            logger.error("CA3_2071");
            closeQuietly(archive);
            return result;
        } catch (Exception ex) {
            logger.error("CA3_2072");
            closeQuietly(archive);
            return result;
        }

        try {
            // Find the EOCD.
            EocdSearchResult eocdSearchResult = ZipParser.findEocd(apkReader);
            if (eocdSearchResult == null) {
                throw new ZipParser.ZipParseException("ZIP End of Central Directory record not found");
            }

            cd = (ByteBuffer) eocdSearchResult.getBuffer();
            long eocdStartOffset = (Long) eocdSearchResult.getOffset();

            // ZIP structures are little-endian.
            cd.order(ByteOrder.LITTLE_ENDIAN);

            cdStartOffset = ZipParser.getCentralDirOffset(cd);
            // The central directory must start no later than the EOCD record, and its end must not
            // pass the EOCD start.
            if (cdStartOffset > eocdStartOffset) {
                throw new ZipParser.ZipParseException("ZIP Central Directory start offset out of range: " + cdStartOffset + ". ZIP End of Central Directory offset: " + eocdStartOffset);
            }

            long cdSizeBytes = ZipParser.getCentralDirSize(cd);
            long cdEndOffset = cdStartOffset + cdSizeBytes;
            if (cdEndOffset > eocdStartOffset) {
                throw new ZipParser.ZipParseException("ZIP Central Directory overlaps with End of Central Directory" + ". CD end: " + cdEndOffset + ", EoCD start: " + eocdStartOffset);
            }

            int eocdCommentSize = ZipParser.getCommentSize(cd);
            eocd = new ZipParser.EndOfCentralDir(cdStartOffset, cdSizeBytes, eocdCommentSize, eocdStartOffset, cd);

        } catch (ZipParser.ZipParseException ex) {
            logger.error("CA3_2073");
            closeQuietly(archive);
            return result;
        } catch (IOException ex) {
            logger.error("CA3_2074");
            closeQuietly(archive);
            return result;
        } catch (Exception ex) {
            logger.error("CA3_2081");
            closeQuietly(archive);
            return result;
        }

        // Find the APK Signing Block. The block immediately precedes the Central Directory.
        Long blockOffset = null;
        try {
            long centralDirOffset = eocd.getCentralDirOffset();
            long actualCentralDirOffset = centralDirOffset + eocd.getCentralDirSize();
            long expectedCentralDirOffset = eocd.getEocdOffset();

            // Stricter than the check above: the central directory must end exactly where the EOCD
            // record begins.
            if (actualCentralDirOffset != expectedCentralDirOffset) {
                throw new ZipParser.ApkSignatureException("ZIP Central Directory is not immediately followed by End of Central Directory."
                        + " CD end: " + actualCentralDirOffset + ", EoCD start: " + expectedCentralDirOffset);
            }

            // FORMAT:
            // OFFSET       DATA TYPE  DESCRIPTION
            // * @+0  bytes uint64:    size in bytes (excluding this field)
            // * @+8  bytes payload
            // * @-24 bytes uint64:    size in bytes (same as the one above)
            // * @-16 bytes uint128:   magic
            if (centralDirOffset < 32) {
                // Needs room for at least the 32 bytes checked at the start of the block.
                throw new ZipParser.ApkSignatureException("APK too small for APK Signing Block."
                        + " ZIP Central Directory offset: " + centralDirOffset);
            }
            // The last 24 bytes before the central directory hold the footer: an 8-byte size
            // followed by the 16-byte magic value.
            long apkSigBlockOffset = centralDirOffset - 24;

            ByteBuffer footer = apkReader.read(apkSigBlockOffset, 24);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            // Both magic halves must equal these fixed constants, or no signing block is taken to
            // be present.
            if ((footer.getLong(8) != 2334950737559900225L)
                    || (footer.getLong(16) != 3617552046287187010L)) {
                throw new ZipParser.ApkSignatureException(
                        "No APK Signing Block before ZIP Central Directory");
            }
            // Read and compare size fields
            long apkSigBlockSizeInFooter = footer.getLong(0);
            // The size excludes its own leading 8-byte field, must at least cover the 24-byte
            // footer and must still fit in an int after 8 is added.
            if ((apkSigBlockSizeInFooter < footer.capacity())
                    || (apkSigBlockSizeInFooter > Integer.MAX_VALUE - 8)) {
                throw new ZipParser.ApkSignatureException("APK Signing Block size out of range: "
                        + apkSigBlockSizeInFooter);
            }
            // With a central directory at 10000 and a footer size of 4072, totalSize is 4080 and
            // the block starts at 5920.
            int totalSize = (int) (8 + apkSigBlockSizeInFooter);
            blockOffset = centralDirOffset - totalSize;
            if (blockOffset < 0) {
                throw new ZipParser.ApkSignatureException("APK Signing Block offset out of range: "
                        + blockOffset);
            }

            // The block's leading size field must repeat the footer size exactly.
            ByteBuffer header = apkReader.read(blockOffset, 8);
            header.order(ByteOrder.LITTLE_ENDIAN);
            long apkSigBlockSizeInHeader = header.getLong(0);
            if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
                throw new ZipParser.ApkSignatureException(
                        "APK Signing Block sizes in header and footer do not match: "
                                + apkSigBlockSizeInHeader + " vs " + apkSigBlockSizeInFooter);
            }

        } catch (IOException ex) {
            logger.error("CA3_2076");
            closeQuietly(archive);
            return result;
        } catch (ZipParser.ApkSignatureException ex) {
            logger.error("CA3_2077");
            closeQuietly(archive);
            return result;
        } catch (Exception ex) {
            logger.error("CA3_2082");
            closeQuietly(archive);
            return result;
        }

        closeQuietly(archive);
        // The file length is returned with the offset so processResponse can check that the offset
        // lies inside the file.
        return new ApkRange(blockOffset, fileSize);
    }

    /*
     * @return a DID entry holding the truncated SHA-256 of the unique id and the Android id
     */
    private JSONObject buildDeviceId() {
        // CALC DEVICE ID ON THE FLY
        String uniqueId = platform.getUniqueId();
        String androidId = platform.getAndroidId();

        byte[] deviceId, base64DeviceId = null;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            logger.error("CA3_2003");
            logger.error(e.toString());
        }
        // The unique id bytes and the Android id bytes are hashed in sequence, as if concatenated.
        digest.update(uniqueId.getBytes());
        digest.update(androidId.getBytes());
        deviceId = digest.digest();

        byte[] deviceIdTruncated = new byte[16];
        // Only the first 16 of the 32 digest bytes are kept.
        for (int i = 0; i < 16; i++) {
            deviceIdTruncated[i] = deviceId[i];
        }

        // The truncated digest is encoded and sent as the DID value.
        base64DeviceId = platform.encode(deviceIdTruncated);
        JSONObject jsonObject = new JSONObject();
        try {
            String tempDeviceId = new String(base64DeviceId, "ASCII");
            jsonObject.put("key", "DID");
            jsonObject.put("value", tempDeviceId);
        } catch (JSONException e) {
            logger.error(e.toString());
            logger.error("CA3_2019");
            return null;
        } catch (UnsupportedEncodingException e) {
            logger.error("CA3_2017");
            logger.error(e.toString());
            return null;
        }
        return jsonObject;
    }

    /*
     * @return JSONObject with the stats
     */
    private JSONObject buildStats() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Add the number and the type of fetches
            jsonObject.put("FFPT", Integer.toString(fetchCount.get()));
            jsonObject.put("BFPT", "0");
            // The last token is included only if one is held, and it is read under the instance
            // lock.
            synchronized (this) {
                if (currentToken != null) {
                    // And the last token
                    jsonObject.put("LT", currentToken.getValue());
                }
            }
        } catch (JSONException e) {
            // A null makes buildPayload abandon the whole payload.
            return null;
        }
        return jsonObject;
    }

    /**
     * Examines exactly the first 32 bytes, the size of the buffers processResponse passes.
     */
    private static boolean isAllZero(byte[] buffer) {
        for (int i = 0; i < 32; i++) {
            if (buffer[i] != 0) return false;
        }
        return true;
    }

    @Override
    public final void onConnectivityChange(PlatformInfo.ConnectivityState connectionState) {
        // Only CONNECTED sets the flag; other states leave it unchanged, so it stays set until the
        // next FetchTask clears it.
        switch (connectionState) {
            case CONNECTED:
                connected.getAndSet(true);
                break;
            default:
                break;
        }
    }

    protected final void clearCerts() {
        try {
            // Runs on the fetch queue, so it never overlaps a FetchTask and takes effect after the
            // requests queued before it.
            Future<Boolean> attestationDone = fetchExecutor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    pinnedCerts.clear();
                    // With pins removed and lastFetchTime at 1, the next request for an origin
                    // gets DOMAIN, and one without an origin gets FETCH unless an earlier reason
                    // applies.
                    lastFetchTime.getAndSet(1);
                    logger.error("CA3_3132");
                    return true;
                }
            });

            // Only success returns here; a timeout, a rejection or any other exception falls
            // through to the final log line.
            attestationDone.get(callbackTimeoutMs, TimeUnit.MILLISECONDS);
            return;
        } catch (java.util.concurrent.TimeoutException timeoutException) {
            logger.error("CA3_3130");
        } catch (RejectedExecutionException ex) {
            logger.error("CA3_2070");
        } catch (Exception e) {
            logger.error("CA3_3125");
        }
        logger.error("Failed to clear certs");
    }

    private static final String originOf(String urlString) {
        String uri = null;
        if (urlString == null) {
            return uri;
        }
        try {
            URI initialURI = new URI(urlString);
            //Enforce HTTPS
            String protocol = initialURI.getScheme();
            String domain = initialURI.getHost();
            String port = String.valueOf(initialURI.getPort());
            if (domain == null) {
                // With no parsed host, either the whole schemeless text sits in the path, or the
                // part before the first colon was read as the scheme; that text becomes the domain
                // and https is assumed.
                if (protocol == null) {
                    domain = initialURI.getPath();
                } else {
                    domain = protocol;
                }
                protocol = "https";
                if (domain.contains(":")) {
                    port = domain.substring(domain.indexOf((int) ':'));
                    domain = domain.substring(0, domain.indexOf((int) ':'));
                }
                // The domain is cut at the first slash, question mark or hash, so h/p?q keeps only
                // h.
                if (domain.contains("/")) {
                    domain = domain.substring(0, domain.indexOf((int) '/'));
                }
                if (domain.contains("?")) {
                    domain = domain.substring(0, domain.indexOf((int) '?'));
                }
                if (domain.contains("#")) {
                    domain = domain.substring(0, domain.indexOf((int) '#'));
                }
            }
            if (!protocol.equals("https")) {
                logger.info("Must provide a https url, or not specify the scheme (and https will be assumed)");
                return null;
            }
            // getPort returns -1 when no port was given, so 443 is used.
            if (port.equals("-1")) {
                port = "443";
            }
            // This string form is the key used by pinnedCerts and getCertHash.
            uri = protocol + "://";
            uri = uri + domain;
            uri = uri + ":";
            return uri + port;
        } catch (URISyntaxException urise) {
            logger.info("URI " + urlString + " had invalid syntax. Should follow the RFC 2396 URL format");
            return uri;
        }
    }

    /**
     * Writes 1 rather than 0, so the next request refreshes for FETCH instead of being treated as
     * a first launch.
     */
    public final void expireCache() {
        lastFetchTime.getAndSet(1);
    }

    /**
     * Returns the raw hash of the pinned pair, not the encoded one; null when the URL is rejected
     * or its origin is not pinned.
     */
    protected final byte[] getCertHash(String url) {
        CertificatePair certPair = null;

        String host = originOf(url);
        certPair = (CertificatePair) pinnedCerts.get(host);

        if (certPair == null) {
            return null;
        }

        return certPair.getHash();
    }

    @Override
    protected final void finalize() {
        try {
            // A failure in the superclass finalize is only logged, so the cleanup below still
            // runs.
            super.finalize();
        } catch (Throwable loggedAndIgnored) {
            logger.error("CA3_2021");
        }

        if (platform != null) {
            // Unregistered so connectivity events stop reaching this instance.
            platform.removeListener(this);
        }

        platform.release();

        if (workExecutor != null) {
            // shutdownNow interrupts running tasks and drops queued ones, so pending attestations
            // and callback deliveries may never complete.
            workExecutor.shutdownNow();
        }
        if (callbackExecutor != null) {
            callbackExecutor.shutdownNow();
        }
        fetchExecutor.shutdownNow();
    }
}
