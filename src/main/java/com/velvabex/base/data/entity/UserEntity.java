package com.velvabex.base.data.entity;

import com.velvabex.base.data.response.UserResponse;
import com.velvabex.base.domain.model.User;

/**
 * The saved user as returned by {@code PUT api/v2.0/users/self}; read by its callers as a {@link UserResponse}
 */
public final class UserEntity extends UserResponse {

    public UserEntity(User user) {
        super(user);
    }
}
