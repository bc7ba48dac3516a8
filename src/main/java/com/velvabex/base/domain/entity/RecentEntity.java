package com.velvabex.base.domain.entity;

import java.util.Date;

/**
 * Room entity of table {@code recent_entity}: when a transfer to a profile happened
 */
public final class RecentEntity {
    private final String profileId;
    private final Date transferTime;

    public RecentEntity(String profileId, Date transferTime) {
        this.profileId = profileId;
        this.transferTime = transferTime;
    }

    public final String getProfileId() {
        return this.profileId;
    }

    public final Date getTransferTime() {
        return this.transferTime;
    }
}
