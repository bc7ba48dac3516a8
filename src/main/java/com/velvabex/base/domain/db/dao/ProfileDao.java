/*
 * Write access to stored profiles, one profile per call.
 */
package com.velvabex.base.domain.db.dao;

import com.velvabex.base.domain.entity.ProfileEntity;

public interface ProfileDao {

    void insert(ProfileEntity profileEntity);

}
