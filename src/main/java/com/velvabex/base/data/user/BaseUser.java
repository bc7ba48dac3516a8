/*
 * Immutable user profile record whose fields are set by the constructors or, through the
 * @SerializedName keys, read from JSON by Gson. All state is assigned once in the primary
 * constructor. The second constructor takes a bit mask and a marker argument and only decides
 * whether lang comes from the caller or from the JVM default locale, then delegates. equals,
 * hashCode and toString each walk every field in declaration order. Any field added to the class
 * must therefore go into all three and into both constructors, so that equal objects keep hashing
 * equally.
 */
package com.velvabex.base.data.user;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BaseUser {
    @SerializedName("userId")
    private final String userId;
    @SerializedName("profileType")
    private final ProfileType profileType;
    @SerializedName("nickName")
    private final String nickName;
    @SerializedName("displayName")
    private final String displayName;
    @SerializedName("birthdate")
    private final String birthdate;
    /**
     * This field is read from the key genderCode rather than gender, the one place where the key
     * differs from the field name.
     */
    @SerializedName("genderCode")
    private final Gender gender;
    @SerializedName("city")
    private final String city;
    @SerializedName("about")
    private final String about;
    @SerializedName("avatarUrl")
    private final String avatarUrl;
    @SerializedName("distance")
    private final int distance;
    /**
     * The list may be null; equals then matches it only to another null list, and hashCode adds 0
     * for it.
     */
    @SerializedName("badges")
    private final List<Badge> badges;
    @SerializedName("genuineLevel")
    private final int genuineLevel;
    @SerializedName("userClaims")
    private final int userClaims;
    @SerializedName("followers")
    private final int followers;
    @SerializedName("following")
    private final int following;
    @SerializedName("createdAt")
    private final String createdAt;
    @SerializedName("onlineStatus")
    private final OnlineStatus onlineStatus;
    /**
     * This is the only Date field; equals and hashCode use Date's own methods, so two users match
     * here only when both hold the same millisecond value or both are null.
     */
    @SerializedName("lastTime")
    private final Date lastTime;
    @SerializedName("hasLobby")
    private final boolean hasLobby;
    @SerializedName("faceVerified")
    private final boolean faceVerified;
    @SerializedName("userLevel")
    private final int userLevel;
    @SerializedName("hidden")
    private final boolean hidden;
    @SerializedName("hasAccount")
    private final boolean hasAccount;
    @SerializedName("hasPublicKey")
    private final boolean hasPublicKey;
    /**
     * This is the only long field, so hashCode folds its upper and lower 32 bits together instead
     * of adding it directly.
     */
    @SerializedName("balance")
    private final long balance;
    @SerializedName("nimIn")
    private final int nimIn;
    @SerializedName("nimOut")
    private final int nimOut;
    @SerializedName("email")
    private final String email;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("lastName")
    private final String lastName;
    /**
     * This is the only field with a default: the marker constructor can replace the caller's value
     * with the default locale's language code.
     */
    @SerializedName("lang")
    private final String lang;

    /**
     * Stores every argument unchanged with no null, range or consistency checks, so counts such as
     * followers or balance stay negative if negative values are passed.
     */
    public BaseUser(
            String userId,
            ProfileType profileType,
            String nickName,
            String displayName,
            String birthdate,
            Gender gender,
            String city,
            String about,
            String avatarUrl,
            int distance,
            List<? extends Badge> badges,
            int genuineLevel,
            int userClaims,
            int followers,
            int following,
            String createdAt,
            OnlineStatus onlineStatus,
            Date lastTime,
            boolean hasLobby,
            boolean faceVerified,
            int userLevel,
            boolean hidden,
            boolean hasAccount,
            boolean hasPublicKey,
            long balance,
            int nimIn,
            int nimOut,
            String email,
            String firstName,
            String lastName,
            String lang) {
        this.userId = userId;
        this.profileType = profileType;
        this.nickName = nickName;
        this.displayName = displayName;
        this.birthdate = birthdate;
        this.gender = gender;
        this.city = city;
        this.about = about;
        this.avatarUrl = avatarUrl;
        this.distance = distance;
        // The unchecked cast only narrows the static type; generics are erased, so no element is
        // checked and the caller's list reference is kept rather than copied.
        this.badges = (List<Badge>) badges;
        this.genuineLevel = genuineLevel;
        this.userClaims = userClaims;
        this.followers = followers;
        this.following = following;
        this.createdAt = createdAt;
        this.onlineStatus = onlineStatus;
        this.lastTime = lastTime;
        this.hasLobby = hasLobby;
        this.faceVerified = faceVerified;
        this.userLevel = userLevel;
        this.hidden = hidden;
        this.hasAccount = hasAccount;
        this.hasPublicKey = hasPublicKey;
        this.balance = balance;
        this.nimIn = nimIn;
        this.nimOut = nimOut;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.lang = lang;
    }

    public final String getUserId() {
        return userId;
    }

    public final ProfileType getProfileType() {
        return profileType;
    }

    public final String getNickName() {
        return nickName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getBirthdate() {
        return birthdate;
    }

    public final Gender getGender() {
        return gender;
    }

    public final String getCity() {
        return city;
    }

    public final String getAbout() {
        return about;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final int getDistance() {
        return distance;
    }

    /**
     * Returns the stored list itself, so any change made through it also changes what equals,
     * hashCode and toString see for this object.
     */
    public final List<Badge> getBadges() {
        return badges;
    }

    public final int getGenuineLevel() {
        return genuineLevel;
    }

    public final int getUserClaims() {
        return userClaims;
    }

    public final int getFollowers() {
        return followers;
    }

    public final int getFollowing() {
        return following;
    }

    public final String getCreatedAt() {
        return createdAt;
    }

    public final OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    public final Date getLastTime() {
        return lastTime;
    }

    public final boolean getHasLobby() {
        return hasLobby;
    }

    public final boolean getFaceVerified() {
        return faceVerified;
    }

    public final int getUserLevel() {
        return userLevel;
    }

    public final boolean getHidden() {
        return hidden;
    }

    public final boolean getHasAccount() {
        return hasAccount;
    }

    public final boolean getHasPublicKey() {
        return hasPublicKey;
    }

    public final long getBalance() {
        return balance;
    }

    public final int getNimIn() {
        return nimIn;
    }

    public final int getNimOut() {
        return nimOut;
    }

    public final String getEmail() {
        return email;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    // Bit 30 of the mask marks lang as omitted; it then falls back to the device language
    public BaseUser(
            String userId,
            ProfileType profileType,
            String nickName,
            String displayName,
            String birthdate,
            Gender gender,
            String city,
            String about,
            String avatarUrl,
            int distance,
            List badges,
            int genuineLevel,
            int userClaims,
            int followers,
            int following,
            String createdAt,
            OnlineStatus onlineStatus,
            Date lastTime,
            boolean hasLobby,
            boolean faceVerified,
            int userLevel,
            boolean hidden,
            boolean hasAccount,
            boolean hasPublicKey,
            long balance,
            int nimIn,
            int nimOut,
            String email,
            String firstName,
            String lastName,
            String lang,
            int mask,
            DefaultConstructorMarker marker) {
        // Only bit 30 is tested and the marker is ignored. A mask of 0 passes lang through, while
        // a mask of 1073741824 discards the lang argument even when it is non-null.
        this(userId, profileType, nickName, displayName, birthdate, gender, city, about, avatarUrl, distance, badges, genuineLevel, userClaims, followers, following, createdAt, onlineStatus, lastTime, hasLobby, faceVerified, userLevel, hidden, hasAccount, hasPublicKey, balance, nimIn, nimOut, email, firstName, lastName,
                (mask & 1073741824) != 0 ? defaultLanguage() : lang);
    }

    /**
     * Reads Locale.getDefault() at construction time, so the result follows whatever default
     * locale is in effect at that moment; for a default of en_US it returns "en".
     */
    private static String defaultLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once; otherwise the other object must be a BaseUser with
        // every field equal.
        if (this != o) {
            if (o instanceof BaseUser) {
                BaseUser other = (BaseUser) o;
                // Intrinsics.areEqual is a null-safe equals, so two null values count as equal.
                // The badges lists must hold the same elements in the same order. lang is compared
                // too, so two users built with different default locales differ.
                if (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.profileType, other.profileType) && Intrinsics.areEqual(this.nickName, other.nickName) && Intrinsics.areEqual(this.displayName, other.displayName) && Intrinsics.areEqual(this.birthdate, other.birthdate) && Intrinsics.areEqual(this.gender, other.gender) && Intrinsics.areEqual(this.city, other.city) && Intrinsics.areEqual(this.about, other.about) && Intrinsics.areEqual(this.avatarUrl, other.avatarUrl) && this.distance == other.distance && Intrinsics.areEqual(this.badges, other.badges) && this.genuineLevel == other.genuineLevel && this.userClaims == other.userClaims && this.followers == other.followers && this.following == other.following && Intrinsics.areEqual(this.createdAt, other.createdAt) && Intrinsics.areEqual(this.onlineStatus, other.onlineStatus) && Intrinsics.areEqual(this.lastTime, other.lastTime) && this.hasLobby == other.hasLobby && this.faceVerified == other.faceVerified && this.userLevel == other.userLevel && this.hidden == other.hidden && this.hasAccount == other.hasAccount && this.hasPublicKey == other.hasPublicKey && this.balance == other.balance && this.nimIn == other.nimIn && this.nimOut == other.nimOut && Intrinsics.areEqual(this.email, other.email) && Intrinsics.areEqual(this.firstName, other.firstName) && Intrinsics.areEqual(this.lastName, other.lastName) && Intrinsics.areEqual(this.lang, other.lang)) {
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
        // Standard 31-multiplier polynomial over all fields in declaration order; null references
        // add 0, and int overflow simply wraps, which hashing tolerates.
        int result = userId != null ? userId.hashCode() : 0;
        result = result * 31 + (profileType != null ? profileType.hashCode() : 0);
        result = result * 31 + (nickName != null ? nickName.hashCode() : 0);
        result = result * 31 + (displayName != null ? displayName.hashCode() : 0);
        result = result * 31 + (birthdate != null ? birthdate.hashCode() : 0);
        result = result * 31 + (gender != null ? gender.hashCode() : 0);
        result = result * 31 + (city != null ? city.hashCode() : 0);
        result = result * 31 + (about != null ? about.hashCode() : 0);
        result = result * 31 + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        // Int fields are added as they are, so a distance of 5 adds exactly 5 before the next
        // multiply by 31.
        result = result * 31 + distance;
        result = result * 31 + (badges != null ? badges.hashCode() : 0);
        result = result * 31 + genuineLevel;
        result = result * 31 + userClaims;
        result = result * 31 + followers;
        result = result * 31 + following;
        result = result * 31 + (createdAt != null ? createdAt.hashCode() : 0);
        result = result * 31 + (onlineStatus != null ? onlineStatus.hashCode() : 0);
        result = result * 31 + (lastTime != null ? lastTime.hashCode() : 0);
        // Booleans add 1 for true and 0 for false.
        result = result * 31 + (hasLobby ? 1 : 0);
        result = result * 31 + (faceVerified ? 1 : 0);
        result = result * 31 + userLevel;
        result = result * 31 + (hidden ? 1 : 0);
        result = result * 31 + (hasAccount ? 1 : 0);
        result = result * 31 + (hasPublicKey ? 1 : 0);
        // Folds the long like Long.hashCode: a balance of 1L<<32 gives (1L<<32) ^ 1, whose low 32
        // bits are 1, so the term is 1.
        result = result * 31 + (int) (balance ^ balance >>> 32);
        result = result * 31 + nimIn;
        result = result * 31 + nimOut;
        result = result * 31 + (email != null ? email.hashCode() : 0);
        result = result * 31 + (firstName != null ? firstName.hashCode() : 0);
        result = result * 31 + (lastName != null ? lastName.hashCode() : 0);
        // The last field, lang, is folded in on the return statement itself rather than through
        // another assignment.
        return result * 31 + (lang != null ? lang.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field in declaration order as name=value pairs, with null values shown as
        // "null" and badges and lastTime shown through their own toString.
        return "BaseUser(userId=" + this.userId + ", profileType=" + this.profileType + ", nickName=" + this.nickName + ", displayName=" + this.displayName + ", birthdate=" + this.birthdate + ", gender=" + this.gender + ", city=" + this.city + ", about=" + this.about + ", avatarUrl=" + this.avatarUrl + ", distance=" + this.distance + ", badges=" + this.badges + ", genuineLevel=" + this.genuineLevel + ", userClaims=" + this.userClaims + ", followers=" + this.followers + ", following=" + this.following + ", createdAt=" + this.createdAt + ", onlineStatus=" + this.onlineStatus + ", lastTime=" + this.lastTime + ", hasLobby=" + this.hasLobby + ", faceVerified=" + this.faceVerified + ", userLevel=" + this.userLevel + ", hidden=" + this.hidden + ", hasAccount=" + this.hasAccount + ", hasPublicKey=" + this.hasPublicKey + ", balance=" + this.balance + ", nimIn=" + this.nimIn + ", nimOut=" + this.nimOut + ", email=" + this.email + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", lang=" + this.lang + ")";
    }
}
