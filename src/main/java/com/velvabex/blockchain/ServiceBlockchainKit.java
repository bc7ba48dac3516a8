/*
 * Implements IBlockchainKit by forwarding each operation to a blockchain service in the services
 * package over an Android binding. The constructor starts the bind, the connection callback stores
 * the typed proxy in service, and each operation copies that field, turns byte arrays into Base64
 * strings and KeyType values into ordinals, and calls the matching remote method. Until the
 * connection arrives, and after a disconnect, value-returning operations give null or false and
 * void ones do nothing, so isInitialized is the readiness check callers have.
 */
package com.velvabex.blockchain;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.velvabex.blockchainkit.IBlockchainKit;
import com.velvabex.blockchainkit.securitybox.KeyType;
import com.velvabex.services.IBlockchainService;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceBlockchainKit implements IBlockchainKit {

    /**
     * Written by the connection callbacks and read by every operation; null means not yet
     * connected or disconnected.
     */
    private IBlockchainService service = null;
    private boolean initialized;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Intrinsics.checkParameterIsNotNull(componentName, "componentName");
            Intrinsics.checkParameterIsNotNull(iBinder, "iBinder");
            // After this assignment isInitialized turns true and the operations start reaching the
            // service.
            service = IBlockchainService.BlockchainStub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Intrinsics.checkParameterIsNotNull(componentName, "componentName");
            // Puts every operation back to its not-connected result until a new onServiceConnected
            // arrives.
            service = null;
        }
    };

    public ServiceBlockchainKit(Context ctx) {
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
        if (service == null) {
            Intent intent = new Intent();
            intent.setAction("com.velvabex.blockchain");
            intent.setPackage("com.velvabex.services");
            // Naming the exact component alongside the action and package makes the intent
            // explicit.
            intent.setClassName("com.velvabex.services", "com.velvabex.services.BlockchainService");
            // The bind result is only logged; when it is false the callback never fires and
            // service stays null.
            boolean isBound = ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            Log.d("BC_OUT", "isBound - " + isBound);
        }
    }

    @Override
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public boolean isInitialized() {
        // Readiness is the presence of the proxy, not anything initialize or setInitialized does.
        return service != null;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void createKeypair(String userAlias, boolean masked, byte[] seed, KeyType type) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(type, "type");
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so a 3-byte seed
        // becomes 4 characters plus a line break, and the service receives exactly that text.
        String seedBase64 = Base64.encodeToString(seed, Base64.DEFAULT);
        IBlockchainService current = service;
        if (current != null) {
            // ordinal() sends the constant's declaration position, so reordering KeyType changes
            // which key type the service sees.
            current.createKeypair(userAlias, masked, seedBase64, type.ordinal());
        }
    }

    @Override
    public String getPublicKeyBase64(String userAlias, KeyType type) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(type, "type");
        IBlockchainService current = service;
        // Returns null when not connected, which callers cannot tell apart from a null result of
        // the remote call itself.
        return current != null ? current.getPublicKeyBase64(userAlias, type.ordinal()) : null;
    }

    @Override
    public String getSha3PublicKey(String userAlias, KeyType type) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(type, "type");
        IBlockchainService current = service;
        return current != null ? current.getSha3PublicKey(userAlias, type.ordinal()) : null;
    }

    @Override
    public String getDsaSignatureBase64(String data, String userAlias) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        IBlockchainService current = service;
        return current != null ? current.getDsaSignatureBase64(data, userAlias) : null;
    }

    @Override
    public String createTx(String userAlias, byte[] fromAddr, byte[] toAddr, long amount, long txId) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(fromAddr, "fromAddr");
        Intrinsics.checkParameterIsNotNull(toAddr, "toAddr");
        // Encoding runs before the connection check, so it happens even when the remote call is
        // then skipped.
        String fromAddrBase64 = Base64.encodeToString(fromAddr, Base64.DEFAULT);
        String toAddrBase64 = Base64.encodeToString(toAddr, Base64.DEFAULT);
        IBlockchainService current = service;
        return current != null ? current.createTx(userAlias, fromAddrBase64, toAddrBase64, amount, txId) : null;
    }

    @Override
    public String createMultiTx(String userAlias, byte[] fromAddr, byte[] toAddr1, long amount1, byte[] toAddr2, long amount2, long txId) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(fromAddr, "fromAddr");
        Intrinsics.checkParameterIsNotNull(toAddr1, "toAddr1");
        Intrinsics.checkParameterIsNotNull(toAddr2, "toAddr2");
        String fromAddrBase64 = Base64.encodeToString(fromAddr, Base64.DEFAULT);
        String toAddr1Base64 = Base64.encodeToString(toAddr1, Base64.DEFAULT);
        String toAddr2Base64 = Base64.encodeToString(toAddr2, Base64.DEFAULT);
        IBlockchainService current = service;
        // Amounts and txId pass through as longs unchanged; only the three addresses become Base64
        // strings.
        return current != null ? current.createMultiTx(userAlias, fromAddrBase64, toAddr1Base64, amount1, toAddr2Base64, amount2, txId) : null;
    }

    @Override
    public String createAutopaymentTx(String userAlias, byte[] fromAddr, byte[] toAddr, long amount, long autoAmount, long txId) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(fromAddr, "fromAddr");
        Intrinsics.checkParameterIsNotNull(toAddr, "toAddr");
        String fromAddrBase64 = Base64.encodeToString(fromAddr, Base64.DEFAULT);
        String toAddrBase64 = Base64.encodeToString(toAddr, Base64.DEFAULT);
        IBlockchainService current = service;
        // amount and autoAmount keep this order in the remote call, so swapping them here would
        // swap them on the service side.
        return current != null ? current.createAutopaymentTx(userAlias, fromAddrBase64, toAddrBase64, amount, autoAmount, txId) : null;
    }

    @Override
    public String createSilentTx(String userAlias, byte[] fromAddr, long portion) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(fromAddr, "fromAddr");
        String fromAddrBase64 = Base64.encodeToString(fromAddr, Base64.DEFAULT);
        IBlockchainService current = service;
        // portion is forwarded as is; only the address needs encoding.
        return current != null ? current.createSilentTx(userAlias, fromAddrBase64, portion) : null;
    }

    @Override
    public String createKeyRevokeTx(String userAlias, byte[] fromAddr, byte[] pkh, long txId) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(fromAddr, "fromAddr");
        Intrinsics.checkParameterIsNotNull(pkh, "pkh");
        String fromAddrBase64 = Base64.encodeToString(fromAddr, Base64.DEFAULT);
        // pkh is encoded like the address, so the remote side receives only strings and longs.
        String pkhBase64 = Base64.encodeToString(pkh, Base64.DEFAULT);
        IBlockchainService current = service;
        return current != null ? current.createKeyRevokeTx(userAlias, fromAddrBase64, pkhBase64, txId) : null;
    }

    @Override
    public boolean hasKey(String userAlias, KeyType type) {
        try {
            Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
            Intrinsics.checkParameterIsNotNull(type, "type");
            IBlockchainService current = service;
            // Short-circuits to false when not connected, so a false result does not prove the key
            // is absent on the service.
            return current != null && current.hasKey(userAlias, type.ordinal());
        } catch (Throwable t) {
            // hasKey declares no checked exceptions, so a RemoteException from the proxy escapes
            // through this helper instead of being wrapped.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void removeKey(String userAlias, KeyType type) throws RemoteException {
        Intrinsics.checkParameterIsNotNull(userAlias, "userAlias");
        Intrinsics.checkParameterIsNotNull(type, "type");
        IBlockchainService current = service;
        // When not connected nothing is removed and the method still returns normally.
        if (current != null) {
            current.removeKey(userAlias, type.ordinal());
        }
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so whatever was caught is thrown as the same
        // object.
        throw (T) thrown;
    }
}
