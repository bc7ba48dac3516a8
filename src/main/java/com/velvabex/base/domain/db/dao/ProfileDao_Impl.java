package com.velvabex.base.domain.db.dao;

import androidx.i.f;
import androidx.i.j;

import com.velvabex.base.domain.entity.ProfileEntity;

public final class ProfileDao_Impl implements ProfileDao {
  private final f database;

  private final androidx.i.c_2<ProfileEntity> profileInsertionAdapter;

  private final j deleteAllAdapter;

  public ProfileDao_Impl(f database) {
    this.database = database;
    this.profileInsertionAdapter = new androidx.i.c_2<ProfileEntity>(database) {
      @Override
      public String a() {
        return "INSERT OR REPLACE INTO `profile_entity`(`user_id`,`nickname`,`display_name`,`gender`,`avatar_url`,`user_level`,`balance`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void a(androidx.j.a.f stmt, ProfileEntity value) {
        if (value.a() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.a());
        }
        if (value.b() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.b());
        }
        if (value.c() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.c());
        }
        stmt.a(4, value.d());
        if (value.e() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.e());
        }
        stmt.a(6, value.f());
        stmt.a(7, value.g());
      }
    };
    this.deleteAllAdapter = new j(database) {
      @Override
      public String a() {
        return "DELETE FROM profile_entity";
      }
    };
  }

  @Override
  public void insert(ProfileEntity profileEntity) {
    database.f();
    try {
      profileInsertionAdapter.a(profileEntity);
      database.i();
    } finally {
      database.g();
    }
  }
}
