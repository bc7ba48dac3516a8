// Stand-in for the app's backend (not available): blockchain keys, accounts and signed-transaction checks.
package com.velvabex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Keys {
    static final long ACCOUNT_REWARD = 100;

    static final class Key {
        final String uid = UUID.randomUUID().toString();
        final Date createdAt = new Date();
        String pubKey, pkh;
        int asset;
        boolean revoked;
    }

    /** A parsed signed transaction. */
    static final class Tx {
        String type, to;
        long amount;
        byte[] from, pkh;
    }

    static final class Pending {
        String pubKey, accountTxHash, rewardTxHash;
        long creationTime;
    }

    private final StubServer s;
    private final Map<String, Pending> pending = new HashMap<>();
    private final java.util.Set<String> usedSignatures = new java.util.HashSet<>();
    private static Provider spongy;

    Keys(StubServer s) {
        this.s = s;
    }

    List<Key> activeKeys(StubServer.User u) {
        List<Key> out = new ArrayList<>();
        for (Key k : u.keys) if (!k.revoked) out.add(k);
        out.sort((a, b) -> b.createdAt.compareTo(a.createdAt));
        return out;
    }

    Object route(StubServer.Req r, StubServer.User u, String a) {
        switch (r.method + " " + a) {
            case "GET keys": return keyList(u);
            case "POST keys": return addKey(u, r.json());
            case "POST keys/account/prepare": return prepare(u, r.json());
            case "POST keys/account": return createAccount(u, r.json());
            case "POST keys/transaction": return revoke(u, r.json());
            default: throw new StubServer.Err(StubServer.NOT_FOUND);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Object keyList(StubServer.User u) {
        Map<Integer, List<Object>> byAsset = new HashMap<>();
        for (Key k : activeKeys(u)) {
            byAsset.computeIfAbsent(k.asset, x -> new ArrayList<>()).add(StubServer.map("uid", k.uid, "pkh", k.pkh,
                    "pubkey", k.pubKey, "createdAt", k.createdAt.getTime(), "asset", k.asset));
        }
        List<Object> accounts = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> e : byAsset.entrySet()) {
            accounts.add(StubServer.map("asset", e.getKey(), "userId", u.id, "pubkeys", e.getValue()));
        }
        return StubServer.map("accounts", accounts);
    }

    private Object addKey(StubServer.User u, JsonObject b) {
        String pub = pubKeyIn(b);
        if (!u.account) throw new StubServer.Err(StubServer.CREATE_ACCOUNT);
        register(u, pub, intIn(b, "type", "keyType", "asset"));
        return null;
    }

    private Object prepare(StubServer.User u, JsonObject b) {
        String pub = pubKeyIn(b);
        if (u.account) throw new StubServer.Err(StubServer.ADD_KEY_AGAIN);
        Pending p = new Pending();
        p.pubKey = pub;
        p.creationTime = System.currentTimeMillis();
        p.accountTxHash = Base64.getEncoder().encodeToString(digest("SHA-256", (u.id + pub + p.creationTime).getBytes(StandardCharsets.UTF_8)));
        p.rewardTxHash = Base64.getEncoder().encodeToString(digest("SHA-256", (p.creationTime + pub + u.id).getBytes(StandardCharsets.UTF_8)));
        pending.put(u.id, p);
        return StubServer.map("accountTxHash", p.accountTxHash, "rewardTxHash", p.rewardTxHash, "creationTime", p.creationTime);
    }

    private Object createAccount(StubServer.User u, JsonObject b) {
        Pending p = pending.get(u.id);
        String pub = pubKeyIn(b);
        if (u.account) throw new StubServer.Err(StubServer.ADD_KEY_AGAIN);
        if (p == null || !p.pubKey.equals(pub)) throw new StubServer.Err(StubServer.BAD_ARGUMENT);
        boolean accountSigned = false, rewardSigned = false;
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!e.getValue().isJsonObject()) continue;
            JsonObject sig = e.getValue().getAsJsonObject();
            String hash = StubServer.str(sig, "txHash"), signature = StubServer.str(sig, "signature");
            if (hash == null || signature == null) continue;
            if (!verify(pub, Base64.getDecoder().decode(hash), Base64.getDecoder().decode(signature))) {
                throw new StubServer.Err(StubServer.TX_FAILED);
            }
            accountSigned |= hash.equals(p.accountTxHash);
            rewardSigned |= hash.equals(p.rewardTxHash);
        }
        if (!accountSigned) throw new StubServer.Err(StubServer.TX_FAILED);
        pending.remove(u.id);
        u.account = true;
        register(u, pub, 0);
        if (rewardSigned) {
            u.balance += ACCOUNT_REWARD;
            s.event(u, 37, null, ACCOUNT_REWARD);
        }
        return null;
    }

    private Object revoke(StubServer.User u, JsonObject b) {
        Tx tx = verifiedTx(u, b);
        if (tx.type != null && !tx.type.equalsIgnoreCase("revokeKey")) throw new StubServer.Err(StubServer.TX_FAILED);
        String pkh = tx.pkh == null ? null : new String(tx.pkh, StandardCharsets.UTF_8);
        String uid = tx.from != null && tx.from.length == 16 ? uuid(tx.from) : null;
        for (Key k : activeKeys(u)) {
            if (k.pkh.equals(pkh) || k.uid.equals(uid)) {
                k.revoked = true;
                return null;
            }
        }
        throw new StubServer.Err(StubServer.BAD_ARGUMENT);
    }

    private void register(StubServer.User u, String pub, int asset) {
        for (Key k : activeKeys(u)) if (k.pubKey.equals(pub)) return;
        Key k = new Key();
        k.pubKey = pub;
        k.asset = asset;
        k.pkh = Base64.getEncoder().encodeToString(digest("SHA3-256", Base64.getDecoder().decode(pub)));
        u.keys.add(k);
    }

    // ---------------------------------------------------------------- signed transactions

    /**
     * Reads the signed tx of the body, checks it against the user's keys. The tx is the JSON that the body's
     * first plain field holds in Base64, else the body itself; it gives pubKey, signature and unsigned (or
     * payload), and that signed JSON gives type, from, pkh, amount and to (or to1).
     */
    Tx verifiedTx(StubServer.User u, JsonObject body) {
        JsonObject t = body;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) continue;
            try {
                JsonElement parsed = JsonParser.parseString(new String(Base64.getDecoder().decode(e.getValue().getAsString().trim()), StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) t = parsed.getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
            break;
        }
        if (activeKeys(u).isEmpty()) throw new StubServer.Err(StubServer.NO_KEY);
        String pub = StubServer.str(t, "pubKey");
        byte[] payload = bytes(t, t.has("unsigned") ? "unsigned" : "payload"), signature = bytes(t, "signature");
        boolean known = false;
        for (Key k : activeKeys(u)) known |= k.pubKey.equals(pub);
        if (!known || payload == null || signature == null || !verify(pub, payload, signature)) {
            throw new StubServer.Err(StubServer.TX_FAILED);
        }
        if (!usedSignatures.add(Base64.getEncoder().encodeToString(signature))) throw new StubServer.Err(StubServer.TX_FAILED); // replay
        try { // fields inside the signed payload bind the signature to them
            JsonElement signed = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8));
            if (signed.isJsonObject()) t = signed.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        if (t.has("pubKey") && !pub.equals(StubServer.str(t, "pubKey"))) throw new StubServer.Err(StubServer.TX_FAILED);
        Tx tx = new Tx();
        tx.type = StubServer.str(t, "type");
        tx.from = bytes(t, "from");
        tx.pkh = bytes(t, "pkh");
        tx.amount = number(t, "amount");
        String toField = t.has("to") ? "to" : "to1";
        byte[] to = bytes(t, toField);
        String toId = StubServer.str(t, toField);
        if (to != null) tx.to = to.length == 16 ? uuid(to) : new String(to, StandardCharsets.UTF_8);
        if (toId != null && s.users.containsKey(toId)) tx.to = toId;
        if (!"revokeKey".equalsIgnoreCase(tx.type) && tx.from != null && tx.from.length == 16 && !uuid(tx.from).equals(u.id)) {
            throw new StubServer.Err(StubServer.TX_FAILED);
        }
        return tx;
    }

    static String uuid(byte[] b) {
        ByteBuffer bb = ByteBuffer.wrap(b);
        return new UUID(bb.getLong(), bb.getLong()).toString();
    }

    static byte[] bytes(JsonObject o, String name) {
        String v = StubServer.str(o, name);
        if (v == null) return null;
        try {
            return Base64.getDecoder().decode(v);
        } catch (IllegalArgumentException e) {
            return v.getBytes(StandardCharsets.UTF_8);
        }
    }

    static long number(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return 0;
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsLong();
        String v = e.getAsString();
        if (v.matches("-?\\d+")) return Long.parseLong(v);
        byte[] b = Base64.getDecoder().decode(v);
        return b.length == 8 ? ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getLong() : 0;
    }

    static int intIn(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement e = o.get(n);
            if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsInt();
        }
        return 0;
    }

    /** The first string field of the body that is a Base64 X.509 public key. */
    static String pubKeyIn(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive() && publicKey(e.getValue().getAsString()) != null) return e.getValue().getAsString();
        }
        throw new StubServer.Err(StubServer.BAD_ARGUMENT);
    }

    static byte[] digest(String alg, byte[] in) {
        try {
            return MessageDigest.getInstance(alg).digest(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized Provider spongy() {
        if (spongy == null) spongy = new org.spongycastle.jce.provider.BouncyCastleProvider();
        return spongy;
    }

    static PublicKey publicKey(String b64) {
        byte[] der;
        try {
            der = Base64.getDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (String alg : new String[]{"EC", "RSA", "DSA"}) {
            for (int i = 0; i < 2; i++) {
                try {
                    KeyFactory f = i == 0 ? KeyFactory.getInstance(alg) : KeyFactory.getInstance(alg, spongy());
                    return f.generatePublic(new X509EncodedKeySpec(der));
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    static boolean verify(String pubB64, byte[] data, byte[] signature) {
        PublicKey key = publicKey(pubB64);
        if (key == null) return false;
        String a = key.getAlgorithm().startsWith("EC") ? "ECDSA" : key.getAlgorithm();
        for (String alg : new String[]{"SHA256with" + a, "SHA1with" + a, "SHA512with" + a, "NONEwith" + a}) {
            for (int i = 0; i < 2; i++) {
                try {
                    Signature sig = i == 0 ? Signature.getInstance(alg) : Signature.getInstance(alg, spongy());
                    sig.initVerify(key);
                    sig.update(data);
                    if (sig.verify(signature)) return true;
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }
}
