/*
 * Gson-mapped event payload that keeps user, post, purchase, refund and tax fields side by side in
 * one flat class. Gson fills only the fields whose keys appear in the JSON, so the rest stay null
 * or zero. Primitive fields cannot tell an absent key from an explicit zero. Apart from plain
 * accessors, the class derives a verification flag and exposes extra accessor names for the refund
 * amount and the wallet order id. EventV3 holds one of these under its data key.
 */
package com.velvabex.events.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.velvabex.base.data.user.Gender;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class EventGeneral {
    private String avatarUrl;
    private String displayName;
    /**
     * Filled from the JSON by Gson through whatever adapters its Gson instance registers for
     * Gender; stays null when the key is absent.
     */
    private Gender gender;
    private String userId;

    private String postId;
    private String photoId;
    /**
     * nimAmount and amount are separate long values, while refundAmount below is an int, so the
     * amount fields do not share a numeric range.
     */
    private long nimAmount;
    private long amount;
    private String previewUrl;
    /**
     * Both genuine levels default to 0 when the payload omits them; isVerified reads only the new
     * level.
     */
    private int newGenuineLevel;
    private int previousGenuineLevel;
    private String requestId;

    private String text;
    private int refRewardType;

    private String purchaseId;
    private String offerId;
    private long cost;
    /**
     * The date fields are parsed by Gson's configured date handling and stay null when the key is
     * missing.
     */
    private java.util.Date expireAt;
    private String verificationCode;
    private String merchantName;


    private String merchantId;
    private int refundAmount;

    private String reason;
    private String offerPreviewUrl;
    /**
     * The JSON key is edition, not offerVersion, so renaming this field leaves the mapping intact,
     * but changing the annotation does not.
     */
    @SerializedName("edition")
    private int offerVersion;

    private long taxAmount;
    private long taxBase;
    private java.util.Date taxDate;
    private String walletOrderId;

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final Gender getGender() {
        return gender;
    }

    public final void setGender(Gender gender) {
        this.gender = gender;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getPostId() {
        return postId;
    }

    public final void setPostId(String postId) {
        this.postId = postId;
    }

    public final String getPhotoId() {
        return photoId;
    }

    public final void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public final long getNimAmount() {
        return nimAmount;
    }

    public final void setNimAmount(long nimAmount) {
        this.nimAmount = nimAmount;
    }

    public final long getAmount() {
        return amount;
    }

    public final void setAmount(long amount) {
        this.amount = amount;
    }

    public final String getPreviewUrl() {
        return previewUrl;
    }

    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final int getNewGenuineLevel() {
        return newGenuineLevel;
    }

    public final void setNewGenuineLevel(int newGenuineLevel) {
        this.newGenuineLevel = newGenuineLevel;
    }

    public final int getPreviousGenuineLevel() {
        return previousGenuineLevel;
    }

    public final void setPreviousGenuineLevel(int previousGenuineLevel) {
        this.previousGenuineLevel = previousGenuineLevel;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final int getRefRewardType() {
        return refRewardType;
    }

    public final void setRefRewardType(int refRewardType) {
        this.refRewardType = refRewardType;
    }

    public final String getPurchaseId() {
        return purchaseId;
    }

    public final void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public final String getOfferId() {
        return offerId;
    }

    public final void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public final long getCost() {
        return cost;
    }

    public final void setCost(long cost) {
        this.cost = cost;
    }

    public final java.util.Date getExpireAt() {
        return expireAt;
    }

    public final void setExpireAt(java.util.Date expireAt) {
        this.expireAt = expireAt;
    }

    public final String getVerificationCode() {
        return verificationCode;
    }

    public final void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public final String getMerchantName() {
        return merchantName;
    }

    public final void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public final String getMerchantId() {
        return merchantId;
    }

    public final void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public final int getRefundAmount() {
        return refundAmount;
    }

    public final void setRefundAmount(int refundAmount) {
        this.refundAmount = refundAmount;
    }

    public final String getReason() {
        return reason;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final String getOfferPreviewUrl() {
        return offerPreviewUrl;
    }

    public final void setOfferPreviewUrl(String offerPreviewUrl) {
        this.offerPreviewUrl = offerPreviewUrl;
    }

    public final int getOfferVersion() {
        return offerVersion;
    }

    public final void setOfferVersion(int offerVersion) {
        this.offerVersion = offerVersion;
    }

    public final long getTaxAmount() {
        return taxAmount;
    }

    public final void setTaxAmount(long taxAmount) {
        this.taxAmount = taxAmount;
    }

    public final long getTaxBase() {
        return taxBase;
    }

    public final void setTaxBase(long taxBase) {
        this.taxBase = taxBase;
    }

    public final java.util.Date getTaxDate() {
        return taxDate;
    }

    public final void setTaxDate(java.util.Date taxDate) {
        this.taxDate = taxDate;
    }

    public final String getWalletOrderId() {
        return walletOrderId;
    }

    public final void setWalletOrderId(String walletOrderId) {
        this.walletOrderId = walletOrderId;
    }

    /**
     * True only when the new level equals exactly 1: a level of 1 gives true, while 0 or 2 both
     * give false.
     */
    public final boolean isVerified() {
        return newGenuineLevel == 1;
    }

    /**
     * Returns refundAmount, not amount, so it shares its value with getRefundAmount.
     */
    public final int getAmountInt() {
        return refundAmount;
    }

    public final void setAmount(int refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * getOrderId and setOrderId read and write the same walletOrderId field as getWalletOrderId
     * and setWalletOrderId.
     */
    public final String getOrderId() {
        return walletOrderId;
    }

    public final void setOrderId(String orderId) {
        // A null orderId throws here at once, while setWalletOrderId stores null without
        // complaint.
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");
        this.walletOrderId = orderId;
    }
}
