/*
 * Holds one event as a flat value record for storage. It has the header (id, creation date,
 * timestamp, type) followed by every payload column, with the optional ones held as nullable boxed
 * types. Instances are filled only through the constructor and read through getters. EventDbMapper
 * creates them from an Event and turns them back into one. equals, hashCode and toString all cover
 * the same 32 fields, so two rows are equal only when every column matches.
 */
package com.velvabex.events.domain.model;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class EventDb {

    /**
     * id and createdAt are the only fields the constructor refuses to take as null.
     */
    private final String id;
    private final Date createdAt;
    /**
     * This is a primitive, so it is never null. EventEntityMapper fills the Event it comes from
     * with createdAt in epoch milliseconds.
     */
    private final long eventTimestamp;
    private int eventType;
    /**
     * The payload columns follow. EventDbMapper copies the String, Date and Gender columns to and
     * from EventGeneral, each under the same name.
     */
    private final String avatarUrl;
    private final String displayName;
    /**
     * Gender is stored as a number. EventDbMapper writes Gender.getValue() here and reads the
     * number back as an index into Gender.values(). Null means no gender was set.
     */
    private final Integer gender;
    private final String userId;
    private final String postId;
    private final String photoId;
    /**
     * The boxed numbers may be null. EventDbMapper.reverseMap turns null into 0 when it rebuilds
     * the payload, so null and 0 differ here but not after a round trip.
     */
    private final Long nimAmount;
    private final Long amount;
    private final String previewUrl;
    private final Integer newGenuineLevel;
    private final Integer previousGenuineLevel;
    private final String requestId;
    private final String text;
    private final String purchaseId;
    private final String offerId;
    private final Long cost;
    private final Date expireAt;
    private final String verificationCode;
    private final String merchantName;
    private final String merchantId;
    /**
     * refundAmount and offerVersion are Integer while the other amounts are Long, and both mapper
     * directions keep these types.
     */
    private final Integer refundAmount;
    private final String offerPreviewUrl;
    private final Integer offerVersion;
    private final Long taxAmount;
    private final Long taxBase;
    private final Date taxDate;
    private final String walletOrderId;
    private final Integer refRewardType;

    /**
     * Takes all 32 values in column order. Only id and createdAt are checked for null; every other
     * reference argument may be null. EventDbMapper.map passes its arguments by position, so any
     * change to this order must be made there too.
     */
    public EventDb(String id, Date createdAt, long eventTimestamp, int eventType,
                   String avatarUrl, String displayName, Integer gender, String userId, String postId,
                   String photoId, Long nimAmount, Long amount, String previewUrl, Integer newGenuineLevel,
                   Integer previousGenuineLevel, String requestId, String text, String purchaseId, String offerId,
                   Long cost, Date expireAt, String verificationCode, String merchantName, String merchantId,
                   Integer refundAmount, String offerPreviewUrl, Integer offerVersion, Long taxAmount,
                   Long taxBase, Date taxDate, String walletOrderId, Integer refRewardType) {
        // Both checks throw before any field is assigned, so a rejected call never produces a
        // partly built object.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(createdAt, "createdAt");
        this.id = id;
        this.createdAt = createdAt;
        this.eventTimestamp = eventTimestamp;
        this.eventType = eventType;
        this.avatarUrl = avatarUrl;
        this.displayName = displayName;
        this.gender = gender;
        this.userId = userId;
        this.postId = postId;
        this.photoId = photoId;
        this.nimAmount = nimAmount;
        this.amount = amount;
        this.previewUrl = previewUrl;
        this.newGenuineLevel = newGenuineLevel;
        this.previousGenuineLevel = previousGenuineLevel;
        this.requestId = requestId;
        this.text = text;
        this.purchaseId = purchaseId;
        this.offerId = offerId;
        this.cost = cost;
        this.expireAt = expireAt;
        this.verificationCode = verificationCode;
        this.merchantName = merchantName;
        this.merchantId = merchantId;
        this.refundAmount = refundAmount;
        this.offerPreviewUrl = offerPreviewUrl;
        this.offerVersion = offerVersion;
        this.taxAmount = taxAmount;
        this.taxBase = taxBase;
        this.taxDate = taxDate;
        this.walletOrderId = walletOrderId;
        this.refRewardType = refRewardType;
    }

    public String getId() {
        return id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * EventDbMapper passes this value straight through in both directions.
     */
    public long getEventTimestamp() {
        return eventTimestamp;
    }

    public int getEventType() {
        return eventType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the raw stored number, possibly null, and leaves turning it into a Gender to the
     * caller.
     */
    public Integer getGender() {
        return gender;
    }

    public String getUserId() {
        return userId;
    }

    public String getPostId() {
        return postId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public Long getNimAmount() {
        return nimAmount;
    }

    public Long getAmount() {
        return amount;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public Integer getNewGenuineLevel() {
        return newGenuineLevel;
    }

    public Integer getPreviousGenuineLevel() {
        return previousGenuineLevel;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getText() {
        return text;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getOfferId() {
        return offerId;
    }

    public Long getCost() {
        return cost;
    }

    /**
     * Returns the stored Date object itself, the same one that was passed to the constructor.
     */
    public Date getExpireAt() {
        return expireAt;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public Integer getRefundAmount() {
        return refundAmount;
    }

    public String getOfferPreviewUrl() {
        return offerPreviewUrl;
    }

    public Integer getOfferVersion() {
        return offerVersion;
    }

    public Long getTaxAmount() {
        return taxAmount;
    }

    public Long getTaxBase() {
        return taxBase;
    }

    public Date getTaxDate() {
        return taxDate;
    }

    public String getWalletOrderId() {
        return walletOrderId;
    }

    public Integer getRefRewardType() {
        return refRewardType;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once. The instanceof test that follows also makes a null
        // argument unequal.
        if (this == obj) return true;
        // Because the class is final, only another EventDb can pass this test, so equality stays
        // symmetric.
        if (!(obj instanceof EventDb)) return false;

        EventDb other = (EventDb) obj;
        // Intrinsics.areEqual is null-safe: two nulls are equal, and otherwise it falls back to
        // equals. Long 5 therefore matches another Long 5 by value, and Date fields compare by
        // their millisecond time. The primitives eventTimestamp and eventType are compared with
        // ==.
        return Intrinsics.areEqual(id, other.id)
                && Intrinsics.areEqual(createdAt, other.createdAt)
                && eventTimestamp == other.eventTimestamp
                && eventType == other.eventType
                && Intrinsics.areEqual(avatarUrl, other.avatarUrl)
                && Intrinsics.areEqual(displayName, other.displayName)
                && Intrinsics.areEqual(gender, other.gender)
                && Intrinsics.areEqual(userId, other.userId)
                && Intrinsics.areEqual(postId, other.postId)
                && Intrinsics.areEqual(photoId, other.photoId)
                && Intrinsics.areEqual(nimAmount, other.nimAmount)
                && Intrinsics.areEqual(amount, other.amount)
                && Intrinsics.areEqual(previewUrl, other.previewUrl)
                && Intrinsics.areEqual(newGenuineLevel, other.newGenuineLevel)
                && Intrinsics.areEqual(previousGenuineLevel, other.previousGenuineLevel)
                && Intrinsics.areEqual(requestId, other.requestId)
                && Intrinsics.areEqual(text, other.text)
                && Intrinsics.areEqual(purchaseId, other.purchaseId)
                && Intrinsics.areEqual(offerId, other.offerId)
                && Intrinsics.areEqual(cost, other.cost)
                && Intrinsics.areEqual(expireAt, other.expireAt)
                && Intrinsics.areEqual(verificationCode, other.verificationCode)
                && Intrinsics.areEqual(merchantName, other.merchantName)
                && Intrinsics.areEqual(merchantId, other.merchantId)
                && Intrinsics.areEqual(refundAmount, other.refundAmount)
                && Intrinsics.areEqual(offerPreviewUrl, other.offerPreviewUrl)
                && Intrinsics.areEqual(offerVersion, other.offerVersion)
                && Intrinsics.areEqual(taxAmount, other.taxAmount)
                && Intrinsics.areEqual(taxBase, other.taxBase)
                && Intrinsics.areEqual(taxDate, other.taxDate)
                && Intrinsics.areEqual(walletOrderId, other.walletOrderId)
                && Intrinsics.areEqual(refRewardType, other.refRewardType);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier scheme over the same fields, in the same order, as equals,
        // and uses 0 for each null. Equal objects therefore always get equal hashes. A newly added
        // field has to go into both methods to keep that true.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        // The long is folded into an int by XOR-ing its upper and lower 32 bits, as Long.hashCode
        // does. For example, 0x100000001 becomes 0x100000000 before the cast, and the cast keeps
        // only the low 32 bits, giving 0.
        result = 31 * result + (int) (eventTimestamp ^ (eventTimestamp >>> 32));
        // eventType is already an int, so it is added without conversion.
        result = 31 * result + eventType;
        result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (postId != null ? postId.hashCode() : 0);
        result = 31 * result + (photoId != null ? photoId.hashCode() : 0);
        result = 31 * result + (nimAmount != null ? nimAmount.hashCode() : 0);
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (previewUrl != null ? previewUrl.hashCode() : 0);
        result = 31 * result + (newGenuineLevel != null ? newGenuineLevel.hashCode() : 0);
        result = 31 * result + (previousGenuineLevel != null ? previousGenuineLevel.hashCode() : 0);
        result = 31 * result + (requestId != null ? requestId.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (purchaseId != null ? purchaseId.hashCode() : 0);
        result = 31 * result + (offerId != null ? offerId.hashCode() : 0);
        result = 31 * result + (cost != null ? cost.hashCode() : 0);
        result = 31 * result + (expireAt != null ? expireAt.hashCode() : 0);
        result = 31 * result + (verificationCode != null ? verificationCode.hashCode() : 0);
        result = 31 * result + (merchantName != null ? merchantName.hashCode() : 0);
        result = 31 * result + (merchantId != null ? merchantId.hashCode() : 0);
        result = 31 * result + (refundAmount != null ? refundAmount.hashCode() : 0);
        result = 31 * result + (offerPreviewUrl != null ? offerPreviewUrl.hashCode() : 0);
        result = 31 * result + (offerVersion != null ? offerVersion.hashCode() : 0);
        result = 31 * result + (taxAmount != null ? taxAmount.hashCode() : 0);
        result = 31 * result + (taxBase != null ? taxBase.hashCode() : 0);
        result = 31 * result + (taxDate != null ? taxDate.hashCode() : 0);
        result = 31 * result + (walletOrderId != null ? walletOrderId.hashCode() : 0);
        result = 31 * result + (refRewardType != null ? refRewardType.hashCode() : 0);
        // The multiplications wrap around as int arithmetic does, so the result may be negative.
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. String concatenation prints nulls as "null" and
        // Dates through Date.toString.
        return "EventDb(id=" + id + ", createdAt=" + createdAt + ", eventTimestamp=" + eventTimestamp +
                ", eventType=" + eventType + ", avatarUrl=" + avatarUrl + ", displayName=" + displayName +
                ", gender=" + gender + ", userId=" + userId + ", postId=" + postId + ", photoId=" + photoId +
                ", nimAmount=" + nimAmount + ", amount=" + amount + ", previewUrl=" + previewUrl +
                ", newGenuineLevel=" + newGenuineLevel + ", previousGenuineLevel=" + previousGenuineLevel +
                ", requestId=" + requestId + ", text=" + text + ", purchaseId=" + purchaseId +
                ", offerId=" + offerId + ", cost=" + cost + ", expireAt=" + expireAt +
                ", verificationCode=" + verificationCode + ", merchantName=" + merchantName +
                ", merchantId=" + merchantId + ", refundAmount=" + refundAmount +
                ", offerPreviewUrl=" + offerPreviewUrl + ", offerVersion=" + offerVersion +
                ", taxAmount=" + taxAmount + ", taxBase=" + taxBase + ", taxDate=" + taxDate +
                ", walletOrderId=" + walletOrderId + ", refRewardType=" + refRewardType + ")";
    }
}
