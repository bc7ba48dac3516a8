/*
 * Saves one recent entry per profile, keyed on profile_id and with its time converted to a number.
 * Reads pages of profiles by joining recent_entity to profile_entity, newest time first. Inserts
 * run in a transaction. The page query binds limit and offset, then maps each row into a
 * ProfileEntity.
 */
package com.velvabex.base.domain.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvabex.base.domain.converter.DateConverter;
import com.velvabex.base.domain.entity.ProfileEntity;
import com.velvabex.base.domain.entity.RecentEntity;

import java.util.ArrayList;
import java.util.List;

public final class RecentDao_Impl implements RecentDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<RecentEntity> recentInsertionAdapter;

  /**
   * Converts the entry's time to the Long stored in transfer_time.
   */
  private final DateConverter dateConverter = new DateConverter();

  private final SharedSQLiteStatement deleteAllAdapter;

  public RecentDao_Impl(RoomDatabase database) {
    this.database = database;
    this.recentInsertionAdapter = new EntityInsertionAdapter<RecentEntity>(database) {
      @Override
      public String createQuery() {
        // Replacing on conflict keeps one row per profile here, so saving a profile again only
        // updates its time.
        return "INSERT OR REPLACE INTO `recent_entity`(`profile_id`,`transfer_time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentEntity value) {
        if (value.getProfileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProfileId());
        }
        final Long _tmp;
        _tmp = dateConverter.toLong(value.getTransferTime());
        // A null conversion is bound as NULL, which the NOT NULL transfer_time column rejects, so
        // the insert throws.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
    this.deleteAllAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM recent_entity";
      }
    };
  }

  @Override
  public void insert(RecentEntity recentEntity) {
    database.beginTransaction();
    try {
      recentInsertionAdapter.insert(recentEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<ProfileEntity> getRecentProfiles(int limit, int offset) {
    // The LEFT JOIN keeps a recent row even when no profile matches, leaving that row's profile
    // columns null. Example: limit 20 and offset 40 skip the 40 newest entries and return the next
    // 20.
    final String _sql = "SELECT user_id, nickname, display_name, gender, avatar_url, user_level, balance FROM recent_entity LEFT JOIN profile_entity ON recent_entity.profile_id == profile_entity.user_id order by recent_entity.transfer_time DESC LIMIT ? OFFSET ?";
    // Taken from Room's shared query pool and returned by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
      final int _cursorIndexOfUserLevel = _cursor.getColumnIndexOrThrow("user_level");
      final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
      // Sized from the row count so the list need not grow while it fills.
      final List<ProfileEntity> _result = new ArrayList<ProfileEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProfileEntity _item;
        final String _tmpUserId;
        // For a row without a matching profile, the string reads give null. On SQLite's cursor,
        // the numeric reads give 0.
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        final int _tmpUserLevel;
        _tmpUserLevel = _cursor.getInt(_cursorIndexOfUserLevel);
        final long _tmpBalance;
        _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
        _item = new ProfileEntity(_tmpUserId,_tmpNickname,_tmpDisplayName,_tmpGender,_tmpAvatarUrl,_tmpUserLevel,_tmpBalance);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
