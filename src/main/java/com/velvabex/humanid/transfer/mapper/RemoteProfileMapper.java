/*
 * Turns a FriendResponse from the network into a Profile, and only that direction works. Values
 * the response does not carry are fixed: type REGULAR, gender UNSET, status OFFLINE and the
 * current time.
 */
package com.velvabex.humanid.transfer.mapper;

import com.velvabex.base.data.user.Gender;
import com.velvabex.base.data.user.OnlineStatus;
import com.velvabex.base.data.user.ProfileType;
import com.velvabex.base.domain.mapper.base.Mapper;
import com.velvabex.humanid.transfer.data.dto.FriendResponse;
import com.velvabex.humanid.transfer.data.entity.Profile;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteProfileMapper extends Mapper<FriendResponse, Profile> {
    @Override
    public Profile map(FriendResponse o) {
        return toProfile(o);
    }

    @Override
    public FriendResponse reverseMap(Profile o) {
        return toRemoteProfile(o);
    }

    public Profile toProfile(FriendResponse from) {
        Intrinsics.checkParameterIsNotNull(from, "from");
        return new Profile(from.getUserId(), ProfileType.REGULAR, from.getNickName(),
                from.getDisplayName(), Gender.UNSET, from.getAvatarUrl(), OnlineStatus.OFFLINE,
                new Date(), from.getUserLevel(), from.getBalance());
    }
    public FriendResponse toRemoteProfile(Profile to) {
        Intrinsics.checkParameterIsNotNull(to, "to");
        // Every call fails here: the checked IllegalAccessException goes out through sneakyThrow,
        // so callers of reverseMap get it without a throws clause.
        throw sneakyThrow(new IllegalAccessException("reverse don't use"));
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is not checked at run time and the original exception is thrown
        // unchanged; the RuntimeException return type only lets callers put throw in front.
        throw (T) thrown;
    }
}
