// Stand-in for the gomobile binding blockchain.Blockchain (not served): builds unsigned and signed transactions as Base64 JSON.
package blockchain;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A transaction is Base64(JSON). The unsigned form holds "type" and the fields of the transaction (byte values in Base64);
 * the signed form adds "unsigned" (the unsigned transaction text that was signed) and "signature".
 * The signature is made over Base64.decode(unsigned) with the key whose X.509 encoding is "pubKey".
 */
public final class Blockchain {

    private Blockchain() {
    }

    public static String newUnsignedSpendTx(byte[] pubKey, byte[] from, byte[] to, byte[] amount, byte[] fee) {
        JsonObject tx = base("spend", pubKey, from);
        put(tx, "to", to);
        put(tx, "amount", amount);
        put(tx, "fee", fee);
        return encode(tx);
    }

    public static String newSignedSpendTx(byte[] pubKey, byte[] from, byte[] to, byte[] amount, byte[] fee, byte[] signature) {
        return sign(newUnsignedSpendTx(pubKey, from, to, amount, fee), signature);
    }

    public static String newUnsignedMultiSpendTx(byte[] pubKey, byte[] from, byte[] to1, byte[] to2, byte[] amount, byte[] fee, byte[] nonce) {
        JsonObject tx = base("multiSpend", pubKey, from);
        put(tx, "to1", to1);
        put(tx, "to2", to2);
        put(tx, "amount", amount);
        put(tx, "fee", fee);
        put(tx, "nonce", nonce);
        return encode(tx);
    }

    public static String newSignedMultiSpendTx(byte[] pubKey, byte[] from, byte[] to1, byte[] to2, byte[] amount, byte[] fee, byte[] nonce, byte[] signature) {
        return sign(newUnsignedMultiSpendTx(pubKey, from, to1, to2, amount, fee, nonce), signature);
    }

    public static String newUnsignedAutopaymentTx(byte[] pubKey, byte[] from, byte[] to, byte[] amount, byte[] fee, long pause) {
        JsonObject tx = base("autopayment", pubKey, from);
        put(tx, "to", to);
        put(tx, "amount", amount);
        put(tx, "fee", fee);
        tx.addProperty("pause", pause);
        return encode(tx);
    }

    public static String newSignedAutopaymentTx(byte[] pubKey, byte[] from, byte[] to, byte[] amount, byte[] fee, long pause, byte[] signature) {
        return sign(newUnsignedAutopaymentTx(pubKey, from, to, amount, fee, pause), signature);
    }

    public static String newUnsignedTaxResetTx(byte[] pubKey, byte[] from, byte[] amount) {
        JsonObject tx = base("taxReset", pubKey, from);
        put(tx, "amount", amount);
        return encode(tx);
    }

    public static String newSignedTaxResetTx(byte[] pubKey, byte[] from, byte[] amount, byte[] signature) {
        return sign(newUnsignedTaxResetTx(pubKey, from, amount), signature);
    }

    public static String newUnsignedRevokeKeyTx(byte[] pubKey, byte[] from, byte[] pkh, byte[] nonce) {
        JsonObject tx = base("revokeKey", pubKey, from);
        put(tx, "pkh", pkh);
        put(tx, "nonce", nonce);
        return encode(tx);
    }

    public static String newSignedRevokeKeyTx(byte[] pubKey, byte[] from, byte[] pkh, byte[] nonce, byte[] signature) {
        return sign(newUnsignedRevokeKeyTx(pubKey, from, pkh, nonce), signature);
    }

    /** The JSON text of a transaction (unsigned or signed). */
    public static String decodeTx(String tx) {
        return new String(Base64.getMimeDecoder().decode(tx), StandardCharsets.UTF_8);
    }

    private static JsonObject base(String type, byte[] pubKey, byte[] from) {
        JsonObject tx = new JsonObject();
        tx.addProperty("type", type);
        put(tx, "pubKey", pubKey);
        put(tx, "from", from);
        return tx;
    }

    private static void put(JsonObject tx, String name, byte[] value) {
        tx.addProperty(name, Base64.getEncoder().encodeToString(value));
    }

    private static String encode(JsonObject tx) {
        return Base64.getEncoder().encodeToString(tx.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String sign(String unsigned, byte[] signature) {
        JsonObject tx = JsonParser.parseString(decodeTx(unsigned)).getAsJsonObject();
        tx.addProperty("unsigned", unsigned);
        put(tx, "signature", signature);
        return encode(tx);
    }
}
