package com.velvabex.humanid.auth.presentation.country;

import com.velvabex.base.domain.model.User;

import io.reactivex.functions.BiFunction;

// Keeps the user and drops the interval tick.
final class CombineWithTick implements BiFunction<User, Long, User> {
    @Override
    public User apply(User user, Long aLong) {
        // The tick value is ignored. The zip uses it only for pacing.
        return user;
    }
}
