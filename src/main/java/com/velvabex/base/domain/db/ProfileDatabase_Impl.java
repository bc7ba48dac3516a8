package com.velvabex.base.domain.db;

import com.velvabex.base.domain.db.dao.ProfileDao;
import com.velvabex.base.domain.db.dao.ProfileDao_Impl;
import com.velvabex.base.domain.db.dao.RecentDao;
import com.velvabex.base.domain.db.dao.RecentDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class ProfileDatabase_Impl extends ProfileDatabase {
  private volatile ProfileDao _profileDao;

  private volatile RecentDao _recentDao;

  @Override
  protected androidx.j.a.c_2 b(androidx.i.a_2 configuration) {
    final androidx.i.h _openHelper = new androidx.i.h(configuration, new androidx.i.h.a_2(1) {
      @Override
      public void b(androidx.j.a.b_2 _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `profile_entity` (`user_id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `display_name` TEXT NOT NULL, `gender` INTEGER NOT NULL, `avatar_url` TEXT NOT NULL, `user_level` INTEGER NOT NULL, `balance` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `recent_entity` (`profile_id` TEXT NOT NULL, `transfer_time` INTEGER NOT NULL, PRIMARY KEY(`profile_id`), FOREIGN KEY(`profile_id`) REFERENCES `profile_entity`(`user_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2f3c18d3e1ce31daa9efa6a51ad536b7\")");
      }

      @Override
      public void a(androidx.j.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `profile_entity`");
        _db.c("DROP TABLE IF EXISTS `recent_entity`");
      }

      @Override
      protected void d(androidx.j.a.b_2 _db) {
        if (ProfileDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = ProfileDatabase_Impl.this.c.size(); _i < _size; _i++) {
            ProfileDatabase_Impl.this.c.get(_i).a(_db);
          }
        }
      }

      @Override
      public void c(androidx.j.a.b_2 _db) {
        ProfileDatabase_Impl.this.a = _db;
        _db.c("PRAGMA foreign_keys = ON");
        ProfileDatabase_Impl.this.a(_db);
        if (ProfileDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = ProfileDatabase_Impl.this.c.size(); _i < _size; _i++) {
            ProfileDatabase_Impl.this.c.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void e(androidx.j.a.b_2 _db) {
        final HashMap<String, androidx.i.b.a_2.a_3> _columnsProfileEntity = new HashMap<String, androidx.i.b.a_2.a_3>(7);
        _columnsProfileEntity.put("user_id", new androidx.i.b.a_2.a_3("user_id", "TEXT", true, 1));
        _columnsProfileEntity.put("nickname", new androidx.i.b.a_2.a_3("nickname", "TEXT", true, 0));
        _columnsProfileEntity.put("display_name", new androidx.i.b.a_2.a_3("display_name", "TEXT", true, 0));
        _columnsProfileEntity.put("gender", new androidx.i.b.a_2.a_3("gender", "INTEGER", true, 0));
        _columnsProfileEntity.put("avatar_url", new androidx.i.b.a_2.a_3("avatar_url", "TEXT", true, 0));
        _columnsProfileEntity.put("user_level", new androidx.i.b.a_2.a_3("user_level", "INTEGER", true, 0));
        _columnsProfileEntity.put("balance", new androidx.i.b.a_2.a_3("balance", "INTEGER", true, 0));
        final HashSet<androidx.i.b.a_2.b_2> _foreignKeysProfileEntity = new HashSet<androidx.i.b.a_2.b_2>(0);
        final HashSet<androidx.i.b.a_2.d> _indicesProfileEntity = new HashSet<androidx.i.b.a_2.d>(0);
        final androidx.i.b.a_2 _infoProfileEntity = new androidx.i.b.a_2("profile_entity", _columnsProfileEntity, _foreignKeysProfileEntity, _indicesProfileEntity);
        final androidx.i.b.a_2 _existingProfileEntity = androidx.i.b.a_2.a(_db, "profile_entity");
        if (! _infoProfileEntity.equals(_existingProfileEntity)) {
          throw new IllegalStateException("Migration didn't properly handle profile_entity(com.velvabex.base.domain.entity.ProfileDb).\n"
                  + " Expected:\n" + _infoProfileEntity + "\n"
                  + " Found:\n" + _existingProfileEntity);
        }
        final HashMap<String, androidx.i.b.a_2.a_3> _columnsRecentEntity = new HashMap<String, androidx.i.b.a_2.a_3>(2);
        _columnsRecentEntity.put("profile_id", new androidx.i.b.a_2.a_3("profile_id", "TEXT", true, 1));
        _columnsRecentEntity.put("transfer_time", new androidx.i.b.a_2.a_3("transfer_time", "INTEGER", true, 0));
        final HashSet<androidx.i.b.a_2.b_2> _foreignKeysRecentEntity = new HashSet<androidx.i.b.a_2.b_2>(1);
        _foreignKeysRecentEntity.add(new androidx.i.b.a_2.b_2("profile_entity", "NO ACTION", "NO ACTION", Arrays.asList("profile_id"), Arrays.asList("user_id")));
        final HashSet<androidx.i.b.a_2.d> _indicesRecentEntity = new HashSet<androidx.i.b.a_2.d>(0);
        final androidx.i.b.a_2 _infoRecentEntity = new androidx.i.b.a_2("recent_entity", _columnsRecentEntity, _foreignKeysRecentEntity, _indicesRecentEntity);
        final androidx.i.b.a_2 _existingRecentEntity = androidx.i.b.a_2.a(_db, "recent_entity");
        if (! _infoRecentEntity.equals(_existingRecentEntity)) {
          throw new IllegalStateException("Migration didn't properly handle recent_entity(com.velvabex.base.domain.entity.RecentDb).\n"
                  + " Expected:\n" + _infoRecentEntity + "\n"
                  + " Found:\n" + _existingRecentEntity);
        }
      }
    }, "2f3c18d3e1ce31daa9efa6a51ad536b7", "b8ef88f760d75f41f0efa7afe53871f4");
    final androidx.j.a.c_2.b_2 _sqliteConfig = androidx.j.a.c_2.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openHelper)
        .a();
    final androidx.j.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.i.d c() {
    return new androidx.i.d(this, "profile_entity","recent_entity");
  }

  @Override
  public ProfileDao getProfileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  @Override
  public RecentDao getRecentDao() {
    if (_recentDao != null) {
      return _recentDao;
    } else {
      synchronized(this) {
        if(_recentDao == null) {
          _recentDao = new RecentDao_Impl(this);
        }
        return _recentDao;
      }
    }
  }
}
