/*
 * Saves profiles with one reusable prepared insert that overwrites any row with the same user_id.
 * Each save runs in its own transaction on the shared database.
 */
package com.velvabex.base.domain.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvabex.base.domain.entity.ProfileEntity;

public final class ProfileDao_Impl implements ProfileDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ProfileEntity> profileInsertionAdapter;

  private final SharedSQLiteStatement deleteAllAdapter;

  public ProfileDao_Impl(RoomDatabase database) {
    this.database = database;
    this.profileInsertionAdapter = new EntityInsertionAdapter<ProfileEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means saving a second profile with the same user_id overwrites every column
        // of the first instead of failing.
        return "INSERT OR REPLACE INTO `profile_entity`(`user_id`,`nickname`,`display_name`,`gender`,`avatar_url`,`user_level`,`balance`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileEntity value) {
        // A null getter is bound as NULL, which the NOT NULL columns reject, so the insert throws.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNickName());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        // Parameter numbers 1 to 7 follow the column order in the INSERT text, so the two must
        // change together.
        stmt.bindLong(4, value.getGender());
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatarUrl());
        }
        stmt.bindLong(6, value.getUserLevel());
        stmt.bindLong(7, value.getBalance());
      }
    };
    this.deleteAllAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM profile_entity";
      }
    };
  }

  @Override
  public void insert(ProfileEntity profileEntity) {
    // The transaction makes the save all-or-nothing. endTransaction in finally rolls it back if
    // the insert threw.
    database.beginTransaction();
    try {
      profileInsertionAdapter.insert(profileEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
