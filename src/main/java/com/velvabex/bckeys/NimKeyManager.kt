/*
 * Creates a fresh keypair for a user through the blockchain client and then either registers the
 * public key with the backend or creates a blockchain account with it, reporting the outcome to
 * one KeyListener. requestKeys starts the flow: fetchPubKey runs on the io scheduler and
 * processKeyObject picks a path on the main thread. The register path calls addPublicKey, then
 * fetchKeyList, which queues surplus old keys for revokeKey to revoke one by one. The account path
 * prepares the account, signs the returned hashes and posts them. handleApiError stores keyBlocked
 * and errorCode, which change how the next requestKeys call behaves.
 */
package com.velvabex.bckeys

import android.text.TextUtils
import com.velvabex.base.crypto.TransactionRequest
import com.velvabex.base.crypto.UuidConverter
import com.velvabex.base.data.user.Optional
import com.velvabex.base.data.utils.ApiException
import com.velvabex.base.data.utils.ErrorHandler
import com.velvabex.base.data.utils.RxErrorHandlingKt.applyResultTransform
import com.velvabex.base.data.utils.RxErrorHandlingKt.subscribeSafely
import com.velvabex.base.data.utils.RxErrorHandlingKt.unwrapResultBody
import com.velvabex.base.presentation.utils.ErrorReporter
import com.velvabex.blockchain.BlockchainClient
import com.velvabex.bckeys.api.BcKeysApi
import com.velvabex.bckeys.exaptation.KeyException
import com.velvabex.bckeys.data.model.Account
import com.velvabex.bckeys.model.PubKey
import com.velvabex.bckeys.model.TxSignature
import com.velvabex.bckeys.request.AddPublicKeyRequest
import com.velvabex.bckeys.request.CreateAccountRequest
import com.velvabex.bckeys.request.PrepareAccountRequest
import com.velvabex.bckeys.response.PrepareAccountResponse
import com.velvabex.blockchainkit.securitybox.KeyType
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.security.SecureRandom
import java.util.concurrent.Callable

