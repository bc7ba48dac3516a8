/*
 * Converts between the data-layer BaseUser and the domain User field by field, in both directions,
 * on top of the generic Mapper base. The two methods are not exact inverses. map turns a null
 * email, first name or last name into an empty string. reverseMap fills the last three BaseUser
 * arguments with fixed values instead of data taken from User.
 */
package com.velvabex.base.domain.mapper;

import com.velvabex.base.data.user.BaseUser;
import com.velvabex.base.domain.mapper.base.Mapper;
import com.velvabex.base.domain.model.User;

import org.jetbrains.annotations.NotNull;

public final class UserMapper extends Mapper<BaseUser, User> {

    /**
     * Copies each BaseUser getter into the matching User constructor position. The argument order
     * must match User's constructor, because swapping two values of the same type would still
     * compile.
     */
    @NotNull
    @Override
    public User map(@NotNull BaseUser from) {
        // Only email, first name and last name get null handling. For example, a BaseUser with a
        // null email yields a User whose email is "", so a later reverseMap sends "" rather than
        // null.
        return new User(
                from.getUserId(),
                from.getProfileType(),
                from.getNickName(),
                from.getDisplayName(),
                from.getBirthdate(),
                from.getGender(),
                from.getCity(),
                from.getAbout(),
                from.getAvatarUrl(),
                from.getDistance(),
                from.getBadges(),
                from.getGenuineLevel(),
                from.getUserClaims(),
                from.getFollowers(),
                from.getFollowing(),
                from.getCreatedAt(),
                from.getOnlineStatus(),
                from.getLastTime(),
                from.getHasLobby(),
                from.getFaceVerified(),
                from.getUserLevel(),
                from.getHidden(),
                from.getHasAccount(),
                from.getHasPublicKey(),
                from.getBalance(),
                from.getNimIn(),
                from.getNimOut(),
                from.getEmail() != null ? from.getEmail() : "",
                from.getFirstName() != null ? from.getFirstName() : "",
                from.getLastName() != null ? from.getLastName() : ""
        );
    }

    /**
     * Builds a BaseUser from the User's values in the same order map reads them. User has no
     * source for the final three arguments, so they are always null, the constant 1073741824 and
     * null, and whatever a BaseUser held there is lost on a map then reverseMap round trip.
     */
    @NotNull
    @Override
    public BaseUser reverseMap(@NotNull User to) {
        return new BaseUser(
                to.getUserId(),
                to.getProfileType(),
                to.getNickName(),
                to.getDisplayName(),
                to.getBirthdate(),
                to.getGender(),
                to.getCity(),
                to.getAbout(),
                to.getAvatarUrl(),
                to.getDistance(),
                to.getBadges(),
                to.getGenuineLevel(),
                to.getUserClaims(),
                to.getFollowers(),
                to.getFollowing(),
                to.getCreatedAt(),
                to.getOnlineStatus(),
                to.getLastTime(),
                to.getHasLobby(),
                to.getFaceVerified(),
                to.getUserLevel(),
                to.getHidden(),
                to.getHasAccount(),
                to.getHasPublicKey(),
                to.getBalance(),
                to.getNimIn(),
                to.getNimOut(),
                to.getEmail(),
                to.getFirstName(),
                to.getLastName(),
                null,
                1073741824,
                null
        );
    }
}
