/*
 * Gives callers one entry point for key and transaction operations, backed either by
 * ServiceBlockchainKit, which reaches the services package over a binding, or by a local
 * BlockchainKit when that package is missing. The constructor picks the backend once and stores it
 * in kit; each public method checks its non-null arguments and forwards unchanged to that kit.
 * With the service backend, isInitialized reports whether the binding has connected, so callers
 * should check it first; until then the forwarding methods return null or false, or do nothing.
 */
package com.velvabex.blockchain;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.velvabex.blockchainkit.BlockchainKit;
import com.velvabex.blockchainkit.IBlockchainKit;
import com.velvabex.blockchainkit.securitybox.KeyType;
import com.velvabex.services.ServicesUnavailbaleException;

import kotlin.jvm.internal.Intrinsics;

public final class BlockchainClient {

    /**
     * Final and assigned in both constructor branches, so it is never null once an instance
     * exists.
     */
    private final IBlockchainKit kit;

    public BlockchainClient(Context ctx, boolean requireService) {
        try {
            Intrinsics.checkParameterIsNotNull(ctx, "ctx");
            boolean serviceInstalled = isServicesInstalled(ctx);
            // requireService turns a missing package into a construction failure instead of a
            // switch to the local kit.
            if (requireService && !serviceInstalled) {
                throw new ServicesUnavailbaleException();
            }
            if (serviceInstalled) {
                kit = new ServiceBlockchainKit(ctx);
            } else {
                kit = new BlockchainKit(ctx);
            }
        } catch (Throwable t) {
            // Any failure, including a checked one, reaches the caller of the constructor
            // unchanged rather than wrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * With ServiceBlockchainKit this becomes true only after onServiceConnected has stored the
     * proxy.
     */
    public final boolean isInitialized() {
        return kit.isInitialized();
    }

    /**
     * ServiceBlockchainKit's initialize is empty, so with the service backend this call has no
     * effect and readiness comes from the binding.
     */
    public final void initialize() {
        kit.initialize();
    }

    /**
     * With the service backend the seed is Base64-encoded and the key type sent as its ordinal
     * before the remote call.
     */
    public final void createKeypair(String userAlias, boolean masked, byte[] seed, KeyType type) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(type, "type");
        kit.createKeypair(userAlias, masked, seed, type);
    }

    public final String getPublicKeyBase64(String userAlias, KeyType type) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(type, "type");
        return kit.getPublicKeyBase64(userAlias, type);
    }

    public final String getDsaSignatureBase64(String data, String userAlias) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        return kit.getDsaSignatureBase64(data, userAlias);
    }

    /**
     * Addresses are raw bytes at this level; the service backend converts them to Base64 text
     * before calling across the binding.
     */
    public final String createTx(String userAlias, byte[] fromAddr, byte[] toAddr, long amount, long txId) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(fromAddr, "fromAddr");
        Intrinsics.checkParameterIsNotNull(toAddr, "toAddr");
        return kit.createTx(userAlias, fromAddr, toAddr, amount, txId);
    }

    /**
     * Declares no RemoteException, yet with the service backend a remote failure is still thrown
     * through ServiceBlockchainKit's rethrow helper.
     */
    public final boolean hasKey(String userAlias, KeyType type) {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(type, "type");
        return kit.hasKey(userAlias, type);
    }

    /**
     * portion is passed through as a long; only fromAddr is converted by the service backend.
     */
    public final String createSilentTx(String userAlias, byte[] fromAddr, long portion) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(fromAddr, "fromAddr");
        return kit.createSilentTx(userAlias, fromAddr, portion);
    }

    /**
     * pkh must be non-null like the addresses and is forwarded untouched.
     */
    public final String createKeyRevokeTx(String userAlias, byte[] fromAddr, byte[] pkh, long txId) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(fromAddr, "fromAddr");
        Intrinsics.checkParameterIsNotNull(pkh, "pkh");
        return kit.createKeyRevokeTx(userAlias, fromAddr, pkh, txId);
    }

    private boolean isServicesInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Same presence check as TokenProvider: a missing package makes getPackageInfo throw
            // NameNotFoundException, which maps to false.
            packageManager.getPackageInfo("com.velvabex.services", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
