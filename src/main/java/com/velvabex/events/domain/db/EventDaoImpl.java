/*
 * Stores and reads event rows in the event_entity table of a Room database, mapping each EventDb
 * object to 32 columns and back. Writes go through one insertion adapter whose INSERT OR REPLACE
 * statement is bound field by field, and both insert methods wrap that adapter in a transaction.
 * Reads run a parameterized SELECT, look up every column index by name, then build EventDb objects
 * through the 32-argument constructor in the same column order. One DateConverter instance turns
 * the three Date fields (created_at, expire_at, tax_date) into Long values on the way in and back
 * into Date on the way out. Each query closes its cursor and releases its pooled statement in a
 * finally block.
 */
package com.velvabex.events.domain.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvabex.base.domain.converter.DateConverter;
import com.velvabex.events.domain.model.EventDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements EventDao over a single RoomDatabase. The warning suppression covers the raw
 * EntityInsertionAdapter field type; bind is still typed to EventDb inside the anonymous subclass.
 */
@SuppressWarnings("unchecked")
public final class EventDaoImpl implements EventDao {
  /**
   * Database handle passed in by the caller. Every transaction and query in this class runs
   * against it, so the class holds no connection of its own.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert. The adapter prepares the INSERT
   * statement and hands each entity to bind before executing it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEventDb;

  /**
   * Holds a prepared DELETE covering every row in event_entity. SharedSQLiteStatement lets the
   * same compiled statement be acquired and reused instead of recompiled.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared by the insert binding and both queries, so Date values are written and read through the
   * same Long representation.
   */
  private final DateConverter __dateConverter = new  DateConverter();
  /**
   * Both statement helpers are created eagerly here and tied to the same database that every other
   * method uses.
   */
  public EventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventDb = new EntityInsertionAdapter<EventDb>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions: event_id is placeholder 1 and
        // ref_reward_type is placeholder 32, so adding or moving a column means renumbering every
        // bind call below. REPLACE means a row that clashes on a unique or primary-key constraint
        // is deleted and written afresh instead of failing the insert.
        return "INSERT OR REPLACE INTO `event_entity`(`event_id`,`created_at`,`timestamp`,`type`,`avatar_url`,`display_name`,`gender`,`user_id`,`post_id`,`photo_id`,`nim_amount`,`amount`,`preview_url`,`new_genuine_level`,`previous_genuine_level`,`request_id`,`text`,`purchase_id`,`offer_id`,`cost`,`expire_at`,`verification_code`,`merchant_name`,`merchant_id`,`refund_amount`,`offer_preview_url`,`offer_version`,`tax_amount`,`tax_base`,`tax_date`,`wallet_order_id`,`ref_reward_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final Long _tmp;
        // created_at is stored as the Long the converter gives; when the converter gives null, the
        // column is bound NULL rather than a number.
        _tmp = __dateConverter.toLong(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // Timestamp and type come back from EventDb as primitives, so they are bound without a
        // null check and always receive a numeric value.
        stmt.bindLong(3, value.getEventTimestamp());
        stmt.bindLong(4, value.getEventType());
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatarUrl());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getGender() == null) {
          stmt.bindNull(7);
        } else {
          // Integer fields are unboxed here and widened to long, because SupportSQLiteStatement
          // has only a 64-bit integer binder.
          stmt.bindLong(7, value.getGender());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
        if (value.getPostId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPostId());
        }
        if (value.getPhotoId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhotoId());
        }
        if (value.getNimAmount() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getNimAmount());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getAmount());
        }
        if (value.getPreviewUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPreviewUrl());
        }
        if (value.getNewGenuineLevel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getNewGenuineLevel());
        }
        if (value.getPreviousGenuineLevel() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPreviousGenuineLevel());
        }
        if (value.getRequestId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRequestId());
        }
        if (value.getText() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getText());
        }
        if (value.getPurchaseId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPurchaseId());
        }
        if (value.getOfferId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOfferId());
        }
        if (value.getCost() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getCost());
        }
        final Long _tmp_1;
        // expire_at follows the same Date-to-Long path as created_at, at placeholder 21.
        _tmp_1 = __dateConverter.toLong(value.getExpireAt());
        if (_tmp_1 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_1);
        }
        if (value.getVerificationCode() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getVerificationCode());
        }
        if (value.getMerchantName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMerchantName());
        }
        if (value.getMerchantId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMerchantId());
        }
        if (value.getRefundAmount() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getRefundAmount());
        }
        if (value.getOfferPreviewUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getOfferPreviewUrl());
        }
        if (value.getOfferVersion() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getOfferVersion());
        }
        if (value.getTaxAmount() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getTaxAmount());
        }
        if (value.getTaxBase() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getTaxBase());
        }
        final Long _tmp_2;
        // tax_date at placeholder 30 is the third and last Date column converted on the way in.
        _tmp_2 = __dateConverter.toLong(value.getTaxDate());
        if (_tmp_2 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_2);
        }
        if (value.getWalletOrderId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getWalletOrderId());
        }
        if (value.getRefRewardType() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getRefRewardType());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The DELETE has no placeholders, so nothing needs binding when the statement is acquired.
        final String _query = "DELETE FROM event_entity";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<EventDb> events) {
    // The whole list goes in one transaction. setTransactionSuccessful is reached only if every
    // row inserts, so an exception from any element leaves the transaction unmarked and
    // endTransaction rolls back the entire batch. An empty list simply commits an empty
    // transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventDb.insert(events);
      // Must come after the insert and before endTransaction; without this call, endTransaction
      // discards the write.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final EventDb event) {
    // Single-row version of insertAll with the same commit-or-roll-back rule. An existing row that
    // clashes on a key is replaced because of the adapter's INSERT OR REPLACE.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventDb.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns at most 30 events whose created_at is strictly earlier than the given date, sorted
   * from the newest timestamp to the oldest. An empty table, or no earlier rows, gives an empty
   * list, never null.
   */
  @Override
  public List<EventDb> getEventsSince(final Date since) {
    // Rows are filtered on created_at but ordered on timestamp, so the two columns play different
    // roles. Rows that tie on timestamp come back in no guaranteed order.
    final String _sql = "SELECT * FROM event_entity WHERE created_at <? ORDER BY timestamp DESC LIMIT 30";
    // acquire takes a statement from Room's shared pool, sized for one argument. It must be handed
    // back by release, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dateConverter.toLong(since);
    // If the converter gives null, NULL is bound; created_at < NULL is never true in SQL, so the
    // query then returns an empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // The cursor is opened before the try, so the finally block runs only once there is a cursor
    // to close.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by column name once per query rather than once per row.
      // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a column, which
      // surfaces a schema mismatch before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("post_id");
      final int _cursorIndexOfPhotoId = _cursor.getColumnIndexOrThrow("photo_id");
      final int _cursorIndexOfNimAmount = _cursor.getColumnIndexOrThrow("nim_amount");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("preview_url");
      final int _cursorIndexOfNewGenuineLevel = _cursor.getColumnIndexOrThrow("new_genuine_level");
      final int _cursorIndexOfPreviousGenuineLevel = _cursor.getColumnIndexOrThrow("previous_genuine_level");
      final int _cursorIndexOfRequestId = _cursor.getColumnIndexOrThrow("request_id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfPurchaseId = _cursor.getColumnIndexOrThrow("purchase_id");
      final int _cursorIndexOfOfferId = _cursor.getColumnIndexOrThrow("offer_id");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfExpireAt = _cursor.getColumnIndexOrThrow("expire_at");
      final int _cursorIndexOfVerificationCode = _cursor.getColumnIndexOrThrow("verification_code");
      final int _cursorIndexOfMerchantName = _cursor.getColumnIndexOrThrow("merchant_name");
      final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
      final int _cursorIndexOfRefundAmount = _cursor.getColumnIndexOrThrow("refund_amount");
      final int _cursorIndexOfOfferPreviewUrl = _cursor.getColumnIndexOrThrow("offer_preview_url");
      final int _cursorIndexOfOfferVersion = _cursor.getColumnIndexOrThrow("offer_version");
      final int _cursorIndexOfTaxAmount = _cursor.getColumnIndexOrThrow("tax_amount");
      final int _cursorIndexOfTaxBase = _cursor.getColumnIndexOrThrow("tax_base");
      final int _cursorIndexOfTaxDate = _cursor.getColumnIndexOrThrow("tax_date");
      final int _cursorIndexOfWalletOrderId = _cursor.getColumnIndexOrThrow("wallet_order_id");
      final int _cursorIndexOfRefRewardType = _cursor.getColumnIndexOrThrow("ref_reward_type");
      // Sized from getCount, which the LIMIT keeps at 30 or fewer, so the list does not grow while
      // rows are added.
      final List<EventDb> _result = new ArrayList<EventDb>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row once and skips the
      // body entirely on an empty result.
      while(_cursor.moveToNext()) {
        final EventDb _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        // Android cursors return 0 from getLong for a NULL cell. Checking isNull first keeps a
        // missing date as null instead of passing 0 to the converter.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __dateConverter.toDate(_tmp_1);
        final long _tmpEventTimestamp;
        // timestamp and type are read without a null check, so a NULL cell would come back as 0.
        _tmpEventTimestamp = _cursor.getLong(_cursorIndexOfEventTimestamp);
        final int _tmpEventType;
        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        final String _tmpAvatarUrl;
        // getString returns null for a NULL cell, so text columns need no separate isNull check.
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final Integer _tmpGender;
        // Boxed Integer and Long fields use the same isNull guard, so a NULL column stays null in
        // the EventDb rather than becoming 0.
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        }
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        final String _tmpPhotoId;
        _tmpPhotoId = _cursor.getString(_cursorIndexOfPhotoId);
        final Long _tmpNimAmount;
        if (_cursor.isNull(_cursorIndexOfNimAmount)) {
          _tmpNimAmount = null;
        } else {
          _tmpNimAmount = _cursor.getLong(_cursorIndexOfNimAmount);
        }
        final Long _tmpAmount;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
        }
        final String _tmpPreviewUrl;
        _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
        final Integer _tmpNewGenuineLevel;
        if (_cursor.isNull(_cursorIndexOfNewGenuineLevel)) {
          _tmpNewGenuineLevel = null;
        } else {
          _tmpNewGenuineLevel = _cursor.getInt(_cursorIndexOfNewGenuineLevel);
        }
        final Integer _tmpPreviousGenuineLevel;
        if (_cursor.isNull(_cursorIndexOfPreviousGenuineLevel)) {
          _tmpPreviousGenuineLevel = null;
        } else {
          _tmpPreviousGenuineLevel = _cursor.getInt(_cursorIndexOfPreviousGenuineLevel);
        }
        final String _tmpRequestId;
        _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpPurchaseId;
        _tmpPurchaseId = _cursor.getString(_cursorIndexOfPurchaseId);
        final String _tmpOfferId;
        _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
        final Long _tmpCost;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmpCost = null;
        } else {
          _tmpCost = _cursor.getLong(_cursorIndexOfCost);
        }
        final Date _tmpExpireAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfExpireAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfExpireAt);
        }
        _tmpExpireAt = __dateConverter.toDate(_tmp_2);
        final String _tmpVerificationCode;
        _tmpVerificationCode = _cursor.getString(_cursorIndexOfVerificationCode);
        final String _tmpMerchantName;
        _tmpMerchantName = _cursor.getString(_cursorIndexOfMerchantName);
        final String _tmpMerchantId;
        _tmpMerchantId = _cursor.getString(_cursorIndexOfMerchantId);
        final Integer _tmpRefundAmount;
        if (_cursor.isNull(_cursorIndexOfRefundAmount)) {
          _tmpRefundAmount = null;
        } else {
          _tmpRefundAmount = _cursor.getInt(_cursorIndexOfRefundAmount);
        }
        final String _tmpOfferPreviewUrl;
        _tmpOfferPreviewUrl = _cursor.getString(_cursorIndexOfOfferPreviewUrl);
        final Integer _tmpOfferVersion;
        if (_cursor.isNull(_cursorIndexOfOfferVersion)) {
          _tmpOfferVersion = null;
        } else {
          _tmpOfferVersion = _cursor.getInt(_cursorIndexOfOfferVersion);
        }
        // tax_amount and tax_base are read as Long, so values beyond the int range survive the
        // round trip.
        final Long _tmpTaxAmount;
        if (_cursor.isNull(_cursorIndexOfTaxAmount)) {
          _tmpTaxAmount = null;
        } else {
          _tmpTaxAmount = _cursor.getLong(_cursorIndexOfTaxAmount);
        }
        final Long _tmpTaxBase;
        if (_cursor.isNull(_cursorIndexOfTaxBase)) {
          _tmpTaxBase = null;
        } else {
          _tmpTaxBase = _cursor.getLong(_cursorIndexOfTaxBase);
        }
        final Date _tmpTaxDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTaxDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfTaxDate);
        }
        _tmpTaxDate = __dateConverter.toDate(_tmp_3);
        final String _tmpWalletOrderId;
        _tmpWalletOrderId = _cursor.getString(_cursorIndexOfWalletOrderId);
        final Integer _tmpRefRewardType;
        if (_cursor.isNull(_cursorIndexOfRefRewardType)) {
          _tmpRefRewardType = null;
        } else {
          _tmpRefRewardType = _cursor.getInt(_cursorIndexOfRefRewardType);
        }
        // Constructor arguments must stay in exactly this order, which mirrors the column list in
        // the INSERT. Swapping two same-typed neighbours, such as two Strings, would still compile
        // but would put values into the wrong fields.
        _item = new EventDb(_tmpId,_tmpCreatedAt,_tmpEventTimestamp,_tmpEventType,_tmpAvatarUrl,_tmpDisplayName,_tmpGender,_tmpUserId,_tmpPostId,_tmpPhotoId,_tmpNimAmount,_tmpAmount,_tmpPreviewUrl,_tmpNewGenuineLevel,_tmpPreviousGenuineLevel,_tmpRequestId,_tmpText,_tmpPurchaseId,_tmpOfferId,_tmpCost,_tmpExpireAt,_tmpVerificationCode,_tmpMerchantName,_tmpMerchantId,_tmpRefundAmount,_tmpOfferPreviewUrl,_tmpOfferVersion,_tmpTaxAmount,_tmpTaxBase,_tmpTaxDate,_tmpWalletOrderId,_tmpRefRewardType);
        _result.add(_item);
      }
      // The return happens inside the try, so the finally block still closes the cursor and
      // releases the statement before the caller receives the list.
      return _result;
    } finally {
      // The cursor is closed first, then release returns the query object to Room's pool; neither
      // may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventDb getEventById(final String eventId) {
    // Looks up a single event by its id and returns null when no row matches.
    final String _sql = "SELECT * FROM event_entity WHERE event_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and event_id = NULL never matches in SQL, so the method then returns
    // null.
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Uses the same name-based index lookup as getEventsSince. The two readers map columns
      // identically, so a schema change needs both updated together.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("post_id");
      final int _cursorIndexOfPhotoId = _cursor.getColumnIndexOrThrow("photo_id");
      final int _cursorIndexOfNimAmount = _cursor.getColumnIndexOrThrow("nim_amount");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("preview_url");
      final int _cursorIndexOfNewGenuineLevel = _cursor.getColumnIndexOrThrow("new_genuine_level");
      final int _cursorIndexOfPreviousGenuineLevel = _cursor.getColumnIndexOrThrow("previous_genuine_level");
      final int _cursorIndexOfRequestId = _cursor.getColumnIndexOrThrow("request_id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfPurchaseId = _cursor.getColumnIndexOrThrow("purchase_id");
      final int _cursorIndexOfOfferId = _cursor.getColumnIndexOrThrow("offer_id");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfExpireAt = _cursor.getColumnIndexOrThrow("expire_at");
      final int _cursorIndexOfVerificationCode = _cursor.getColumnIndexOrThrow("verification_code");
      final int _cursorIndexOfMerchantName = _cursor.getColumnIndexOrThrow("merchant_name");
      final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
      final int _cursorIndexOfRefundAmount = _cursor.getColumnIndexOrThrow("refund_amount");
      final int _cursorIndexOfOfferPreviewUrl = _cursor.getColumnIndexOrThrow("offer_preview_url");
      final int _cursorIndexOfOfferVersion = _cursor.getColumnIndexOrThrow("offer_version");
      final int _cursorIndexOfTaxAmount = _cursor.getColumnIndexOrThrow("tax_amount");
      final int _cursorIndexOfTaxBase = _cursor.getColumnIndexOrThrow("tax_base");
      final int _cursorIndexOfTaxDate = _cursor.getColumnIndexOrThrow("tax_date");
      final int _cursorIndexOfWalletOrderId = _cursor.getColumnIndexOrThrow("wallet_order_id");
      final int _cursorIndexOfRefRewardType = _cursor.getColumnIndexOrThrow("ref_reward_type");
      final EventDb _result;
      // Only the first row is mapped; if more than one row shared the id, the rest would be
      // ignored. moveToFirst returns false on an empty result, which leads to the null branch.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final Date _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // Uses the same null-aware Date conversion as getEventsSince; it is repeated below for
        // expire_at and tax_date.
        _tmpCreatedAt = __dateConverter.toDate(_tmp);
        final long _tmpEventTimestamp;
        _tmpEventTimestamp = _cursor.getLong(_cursorIndexOfEventTimestamp);
        final int _tmpEventType;
        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final Integer _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        }
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        final String _tmpPhotoId;
        _tmpPhotoId = _cursor.getString(_cursorIndexOfPhotoId);
        final Long _tmpNimAmount;
        if (_cursor.isNull(_cursorIndexOfNimAmount)) {
          _tmpNimAmount = null;
        } else {
          _tmpNimAmount = _cursor.getLong(_cursorIndexOfNimAmount);
        }
        final Long _tmpAmount;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
        }
        final String _tmpPreviewUrl;
        _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
        final Integer _tmpNewGenuineLevel;
        if (_cursor.isNull(_cursorIndexOfNewGenuineLevel)) {
          _tmpNewGenuineLevel = null;
        } else {
          _tmpNewGenuineLevel = _cursor.getInt(_cursorIndexOfNewGenuineLevel);
        }
        final Integer _tmpPreviousGenuineLevel;
        if (_cursor.isNull(_cursorIndexOfPreviousGenuineLevel)) {
          _tmpPreviousGenuineLevel = null;
        } else {
          _tmpPreviousGenuineLevel = _cursor.getInt(_cursorIndexOfPreviousGenuineLevel);
        }
        final String _tmpRequestId;
        _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpPurchaseId;
        _tmpPurchaseId = _cursor.getString(_cursorIndexOfPurchaseId);
        final String _tmpOfferId;
        _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
        final Long _tmpCost;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmpCost = null;
        } else {
          _tmpCost = _cursor.getLong(_cursorIndexOfCost);
        }
        final Date _tmpExpireAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExpireAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfExpireAt);
        }
        _tmpExpireAt = __dateConverter.toDate(_tmp_1);
        final String _tmpVerificationCode;
        _tmpVerificationCode = _cursor.getString(_cursorIndexOfVerificationCode);
        final String _tmpMerchantName;
        _tmpMerchantName = _cursor.getString(_cursorIndexOfMerchantName);
        final String _tmpMerchantId;
        _tmpMerchantId = _cursor.getString(_cursorIndexOfMerchantId);
        final Integer _tmpRefundAmount;
        if (_cursor.isNull(_cursorIndexOfRefundAmount)) {
          _tmpRefundAmount = null;
        } else {
          _tmpRefundAmount = _cursor.getInt(_cursorIndexOfRefundAmount);
        }
        final String _tmpOfferPreviewUrl;
        _tmpOfferPreviewUrl = _cursor.getString(_cursorIndexOfOfferPreviewUrl);
        final Integer _tmpOfferVersion;
        if (_cursor.isNull(_cursorIndexOfOfferVersion)) {
          _tmpOfferVersion = null;
        } else {
          _tmpOfferVersion = _cursor.getInt(_cursorIndexOfOfferVersion);
        }
        final Long _tmpTaxAmount;
        if (_cursor.isNull(_cursorIndexOfTaxAmount)) {
          _tmpTaxAmount = null;
        } else {
          _tmpTaxAmount = _cursor.getLong(_cursorIndexOfTaxAmount);
        }
        final Long _tmpTaxBase;
        if (_cursor.isNull(_cursorIndexOfTaxBase)) {
          _tmpTaxBase = null;
        } else {
          _tmpTaxBase = _cursor.getLong(_cursorIndexOfTaxBase);
        }
        final Date _tmpTaxDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTaxDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfTaxDate);
        }
        _tmpTaxDate = __dateConverter.toDate(_tmp_2);
        final String _tmpWalletOrderId;
        _tmpWalletOrderId = _cursor.getString(_cursorIndexOfWalletOrderId);
        final Integer _tmpRefRewardType;
        if (_cursor.isNull(_cursorIndexOfRefRewardType)) {
          _tmpRefRewardType = null;
        } else {
          _tmpRefRewardType = _cursor.getInt(_cursorIndexOfRefRewardType);
        }
        // Built with the same argument order as in getEventsSince; both must change together if
        // EventDb's constructor changes.
        _result = new EventDb(_tmpId,_tmpCreatedAt,_tmpEventTimestamp,_tmpEventType,_tmpAvatarUrl,_tmpDisplayName,_tmpGender,_tmpUserId,_tmpPostId,_tmpPhotoId,_tmpNimAmount,_tmpAmount,_tmpPreviewUrl,_tmpNewGenuineLevel,_tmpPreviousGenuineLevel,_tmpRequestId,_tmpText,_tmpPurchaseId,_tmpOfferId,_tmpCost,_tmpExpireAt,_tmpVerificationCode,_tmpMerchantName,_tmpMerchantId,_tmpRefundAmount,_tmpOfferPreviewUrl,_tmpOfferVersion,_tmpTaxAmount,_tmpTaxBase,_tmpTaxDate,_tmpWalletOrderId,_tmpRefRewardType);
      } else {
        // A missing row yields null rather than an exception, so callers must check the result
        // before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the found and not-found paths, and also if mapping throws, so the pooled
      // statement is returned in each case.
      _cursor.close();
      _statement.release();
    }
  }
}