class NimKeyManager(
        private val mBlockchain: BlockchainClient,
        private val mNimApi: BcKeysApi,
        private val mErrorHandler: ErrorHandler
) {
    private val disposables = CompositeDisposable()
    /**
     * Keys waiting to be revoked. trimKeys fills this list and revokeKey empties it from the end.
     */
    private var keys = mutableListOf<PubKey>()
    /**
     * Set after backend error 331. It is passed to createKeypair on the next key generation.
     */
    private var keyBlocked = false
    private var listener: KeyListener? = null
    /**
     * Set only by requestKeys. Reading userId or keyType on any flow that runs before requestKeys
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var userId: String
    private lateinit var keyType: KeyType

    fun requestKeys(userId: String, register: Boolean, keyType: KeyType = KeyType.NIM) {
        this.userId = userId
        this.keyType = keyType
        disposables.add(fetchPubKey(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ processKeyObject(it, register)},
                        { handleError(it) }))

    }

    /**
     * A pending errorCode overrides the register flag: 322 forces registration and 324 forces
     * account creation. Resetting it to 0 makes the override apply to one call only.
     */
    private fun processKeyObject(pubKeyO: Optional<String>, register: Boolean) {
        if (pubKeyO.isEmpty()) {
            listener?.onError(KeyException(-7))
        } else {
            if (errorCode == 322) {
                // Backend reported 322: add the public key again, then reload the key list
                errorCode = 0
                registerAccount(pubKeyO.get()!!, keyType)
            } else if (errorCode == 324) {
                // Backend reported 324: create the account with the public key
                errorCode = 0
                submitTxRequest(pubKeyO.get()!!, userId)
            } else if (register) {
                registerAccount(pubKeyO.get()!!, keyType)
            } else {
                // Create the account with the new public key
                submitTxRequest(pubKeyO.get()!!, userId)
            }
        }
    }

    private fun handleError(e: Throwable) {
        ErrorReporter.report(e)
        listener?.onError(KeyException(-7))
    }

    private fun registerAccount(pubKey: String, keyType: KeyType) {
        val request = mNimApi.addPublicKey(AddPublicKeyRequest(pubKey, keyType.ordinal))
        disposables.add(subscribeSafely(
                applyResultTransform(request, mErrorHandler),
                { fetchKeyList() },
                { handleApiError(it) }))
    }

    private fun submitTxRequest(pubKey: String, userId: String) {
        disposables.add(subscribeSafely(
                unwrapResultBody(mNimApi.prepareCreateAccount(PrepareAccountRequest(pubKey)), null),
                { submitAccountTx(it, pubKey, userId) },
                { handleApiError(it) }))
    }

    private fun submitAccountTx(
            it: PrepareAccountResponse,
            pubKey: String,
            userId: String
    ) {
        disposables.add(subscribeSafely(
                applyResultTransform(createAccountTxs(it, pubKey, userId)
                        .toObservable()
                        .flatMap { mNimApi.createAccountBlockchain(it) }, mErrorHandler),
                { listener?.onComplete() },
                { handleApiError(it) }))
    }

    /**
     * Maybe.concat emits the account signature and then the reward signature, skipping any that
     * come out empty. The list can therefore hold fewer than two items. For example, with no
     * account signature, the reward signature ends up at index 0.
     */
    private fun createAccountTxs(
            it: PrepareAccountResponse,
            pubKey: String,
            userId: String
    ) = Maybe.concat(
            createTxHashMaybe(it.accountTxHash, userId),
            createTxHashMaybe(it.rewardTxHash, userId))
            .toList()
            .map(AccountTxMapper(pubKey, it))

    /**
     * When buildTxHash returns null, fromCallable completes empty instead of emitting.
     */
    private fun createTxHashMaybe(txHash: String?, userId: String?): Maybe<TxSignature> =
            Maybe.fromCallable(Callable { buildTxHash(txHash, userId) })

    /**
     * Returns null when the hash is empty or the client returns an empty signature.
     */
    private fun buildTxHash(txHash: String?, userId: String?): TxSignature? {
        var mTxSignature: TxSignature? = null
        if (!TextUtils.isEmpty(txHash)) {
            val signature: String? = mBlockchain.getDsaSignatureBase64(txHash!!, userId)
            if (!TextUtils.isEmpty(signature)) {
                mTxSignature = TxSignature(txHash, signature!!)
            }
        }
        return mTxSignature
    }

    private fun fetchKeyList() {
        disposables.add(subscribeSafely(unwrapResultBody(mNimApi.getKeys(), mErrorHandler),
                {
                    // Only accounts whose asset equals keyType.ordinal are trimmed. The surplus
                    // keys from each matching account are appended to the same queue.
                    for (account: Account in it.accounts) {
                        if (account.asset == keyType.ordinal) {
                            account.pubkeys?.let { trimKeys(it) }
                        }
                    }
                    revokeKey()
                },
                { reportRevokeError(it) }))
    }

    /**
     * Example: with 7 keys sorted newest first, subList(5, 7) queues the two oldest keys. Lists of
     * 5 or fewer keys add nothing.
     */
    private fun trimKeys(pubKeys: MutableList<PubKey>) {
        val listSize = pubKeys.size
        if (listSize > 5) {
            // keep the five newest keys, queue the older ones for revocation
            val sorted = pubKeys.sortedWith(KeyTimeComparator())
            keys.addAll(sorted.subList(5, listSize))
        }
    }

    /**
     * The first call passes null, so the remove does nothing. Each later call removes the key just
     * handled and then takes the new last key. Success and failure both recurse, so the chain ends
     * after one round per queued key and then calls onComplete.
     */
    private fun revokeKey(revokedKey: PubKey? = null) {
        keys.remove(revokedKey)
        if (keys.isEmpty()) {
            listener?.onComplete()
        } else {
            val pubKey: PubKey = keys.last()
            val request = createRevokeTx(pubKey)
                    .toObservable()
                    .flatMap { mNimApi.sendTransaction(TransactionRequest(it)) }
            // retry resubscribes the whole chain, including createRevokeTx. Each retry therefore
            // builds a new transaction with a new timestamp, for up to four attempts.
            val result = applyResultTransform(request, mErrorHandler).retry(3)
            // Retry 3 times; on error report it and go on with the next key
            disposables.add(subscribeSafely(
                    result,
                    { revokeKey(pubKey) },
                    { ErrorReporter.report(it); revokeKey(pubKey) }
            ))
        }
    }

    private fun createRevokeTx(key: PubKey): Single<String> {
        return Single.fromCallable(Callable {
            val uidBytes = UuidConverter.toBytes(key.uid)
            // String.toByteArray uses UTF-8 by default in Kotlin.
            val pkhBytes = key.pkh.toByteArray()
            mBlockchain.createKeyRevokeTx(
                    userId,
                    uidBytes,
                    pkhBytes.copyOf(), System.currentTimeMillis())
        })
    }

    private fun reportRevokeError(e: Throwable) {
        ErrorReporter.report(e)
        listener?.onError(KeyException(-9))
    }

    /**
     * A null or empty public key becomes Optional.empty, which processKeyObject reports as error
     * -7.
     */
    private fun fetchPubKey(userId: String): Single<Optional<String>> = Single.fromCallable(Callable {
        val pubKey = loadKey(userId)
        if (TextUtils.isEmpty(pubKey)) Optional.COMPANION.empty<String>() else Optional.COMPANION.of(pubKey!!)
    })

    /**
     * apply returns mBlockchain. createKeypair runs only for its side effect, using 32 fresh
     * random bytes on every call, and getPublicKeyBase64 then reads the key it produced.
     */
    private fun loadKey(userId: String) = mBlockchain.apply {
        createKeypair(userId, keyBlocked, ByteArray(32).also { SecureRandom().nextBytes(it) }, keyType)
    }.getPublicKeyBase64(userId, keyType)

    /**
     * Maps backend errors to listener errors. A null code or 216 gives -10. Code 331 gives -8 and
     * blocks keys for the next generation. Codes 322 and 324 give -8 and are remembered for the
     * next requestKeys. Any other code forwards the ApiException itself.
     */
    private fun handleApiError(e: Throwable) {
        ErrorReporter.report(e)
        val apiEx = ApiException.from(e)
        val errorCode = apiEx?.errorCode
        if (errorCode == null) {
            listener?.onError(KeyException(-10))
        } else if (errorCode == 216) {
            listener?.onError(KeyException(-10))
        } else if (errorCode == 331) {
            keyBlocked = true
            listener?.onError(KeyException(-8))
        } else if (errorCode == 324 || errorCode == 322) {
            this.errorCode = errorCode
            listener?.onError(KeyException(-8))
        } else {
            listener?.onError(apiEx!!)
        }
    }

    fun setListener(listener: KeyListener) {
        this.listener = listener
    }

    fun hasKey(userId: String, keyType: KeyType = KeyType.NIM) = mBlockchain.hasKey(userId, keyType)

    /**
     * 0 means no pending backend code. It is only set to 322 or 324 by handleApiError and cleared
     * by processKeyObject.
     */
    private var errorCode = 0

    class KeyTimeComparator : Comparator<PubKey> {
        /**
         * The arguments are swapped, so keys sort by createdAt in descending order, newest first.
         */
        override fun compare(o1: PubKey, o2: PubKey) = compareValues(o2.createdAt, o1.createdAt)
    }

    /**
     * Builds the create-account request from the signatures in emission order. The second
     * signature is included only when exactly two are present.
     */
    class AccountTxMapper(private val pubKey: String, private val response: PrepareAccountResponse)
        : Function<List<TxSignature>, CreateAccountRequest> {
        override fun apply(it: List<TxSignature>) =
                CreateAccountRequest(
                        pubKey,
                        response.creationTime,
                        it[0],
                        if (it.size == 2) it[1] else null)
    }
}
