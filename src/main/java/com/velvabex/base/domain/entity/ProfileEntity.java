package com.velvabex.base.domain.entity;

/**
 * Room entity of table {@code profile_entity}: a profile the user sent nims to
 */
public final class ProfileEntity {
    private final String userId;
    private final String nickName;
    private final String displayName;
    private final int gender;
    private final String avatarUrl;
    private final int userLevel;
    private final long balance;

    public ProfileEntity(String userId, String nickName, String displayName, int gender, String avatarUrl, int userLevel, long balance) {
        this.userId = userId;
        // the text columns are NOT NULL: a missing value is stored as ""
        this.nickName = nickName != null ? nickName : "";
        this.displayName = displayName != null ? displayName : "";
        this.gender = gender;
        this.avatarUrl = avatarUrl != null ? avatarUrl : "";
        this.userLevel = userLevel;
        this.balance = balance;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final int getGender() {
        return this.gender;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final int getUserLevel() {
        return this.userLevel;
    }

    public final long getBalance() {
        return this.balance;
    }
}
