/*
 * Holds one phonebook contact as Gson maps it from JSON: contact id, name and phone numbers, plus
 * the matched user's id, avatar, names, level, badges, claim data and balance. Getters expose only
 * the user-facing subset, but equals, hashCode and toString cover all thirteen fields.
 */
package com.velvabex.humanid.transfer.data.dto;

import com.google.gson.annotations.SerializedName;
import com.velvabex.base.data.user.Badge;
import com.velvabex.base.data.user.ClaimStatus;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FriendResponse {

    @SerializedName("contactId")
    private String contactId;

    @SerializedName("contactName")
    private String contactName;

    @SerializedName("phoneNumbers")
    private List<String> phoneNumbers;

    /**
     * The JSON key "uid" maps to userId.
     */
    @SerializedName("uid")
    private String userId;

    @SerializedName("avatarUrl")
    private String avatarUrl;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("userLevel")
    private int userLevel;

    @SerializedName("badges")
    private List<Badge> badges;

    @SerializedName("claim")
    private boolean claim;

    @SerializedName("claimRequestId")
    private String claimRequestId;

    @SerializedName("claimRequestStatus")
    private ClaimStatus claimRequestStatus;

    /**
     * A long, so hashCode folds it into an int separately.
     */
    @SerializedName("balance")
    private long balance;

    public final String getUserId() {
        return this.userId;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final int getUserLevel() {
        return this.userLevel;
    }

    public final long getBalance() {
        return this.balance;
    }

    @Override
    public boolean equals(Object that) {
        // The same reference returns true at once; otherwise a FriendResponse must match on every
        // field.
        if (this != that) {
            if (that instanceof FriendResponse) {
                FriendResponse other = (FriendResponse)that;
                // Intrinsics.areEqual counts two nulls as equal, so contacts with no linked user
                // can still compare equal.
                if (Intrinsics.areEqual(this.contactId, other.contactId) && Intrinsics.areEqual(this.contactName, other.contactName) && Intrinsics.areEqual(this.phoneNumbers, other.phoneNumbers) && Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.avatarUrl, other.avatarUrl) && Intrinsics.areEqual(this.displayName, other.displayName) && Intrinsics.areEqual(this.nickName, other.nickName) && this.userLevel == other.userLevel && Intrinsics.areEqual(this.badges, other.badges) && this.claim == other.claim && Intrinsics.areEqual(this.claimRequestId, other.claimRequestId) && Intrinsics.areEqual(this.claimRequestStatus, other.claimRequestStatus) && this.balance == other.balance) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain over the fields in declaration order, where a null field
        // adds 0; it must stay consistent with equals.
        int result = (this.contactId != null ? this.contactId.hashCode() : 0) * 31;
        result = (result + (this.contactName != null ? this.contactName.hashCode() : 0)) * 31;
        result = (result + (this.phoneNumbers != null ? this.phoneNumbers.hashCode() : 0)) * 31;
        result = (result + (this.userId != null ? this.userId.hashCode() : 0)) * 31;
        result = (result + (this.avatarUrl != null ? this.avatarUrl.hashCode() : 0)) * 31;
        result = (result + (this.displayName != null ? this.displayName.hashCode() : 0)) * 31;
        // userLevel is an int, so it is added directly with no hashCode call.
        result = ((result + (this.nickName != null ? this.nickName.hashCode() : 0)) * 31 + this.userLevel) * 31;
        result = (result + (this.badges != null ? this.badges.hashCode() : 0)) * 31;
        // claim adds 1 when true and 0 when false.
        result = (result + (this.claim ? 1 : 0)) * 31;
        result = (result + (this.claimRequestId != null ? this.claimRequestId.hashCode() : 0)) * 31;
        result = (result + (this.claimRequestStatus != null ? this.claimRequestStatus.hashCode() : 0)) * 31;
        // balance is folded by XOR of its high and low halves; for example, 0x100000005 gives
        // 0x100000004, which casts to 4.
        return result + (int)(this.balance ^ this.balance >>> 32);
    }

    @Override
    public String toString() {
        return "FriendResponse(contactId=" + this.contactId + ", contactName=" + this.contactName + ", phoneNumbers=" + this.phoneNumbers + ", userId=" + this.userId + ", avatarUrl=" + this.avatarUrl + ", displayName=" + this.displayName + ", nickName=" + this.nickName + ", userLevel=" + this.userLevel + ", badges=" + this.badges + ", claim=" + this.claim + ", claimRequestId=" + this.claimRequestId + ", claimRequestStatus=" + this.claimRequestStatus + ", balance=" + this.balance + ")";
    }
}
