package com.velvabex.base.domain.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velvabex.base.data.user.Badge;
import com.velvabex.base.data.user.Gender;
import com.velvabex.base.data.user.OnlineStatus;
import com.velvabex.base.data.user.ProfileType;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The signed-in user as kept by the app (stored in preferences with the same JSON names as
 * {@link com.velvabex.base.data.user.BaseUser}). Screens edit it in place before it is saved.
 */
public final class User {
    @SerializedName("userId")
    private String userId;
    @SerializedName("profileType")
    private ProfileType profileType;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("birthdate")
    private String birthdate;
    @SerializedName("genderCode")
    private Gender gender;
    @SerializedName("city")
    private String city;
    @SerializedName("about")
    private String about;
    @SerializedName("avatarUrl")
    private String avatarUrl;
    @SerializedName("distance")
    private int distance;
    @SerializedName("badges")
    private List<Badge> badges;
    @SerializedName("genuineLevel")
    private int genuineLevel;
    @SerializedName("userClaims")
    private int userClaims;
    @SerializedName("followers")
    private int followers;
    @SerializedName("following")
    private int following;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("onlineStatus")
    private OnlineStatus onlineStatus;
    @SerializedName("lastTime")
    private Date lastTime;
    @SerializedName("hasLobby")
    private boolean hasLobby;
    @SerializedName("faceVerified")
    private boolean faceVerified;
    @SerializedName("userLevel")
    private int userLevel;
    @SerializedName("hidden")
    private boolean hidden;
    @SerializedName("hasAccount")
    private boolean hasAccount;
    @SerializedName("hasPublicKey")
    private boolean hasPublicKey;
    @SerializedName("balance")
    private long balance;
    @SerializedName("nimIn")
    private int nimIn;
    @SerializedName("nimOut")
    private int nimOut;
    @SerializedName("email")
    private String email;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;

    public User(String userId,
                ProfileType profileType,
                String nickName,
                String displayName,
                String birthdate,
                Gender gender,
                String city,
                String about,
                String avatarUrl,
                int distance,
                List<Badge> badges,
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
                String lastName) {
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
        this.badges = badges;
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
    }

    /**
     * A user known only by its id (profile not loaded yet)
     */
    public User(String userId) {
        this(userId, null, null, null, null, Gender.UNSET, null, null, null, 0, null, 0, 0, 0, 0,
                null, null, null, false, false, 0, false, false, false, 0L, 0, 0, "", "", "");
    }

    public final String getUserId() {
        return this.userId;
    }

    public final ProfileType getProfileType() {
        return this.profileType;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final String getBirthdate() {
        return this.birthdate;
    }

    public final void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public final Gender getGender() {
        return this.gender;
    }

    public final void setGender(Gender gender) {
        this.gender = gender;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getAbout() {
        return this.about;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final int getDistance() {
        return this.distance;
    }

    public final List<Badge> getBadges() {
        return this.badges;
    }

    public final int getGenuineLevel() {
        return this.genuineLevel;
    }

    public final int getUserClaims() {
        return this.userClaims;
    }

    public final int getFollowers() {
        return this.followers;
    }

    public final int getFollowing() {
        return this.following;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final OnlineStatus getOnlineStatus() {
        return this.onlineStatus;
    }

    public final Date getLastTime() {
        return this.lastTime;
    }

    public final boolean getHasLobby() {
        return this.hasLobby;
    }

    public final boolean getFaceVerified() {
        return this.faceVerified;
    }

    public final int getUserLevel() {
        return this.userLevel;
    }

    public final boolean getHidden() {
        return this.hidden;
    }

    public final boolean getHasAccount() {
        return this.hasAccount;
    }

    public final boolean getHasPublicKey() {
        return this.hasPublicKey;
    }

    public final long getBalance() {
        return this.balance;
    }

    public final int getNimIn() {
        return this.nimIn;
    }

    public final int getNimOut() {
        return this.nimOut;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /* Other names the screens use for the same values */

    public final String getId() {
        return this.userId;
    }

    public final String getNickname() {
        return this.nickName;
    }

    public final void setNickname(String nickname) {
        this.nickName = nickname;
    }

    public final String getName() {
        return this.nickName;
    }

    /**
     * @return the name the user's keys are stored under in the local key store (the user id)
     */
    public final String getUsername() {
        return this.userId;
    }

    public final boolean hasKey() {
        return this.hasPublicKey;
    }

    public final String getBirthDate() {
        return this.birthdate;
    }

    public final void setBirthDate(String birthDate) {
        this.birthdate = birthDate;
    }

    public final Gender getSex() {
        return this.gender != null ? this.gender : Gender.UNSET;
    }

    public final String getPhotoUrl() {
        return this.avatarUrl;
    }

    /**
     * @return the user status: 0 user, 1 human, 2 angel
     */
    public final int getStatus() {
        return this.userLevel;
    }

    public final boolean hasNickname() {
        return this.nickName != null && !TextUtils.isEmpty(this.nickName.trim());
    }

    public final boolean hasPhoto() {
        return !TextUtils.isEmpty(this.avatarUrl);
    }

    private Object[] values() {
        return new Object[]{userId, profileType, nickName, displayName, birthdate, gender, city, about, avatarUrl, distance, badges, genuineLevel, userClaims, followers, following, createdAt, onlineStatus, lastTime, hasLobby, faceVerified, userLevel, hidden, hasAccount, hasPublicKey, balance, nimIn, nimOut, email, firstName, lastName};
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof User && Arrays.deepEquals(values(), ((User) o).values()));
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(values());
    }

    @Override
    public String toString() {
        return "User(userId=" + userId + ", nickName=" + nickName + ", displayName=" + displayName + ")";
    }
}
