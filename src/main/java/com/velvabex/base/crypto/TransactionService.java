package com.velvabex.base.crypto;

import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.base.data.utils.ApiException;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.blockchain.BlockchainClient;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Builds the signed transactions of the signed-in user with the blockchain key kit
 * (the key is stored under the user's id) and sends them.
 */
public final class TransactionService {

    // The server's answer when the user has no registered blockchain key.
    private static final int ERROR_NO_KEY = 327;

    private final BlockchainClient blockchainClient;
    private final PreferenceUtils preferenceUtils;
    private final UserRepository userRepository;

    public TransactionService(BlockchainClient blockchainClient, PreferenceUtils preferenceUtils, UserRepository userRepository) {
        this.blockchainClient = blockchainClient;
        this.preferenceUtils = preferenceUtils;
        this.userRepository = userRepository;
    }

    /**
     * A spend transaction of {@code amount} nims from the signed-in user to {@code userId}.
     */
    public final Observable<TransactionRequest> getTxForUser(final String userId, final long amount) {
        return Observable.fromCallable(new Callable<TransactionRequest>() {
            @Override
            public TransactionRequest call() throws Exception {
                String selfId = userRepository.getUserId();
                String tx = blockchainClient.createTx(selfId, UuidConverter.toBytes(selfId), UuidConverter.toBytes(userId), amount, 0L);
                return new TransactionRequest(tx);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The silent (tax reset) transaction of the signed-in user.
     */
    public final Observable<TransactionRequest> getSilentTx2() {
        return Observable.fromCallable(new Callable<TransactionRequest>() {
            @Override
            public TransactionRequest call() throws Exception {
                String selfId = userRepository.getUserId();
                String tx = blockchainClient.createSilentTx(selfId, UuidConverter.toBytes(selfId), System.currentTimeMillis());
                return new TransactionRequest(tx);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends the request through {@code call} when the transaction could be signed; without a key on
     * this device there is nothing to send and the flow fails as the server would (no key).
     */
    public final Observable<ApiResponse<Void>> validateTransaction(TransactionRequest request, Observable<ApiResponse<Void>> call) {
        String tx = request.getTx();
        if (tx == null || tx.length() == 0) {
            return Observable.error(new ApiException(ERROR_NO_KEY));
        }
        return call;
    }
}
