/*
 * Immutable user profile that arrives through Gson and travels between Android components as a
 * Parcelable; getName prefers the display name over the nickname. Identity rests on userId alone:
 * equals and hashCode ignore every other field, so two snapshots of one user with different
 * balances count as equal. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and CREATOR is the entry point Android uses to rebuild single
 * instances and arrays.
 */
package com.velvabex.humanid.transfer.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.velvabex.base.data.user.Gender;
import com.velvabex.base.data.user.OnlineStatus;
import com.velvabex.base.data.user.ProfileType;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class Profile implements Parcelable {

    @SerializedName("userId")
    private final String userId;
    @SerializedName("profileType")
    private final ProfileType profileType;
    @SerializedName("nickName")
    private final String nickName;
    @SerializedName("displayName")
    private final String displayName;
    /**
     * Read from the JSON key genderCode, not gender.
     */
    @SerializedName("genderCode")
    private final Gender gender;
    @SerializedName("avatarUrl")
    private final String avatarUrl;
    @SerializedName("onlineStatus")
    private final OnlineStatus onlineStatus;
    @SerializedName("lastTime")
    private final Date lastTime;
    @SerializedName("userLevel")
    private final int userLevel;
    @SerializedName("balance")
    private final long balance;

    public Profile(String userId, ProfileType profileType, String nickName, String displayName, Gender gender,
            String avatarUrl, OnlineStatus onlineStatus, Date lastTime, int userLevel, long balance) {
        this.userId = userId;
        this.profileType = profileType;
        this.nickName = nickName;
        this.displayName = displayName;
        this.gender = gender;
        this.avatarUrl = avatarUrl;
        this.onlineStatus = onlineStatus;
        this.lastTime = lastTime;
        this.userLevel = userLevel;
        this.balance = balance;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value
    public Profile(String userId, ProfileType profileType, String nickName, String displayName, Gender gender,
            String avatarUrl, OnlineStatus onlineStatus, Date lastTime, int userLevel, long balance,
            int defaultsMask, DefaultConstructorMarker marker) {
        // Bit n stands for parameter n counting from zero: 2 is profileType, 8 displayName, 0x10
        // gender, 0x40 onlineStatus, 0x80 lastTime, 0x100 userLevel and 0x200 balance. No bit is
        // tested for userId, nickName or avatarUrl, so those are taken as passed. For example,
        // mask 0x300 keeps every argument but sets userLevel and balance to 0. A defaulted
        // lastTime is the time of construction.
        this(userId, (defaultsMask & 2) != 0 ? ProfileType.REGULAR : profileType, nickName,
                (defaultsMask & 8) != 0 ? "" : displayName, (defaultsMask & 0x10) != 0 ? Gender.UNSET : gender,
                avatarUrl, (defaultsMask & 0x40) != 0 ? OnlineStatus.RECENTLY_ONLINE : onlineStatus,
                (defaultsMask & 0x80) != 0 ? new Date() : lastTime,
                (defaultsMask & 0x100) != 0 ? 0 : userLevel, (defaultsMask & 0x200) != 0 ? 0L : balance);
    }

    public final String getUserId() {
        return userId;
    }

    public final String getNickName() {
        return nickName;
    }

    /**
     * Falls back to nickName when displayName is empty or whitespace only; e.g. displayName " "
     * with nickName "nick" gives "nick".
     */
    public final String getName() {
        if (StringsKt.isBlank(displayName)) {
            return nickName;
        } else {
            return displayName;
        }
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final Gender getGender() {
        return gender;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final int getUserLevel() {
        return userLevel;
    }

    public final long getBalance() {
        return balance;
    }

    /**
     * Android locates this static CREATOR field, as the Parcelable contract requires, to unparcel
     * Profile objects and arrays.
     */
    public static final ProfileCreator CREATOR = new ProfileCreator(null);

    /**
     * Must read the same types in the same order as writeToParcel. Each enum is rebuilt by using
     * the stored int as an index into values(), and lastTime is rebuilt from epoch milliseconds.
     */
    public Profile(Parcel in) {
        userId = in.readString();
        profileType = ProfileType.values()[in.readInt()];
        nickName = in.readString();
        displayName = in.readString();
        gender = Gender.values()[in.readInt()];
        avatarUrl = in.readString();
        onlineStatus = OnlineStatus.values()[in.readInt()];
        lastTime = new Date(in.readLong());
        userLevel = in.readInt();
        balance = in.readLong();
    }

    /**
     * Enums are written as their getValue() ints and lastTime as epoch milliseconds; any change to
     * this field order must be mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userId);
        parcel.writeInt(profileType.getValue());
        parcel.writeString(nickName);
        parcel.writeString(displayName);
        parcel.writeInt(gender.getValue());
        parcel.writeString(avatarUrl);
        parcel.writeInt(onlineStatus.getValue());
        parcel.writeLong(lastTime.getTime());
        parcel.writeInt(userLevel);
        parcel.writeLong(balance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Profile(" +
                "userId=" + userId +
                ", profileType=" + profileType +
                ", nickName=" + nickName +
                ", displayName=" + displayName +
                ", gender=" + gender +
                ", avatarUrl=" + avatarUrl +
                ", onlineStatus=" + onlineStatus +
                ", lastTime=" + lastTime +
                ", userLevel=" + userLevel +
                ", balance=" + balance +
                ")";
    }

    /**
     * Compares only userId, so name, balance and status do not affect the result; hashCode below
     * uses the same single field to stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Profile)) {
            return false;
        }
        Profile profile = (Profile) obj;
        return profile.userId.equals(userId);
    }

    @Override
    public int hashCode() {
        return userId.hashCode() * 31;
    }

    /**
     * Builds each Profile through the Parcel constructor and allocates typed Profile arrays. The
     * public constructor taking a marker only delegates to the private no-argument one, and that
     * is how CREATOR is created.
     */
    public static final class ProfileCreator implements Parcelable.Creator {
        private ProfileCreator() {
        }

        public ProfileCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return createProfile(in);
        }

        @Override
        public Object[] newArray(int size) {
            return newProfileArray(size);
        }

        public Profile createProfile(Parcel in) {
            return new Profile(in);
        }

        public Profile[] newProfileArray(int size) {
            return new Profile[size];
        }
    }
}
