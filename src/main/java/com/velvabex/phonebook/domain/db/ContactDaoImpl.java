/*
 * Implements the contact table operations on a Room database with hand-written SQL, cursor reading
 * and statement binding. Each read acquires a pooled query and runs it. It then maps every row to
 * a ContactDb by column name, and in a finally block it closes the cursor and releases the query.
 * Phone numbers travel as JSON text through the shared StringListConverter, and the last-updated
 * date travels as a nullable long through DateConverter. Batch writes go through adapters built
 * once in the constructor. Each batch runs inside its own transaction, so it is applied whole or
 * not at all.
 */
package com.velvabex.phonebook.domain.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvabex.base.domain.converter.DateConverter;
import com.velvabex.phonebook.domain.converter.StringListConverter;
import com.velvabex.phonebook.domain.entity.ContactDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ContactDaoImpl implements ContactDao {
    /**
     * Source of query cursors and transactions for every method; set once in the constructor.
     */
    private final RoomDatabase database;
    /**
     * Binds a ContactDb into an insert-or-replace statement; the constructor fixes the column
     * order.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Deletes one row per contact by contact_id only; the other fields of the passed contacts are
     * ignored.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final SharedSQLiteStatement clearStatement;
    /**
     * Shared by the reads and the insert binder, so phone numbers are written and parsed in the
     * same JSON form.
     */
    private final StringListConverter stringListConverter = new StringListConverter();
    private final DateConverter dateConverter = new DateConverter();

    @Override
    public void insertAll(List list) {
        // All rows are written inside one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
        this.database.beginTransaction();

        try {
            // Because the statement is INSERT OR REPLACE, a contact whose contact_id already
            // exists overwrites the stored row instead of failing. When two entries in the list
            // share an id, the later one wins.
            this.insertionAdapter.insert((Iterable)list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void deleteAll(List data) {
        this.database.beginTransaction();

        try {
            // Runs the delete statement once per element within the same transaction; an id with
            // no matching row deletes nothing and does not fail.
            this.deletionAdapter.handleMultiple((Iterable)data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Returns every contact whose sync column equals the given value, in the order SQLite yields
     * them, or an empty list when none match.
     */
    @Override
    public List findBySync(int sync) {
        // Acquire takes a query from Room's pool sized for one argument; it must be released
        // afterwards, which the finally block does.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM nim_contact_entity WHERE sync = ?", 1);
        _sql.bindLong(1, (long)sync);
        Cursor cursor = this.database.query(_sql);

        List contacts;
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws IllegalArgumentException rather than reading the wrong field.
            int _cursorIndexOfContactId = cursor.getColumnIndexOrThrow("contact_id");
            int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfAvatarUri = cursor.getColumnIndexOrThrow("avatar_uri");
            int _cursorIndexOfPhoneNumbers = cursor.getColumnIndexOrThrow("phone_numbers");
            int _cursorIndexOfLastUpdated = cursor.getColumnIndexOrThrow("last_updated");
            int _cursorIndexOfSync = cursor.getColumnIndexOrThrow("sync");
            // Presized to the row count, so the list does not grow while rows are added.
            List _result = (List)(new ArrayList(cursor.getCount()));

            while(cursor.moveToNext()) {
                long contactId = cursor.getLong(_cursorIndexOfContactId);
                String name = cursor.getString(_cursorIndexOfName);
                String avatarUri = cursor.getString(_cursorIndexOfAvatarUri);
                String _tmpPhoneNumbers = cursor.getString(_cursorIndexOfPhoneNumbers);
                // Each row's phone_numbers text is parsed from JSON, so a stored value of
                // ["1","2"] yields a two-element list.
                List phoneNumbers = this.stringListConverter.toStringList(_tmpPhoneNumbers);
                Long _tmpLastUpdated;
                // Null is checked first, so a SQL NULL reaches the date converter as null rather
                // than as whatever getLong returns for it.
                if (cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpLastUpdated = null;
                } else {
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                }

                Date lastUpdated = this.dateConverter.toDate(_tmpLastUpdated);
                int itemSync = cursor.getInt(_cursorIndexOfSync);
                ContactDb item = new ContactDb(contactId, name, avatarUri, phoneNumbers, lastUpdated, itemSync);
                _result.add(item);
            }

            contacts = _result;
        } finally {
            // The cursor is closed and the query released even when a row fails to map, so neither
            // leaks on an exception.
            cursor.close();
            _sql.release();

        }

        return contacts;
    }

    /**
     * Lists the contacts whose sync is 0 or 1, sorted by name; rows with any other sync value are
     * left out.
     */
    @Override
    public List getAll() {
        // ORDER BY name uses SQLite's default binary collation, which is case-sensitive: Bob sorts
        // before alice because uppercase letters have lower codes.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM nim_contact_entity WHERE sync=0 OR sync=1 ORDER BY name", 0);
        Cursor cursor = this.database.query(_sql);

        try {
            int _cursorIndexOfContactId = cursor.getColumnIndexOrThrow("contact_id");
            int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfAvatarUri = cursor.getColumnIndexOrThrow("avatar_uri");
            int _cursorIndexOfPhoneNumbers = cursor.getColumnIndexOrThrow("phone_numbers");
            int _cursorIndexOfLastUpdated = cursor.getColumnIndexOrThrow("last_updated");
            int _cursorIndexOfSync = cursor.getColumnIndexOrThrow("sync");
            List _result = (List)(new ArrayList(cursor.getCount()));

            while(cursor.moveToNext()) {
                long contactId = cursor.getLong(_cursorIndexOfContactId);
                String name = cursor.getString(_cursorIndexOfName);
                String avatarUri = cursor.getString(_cursorIndexOfAvatarUri);
                String _tmpPhoneNumbers = cursor.getString(_cursorIndexOfPhoneNumbers);
                List phoneNumbers = this.stringListConverter.toStringList(_tmpPhoneNumbers);
                Long _tmpLastUpdated;
                if (cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpLastUpdated = null;
                } else {
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                }

                Date lastUpdated = this.dateConverter.toDate(_tmpLastUpdated);
                int sync = cursor.getInt(_cursorIndexOfSync);
                ContactDb item = new ContactDb(contactId, name, avatarUri, phoneNumbers, lastUpdated, sync);
                _result.add(item);
            }

            // Returning from inside try still runs the finally block, so the cursor is closed
            // before the caller gets the list.
            return _result;
        } finally {
            cursor.close();
            _sql.release();
        }
    }

    /**
     * Looks up a single contact by primary key and returns null when no row has that id.
     */
    @Override
    public ContactDb findById(long contactId) {
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM nim_contact_entity WHERE contact_id = ?", 1);
        _sql.bindLong(1, contactId);
        Cursor cursor = this.database.query(_sql);

        ContactDb contact;
        try {
            int _cursorIndexOfContactId = cursor.getColumnIndexOrThrow("contact_id");
            int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfAvatarUri = cursor.getColumnIndexOrThrow("avatar_uri");
            int _cursorIndexOfPhoneNumbers = cursor.getColumnIndexOrThrow("phone_numbers");
            int _cursorIndexOfLastUpdated = cursor.getColumnIndexOrThrow("last_updated");
            int _cursorIndexOfSync = cursor.getColumnIndexOrThrow("sync");
            ContactDb _result;
            // contact_id is the primary key, so at most one row comes back and only the first is
            // read.
            if (cursor.moveToFirst()) {
                long _tmpContactId = cursor.getLong(_cursorIndexOfContactId);
                String name = cursor.getString(_cursorIndexOfName);
                String avatarUri = cursor.getString(_cursorIndexOfAvatarUri);
                String _tmpPhoneNumbers = cursor.getString(_cursorIndexOfPhoneNumbers);
                List phoneNumbers = this.stringListConverter.toStringList(_tmpPhoneNumbers);
                Long _tmpLastUpdated;
                if (cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpLastUpdated = null;
                } else {
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                }

                Date lastUpdated = this.dateConverter.toDate(_tmpLastUpdated);
                int sync = cursor.getInt(_cursorIndexOfSync);
                _result = new ContactDb(_tmpContactId, name, avatarUri, phoneNumbers, lastUpdated, sync);
            } else {
                _result = null;
            }

            contact = _result;
        } finally {
            cursor.close();
            _sql.release();

        }

        return contact;
    }

    /**
     * Returns the contact with the greatest last_updated among rows whose sync is 0 or 1, or null
     * if there is none.
     */
    @Override
    public ContactDb findLatest() {
        // With LIMIT 1 only one row is fetched. When several rows share the top last_updated, the
        // query does not fix which of them is returned.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM nim_contact_entity WHERE sync = 0 OR sync = 1 ORDER BY last_updated DESC LIMIT 1", 0);
        Cursor cursor = this.database.query(_sql);

        ContactDb contact;
        try {
            int _cursorIndexOfContactId = cursor.getColumnIndexOrThrow("contact_id");
            int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfAvatarUri = cursor.getColumnIndexOrThrow("avatar_uri");
            int _cursorIndexOfPhoneNumbers = cursor.getColumnIndexOrThrow("phone_numbers");
            int _cursorIndexOfLastUpdated = cursor.getColumnIndexOrThrow("last_updated");
            int _cursorIndexOfSync = cursor.getColumnIndexOrThrow("sync");
            ContactDb _result;
            if (cursor.moveToFirst()) {
                long contactId = cursor.getLong(_cursorIndexOfContactId);
                String name = cursor.getString(_cursorIndexOfName);
                String avatarUri = cursor.getString(_cursorIndexOfAvatarUri);
                String _tmpPhoneNumbers = cursor.getString(_cursorIndexOfPhoneNumbers);
                List phoneNumbers = this.stringListConverter.toStringList(_tmpPhoneNumbers);
                Long _tmpLastUpdated;
                if (cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpLastUpdated = null;
                } else {
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                }

                Date lastUpdated = this.dateConverter.toDate(_tmpLastUpdated);
                int sync = cursor.getInt(_cursorIndexOfSync);
                _result = new ContactDb(contactId, name, avatarUri, phoneNumbers, lastUpdated, sync);
            } else {
                _result = null;
            }

            contact = _result;
        } finally {
            cursor.close();
            _sql.release();

        }

        return contact;
    }

    /**
     * Builds the statement helpers once against the given database; ContactDatabase_Impl creates
     * one such DAO per database instance.
     */
    public ContactDaoImpl(RoomDatabase database) {

        this.database = database;
        this.insertionAdapter = (EntityInsertionAdapter)(new EntityInsertionAdapter<ContactDb>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `nim_contact_entity`(`contact_id`,`name`,`avatar_uri`,`phone_numbers`,`last_updated`,`sync`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ContactDb value) {

                // Parameter positions 1 to 6 must follow the column list in the query above:
                // contact_id, name, avatar_uri, phone_numbers, last_updated, sync.
                statement.bindLong(1, value.getContactId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }

                if (value.getAvatarUri() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAvatarUri());
                }

                // The phone list is stored as JSON text, so ["1","2"] is written as the string
                // ["1","2"] and restored by the reads through the same converter.
                String _tmp = ContactDaoImpl.this.stringListConverter.toJson(value.getPhoneNumbers());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }

                // The date goes through DateConverter, and a null result is bound as SQL NULL
                // rather than as a number.
                Long _tmp_1 = ContactDaoImpl.this.dateConverter.toTimestamp(value.getLastUpdated());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1.longValue());
                }

                // sync is widened from int to long because statements bind integers only as long.
                statement.bindLong(6, (long)value.getSync());
            }
        });
        this.deletionAdapter = (EntityDeletionOrUpdateAdapter)(new EntityDeletionOrUpdateAdapter<ContactDb>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `nim_contact_entity` WHERE `contact_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ContactDb value) {
                // Only the primary key is bound, matching the single placeholder in the delete
                // query.
                statement.bindLong(1, value.getContactId());
            }
        });
        // Prepared statement that removes every row of the table.
        this.clearStatement = (SharedSQLiteStatement)(new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM nim_contact_entity";
            }
        });
    }
}
