package com.velvabex.humanid.transfer.mapper;

import com.velvabex.base.data.user.Gender;
import com.velvabex.base.data.user.OnlineStatus;
import com.velvabex.base.data.user.ProfileType;
import com.velvabex.base.domain.entity.ProfileEntity;
import com.velvabex.base.domain.mapper.base.Mapper;
import com.velvabex.humanid.transfer.data.entity.Profile;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DomainProfileMapper extends Mapper<Profile, ProfileEntity> {
    @Override
    public ProfileEntity map(Profile o) {
        return toDomainProfile(o);
    }

    @Override
    public Profile reverseMap(ProfileEntity o) {
        return toProfile(o);
    }

    public ProfileEntity toDomainProfile(Profile from) {
      Intrinsics.checkParameterIsNotNull(from, "from");
      return new ProfileEntity(from.getUserId(), from.getNickName(), from.getDisplayName(),
              from.getGender().getValue(), from.getAvatarUrl(), from.getUserLevel(),
              from.getBalance());
   }
   public Profile toProfile(ProfileEntity to) {
     Intrinsics.checkParameterIsNotNull(to, "to");
      String id = to.getUserId();
      ProfileType profileType = ProfileType.REGULAR;
      String nickname = to.getNickName();
      String displayName = to.getDisplayName();
      // The stored int is used as an index into Gender.values(), so it must lie between 0 and the
      // number of constants minus one; any other value throws ArrayIndexOutOfBoundsException.
      Gender gender = Gender.values()[to.getGender()];

      String avatarUrl = to.getAvatarUrl();
      // Online status is always OFFLINE and the date is the moment of mapping, because the entity
      // stores neither.
      return new Profile(id, profileType, nickname, displayName, gender, avatarUrl, OnlineStatus.OFFLINE,
              new Date(), to.getUserLevel(), to.getBalance());
   }
}
