/*
 * Reads and writes app messages in the AppMessage table through the RoomDatabase it is given. The
 * constructor prepares the insert and the three read-marking updates once, and each write method
 * borrows its statement, binds values and runs it in a transaction. The queries count the unread
 * messages of a type, list a type's newest messages, or fetch the row with the highest id.
 * readMessage turns each result row into an AppMessage.
 */
package com.qualedex.application.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed implementation of MessageDao over the AppMessage table. Every write runs in its own
 * transaction, and every call blocks the calling thread.
 */
public final class MessageDao_Impl implements MessageDao {
    /**
     * The database passed in by AppDatabase_Impl; every transaction and query here goes through
     * it.
     */
    private final RoomDatabase database;

    /**
     * Binds an AppMessage into the INSERT OR REPLACE statement built by createQuery.
     */
    private final EntityInsertionAdapter<AppMessage> insertAdapter;

    /**
     * A SharedSQLiteStatement compiles its query once and hands it out through acquire; each
     * acquire needs a matching release, which the finally blocks below provide.
     */
    private final SharedSQLiteStatement markAllReadStatement;

    private final SharedSQLiteStatement markReadByIdStatement;

    private final SharedSQLiteStatement markReadByTypeStatement;

    public MessageDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<AppMessage>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, AppMessage value) {
                // Bind positions 1 to 10 follow the column order listed in createQuery below.
                stmt.bindLong(1, value.getId());
                // msgid has no unique index, so the same msgid can be stored in several rows.
                stmt.bindLong(2, value.getMsgid());
                // Nullable TEXT columns get bindNull for a null field, while the INTEGER columns
                // come from primitives and are bound directly.
                if (value.getUsername() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUsername());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getContent());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUrl());
                }
                stmt.bindLong(7, value.getLevel());
                stmt.bindLong(8, value.getGtype());
                stmt.bindLong(9, value.getReaded());
                stmt.bindLong(10, value.getInsertDate());
            }

            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns the key of a new message.
                // With OR REPLACE, a message stored again under its id overwrites the old row.
                return "INSERT OR REPLACE INTO `AppMessage` (`id`,`msgid`,`username`,`title`,`content`,`url`,`level`,`gtype`,`readed`,`insertDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
        };
        // Marks every message, of every type, as read.
        this.markAllReadStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE AppMessage SET readed = 1";
                return _query;
            }
        };
        this.markReadByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE AppMessage SET readed = 1 WHERE id =?";
                return _query;
            }
        };
        this.markReadByTypeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE AppMessage SET readed = 1 WHERE gtype=?";
                return _query;
            }
        };
    }

    /**
     * Returns an immutable empty list: this DAO needs no type converters.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    @Override
    public long insertMessage(AppMessage message) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted row; for a new message with id 0 this is
            // the key SQLite assigned, one above the largest key used so far.
            long _result = this.insertAdapter.insertAndReturnId(message);
            // Without this line, the endTransaction in finally rolls the insert back, as it does
            // when the insert throws.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void markAllRead() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after it ends, so the compiled statement
        // goes back to the pool even when the update throws.
        final SupportSQLiteStatement _stmt = markAllReadStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            markAllReadStatement.release(_stmt);
        }
    }

    @Override
    public void markReadById(long id) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = markReadByIdStatement.acquire();
        // Bound on every call, because the same compiled statement is reused across calls.
        _stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            markReadByIdStatement.release(_stmt);
        }
    }

    @Override
    public void markReadByType(int gtype) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = markReadByTypeStatement.acquire();
        // gtype is widened to long for the bind; every message of that type is marked read in one
        // statement.
        _stmt.bindLong(1, gtype);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            markReadByTypeStatement.release(_stmt);
        }
    }

    @Override
    public int countUnread(int gtype) {
        // COUNT(*) always yields one row, so the else branch's 0 is only a fallback; an unknown
        // gtype counts as 0.
        final String _sql = "SELECT COUNT(*) FROM AppMessage WHERE gtype=? AND readed = 0";
        // Takes a pooled query sized for one argument; the release in finally returns it to the
        // pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, gtype);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AppMessage> getMessagesByType(int gtype) {
        // Newest insertDate first, capped at 500 rows; for a type with more messages, the oldest
        // are left out of the result.
        final String _sql = "SELECT * FROM AppMessage WHERE gtype=? ORDER BY insertDate DESC LIMIT 500";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, gtype);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // getCount sizes the list up front; a type with no rows returns an empty list, never
            // null.
            final List<AppMessage> _result = new ArrayList<AppMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readMessage(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Null when there is no message of that type.
     */
    @Override
    public AppMessage getLatestMessage(int gtype) {
        // Orders by id, not insertDate, so the latest message is the row with the highest key:
        // e.g. id 12 wins over id 9 even if 9 has a later insertDate.
        final String _sql = "SELECT * FROM AppMessage WHERE gtype=? ORDER BY id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, gtype);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                return readMessage(_cursor);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads the row the cursor is on. Every column must be in the result, or
     * getColumnIndexOrThrow throws.
     */
    private AppMessage readMessage(Cursor _cursor) {
        // Non-null INTEGER columns are read directly; TEXT columns are checked with isNull, so a
        // stored NULL stays null in the entity.
        final AppMessage _item = new AppMessage();
        // Column indices are looked up by name for every row, so the column order of SELECT * does
        // not matter.
        _item.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
        _item.setMsgid(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "msgid")));
        final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
        _item.setUsername(_cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername));
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        _item.setLevel(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "level")));
        _item.setGtype(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "gtype")));
        _item.setReaded(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "readed")));
        _item.setInsertDate(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "insertDate")));
        return _item;
    }
}
