/*
 * Stores a time for each profile and reads profiles back ordered by that time, newest first, one
 * page at a time.
 */
package com.velvabex.base.domain.db.dao;

import com.velvabex.base.domain.entity.ProfileEntity;
import com.velvabex.base.domain.entity.RecentEntity;

import java.util.List;

public interface RecentDao {

    void insert(RecentEntity recentEntity);

    List<ProfileEntity> getRecentProfiles(int limit, int offset);

}
