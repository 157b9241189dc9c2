/*
 * Stores, lists, counts and deletes Product rows in a Room-managed SQLite table, implementing
 * ProductDao. The constructor builds an insertion adapter, a delete-by-entity adapter and three
 * shared delete statements; each compiles its SQL lazily and is reused across calls. Every write
 * method checks that it is not inside a suspending transaction, runs its one statement inside a
 * database transaction, and returns any shared statement in a finally block. The two reads run a
 * pooled RoomSQLiteQuery and always close the cursor and release the query. Writes map a Product
 * to 30 positional parameters, and getAllProducts maps the columns back to a Product by name.
 */
package com.qualedex.application.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qualedex.application.model.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method runs synchronously on the calling thread against the database given to the
 * constructor. None of them opens a cursor or statement that outlives the call.
 */
public final class ProductDaoImpl implements ProductDao {
    /**
     * Supplies the transactions and queries for every method. All the adapters and shared
     * statements below are created against this same instance, so they share its connection and
     * transaction state.
     */
    private final RoomDatabase database;

    /**
     * Writes a whole Product with INSERT OR REPLACE. It is used by insertProduct, which needs the
     * new row id back.
     */
    private final EntityInsertionAdapter<Product> insertAdapter;

    /**
     * Deletes the row whose L_id equals the given Product's L_id. The id column and every other
     * field of that Product play no part in the match.
     */
    private final EntityDeletionOrUpdateAdapter<Product> deleteAdapter;

    /**
     * Compiled once when first used, then reused by deleteAllProducts. Each use is paired with a
     * release in a finally block.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Backs deleteOldestProducts. Its SQL trims the table down to the rows holding the 50 newest
     * ids by save_time.
     */
    private final SharedSQLiteStatement deleteOldestStatement;

    /**
     * Backs deleteProduct. The single parameter is the id column value, not L_id.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    public ProductDaoImpl(RoomDatabase database) {
        this.database = database;
        // bind fills the 30 placeholders in the same order as the column list in createQuery. If a
        // field is added or reordered, the index here and the column position in the SQL must
        // change together, or values land in the wrong columns.
        this.insertAdapter = new EntityInsertionAdapter<Product>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Product value) {
                // L_id is always bound as a number and passes through nullif(?, 0) in the SQL. A
                // zero L_id is therefore written as NULL, so the database picks the key, while a
                // nonzero L_id targets that exact key.
                stmt.bindLong(1, value.getL_id());
                // Each nullable String column follows the same pattern: a null field binds SQL
                // NULL and any other value binds as text. Binding a null string directly would
                // throw, so the check cannot be dropped.
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }
                if (value.getUid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUid());
                }
                if (value.getCategory_id() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCategory_id());
                }
                if (value.getArticle_number() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getArticle_number());
                }
                if (value.getCharacters() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCharacters());
                }
                if (value.getIndex_image() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getIndex_image());
                }
                if (value.getPrice() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPrice());
                }
                if (value.getOld_price() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOld_price());
                }
                // Numeric fields such as this one, is_whole_price_section, save_time, state and
                // sale_state are bound with bindLong and have no null branch.
                stmt.bindLong(10, value.getIs_price_section());
                if (value.getMin_price() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMin_price());
                }
                if (value.getMax_price() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getMax_price());
                }
                stmt.bindLong(13, value.getIs_whole_price_section());
                if (value.getWholesale_price() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getWholesale_price());
                }
                if (value.getMin_wholesale_price() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getMin_wholesale_price());
                }
                if (value.getMax_wholesale_price() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getMax_wholesale_price());
                }
                if (value.getIs_baohuan() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getIs_baohuan());
                }
                if (value.getIs_baotui() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getIs_baotui());
                }
                if (value.getCreate_time() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getCreate_time());
                }
                if (value.getUpdate_time() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getUpdate_time());
                }
                // save_time is the sort key in getAllProducts and the ranking key in the
                // oldest-row trim. Writing an accurate value here decides which rows survive that
                // trim.
                stmt.bindLong(21, value.getSave_time());
                if (value.getMarket_id() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getMarket_id());
                }
                if (value.getDetail() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getDetail());
                }
                stmt.bindLong(24, value.getState());
                stmt.bindLong(25, value.getSale_state());
                if (value.getPublished() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getPublished());
                }
                if (value.getShare_text() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getShare_text());
                }
                if (value.getLink() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getLink());
                }
                if (value.getTop_tag() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getTop_tag());
                }
                // The boolean is stored as 1 for true and 0 for false. getAllProducts turns any
                // nonzero value back into true, so a stored 2 would read as checked.
                final int _tmp = value.isChecked() ? 1 : 0;
                stmt.bindLong(30, _tmp);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that when an insert clashes with an existing key or unique
                // column, SQLite deletes the old row and inserts this one instead of failing. The
                // first placeholder is wrapped in nullif, so a Product with L_id 0 becomes a new
                // row rather than replacing row 0.
                return "INSERT OR REPLACE INTO `Product` (`L_id`,`id`,`uid`,`category_id`,`article_number`,`characters`,`index_image`,`price`,`old_price`,`is_price_section`,`min_price`,`max_price`,`is_whole_price_section`,`wholesale_price`,`min_wholesale_price`,`max_wholesale_price`,`is_baohuan`,`is_baotui`,`create_time`,`update_time`,`save_time`,`market_id`,`detail`,`state`,`sale_state`,`published`,`share_text`,`link`,`top_tag`,`checked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Product>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Product value) {
                // Only the first placeholder exists, so only L_id is bound.
                stmt.bindLong(1, value.getL_id());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `Product` WHERE `L_id` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Product";
                return _query;
            }
        };
        this.deleteOldestStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Ranks rows by save_time, newest first, takes the ids of the first 50, and
                // deletes every row whose id is not among them. Example: 60 rows with distinct ids
                // lose the 10 with the smallest save_time; with 50 or fewer rows nothing is
                // deleted. Rows that share a kept id all survive, so more than 50 rows can remain.
                // Ties on save_time at the 50th place are broken in no defined order.
                final String _query = "DELETE FROM Product WHERE id NOT IN (SELECT id FROM Product ORDER BY save_time DESC LIMIT 50)";
                return _query;
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The match is on id and can delete several rows sharing that id. A null id is
                // bound as NULL, and id=NULL is never true in SQL, so nothing is deleted.
                final String _query = "DELETE FROM Product where id=?";
                return _query;
            }
        };
    }

    /**
     * Returns an immutable, shared empty list of classes. No instance state is involved, so it is
     * static.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    @Override
    public void deleteProduct(String id) {
        // Room check that fails fast when a blocking DAO call is made while a suspending
        // (coroutine) transaction is active. That combination could otherwise block the
        // connection.
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. It must be released afterwards so the
        // next call can reuse it instead of compiling again.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        // The delete runs in an explicit transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction runs before release on both the success and the failure path. That
            // keeps the statement from returning to the pool while its transaction is still open.
            this.database.endTransaction();
            deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public long insertProduct(Product product) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId binds the Product through the adapter and returns the row id that
            // SQLite reports for the inserted row. When a row is replaced, this is the id of the
            // newly written row.
            long _result = this.insertAdapter.insertAndReturnId(product);
            this.database.setTransactionSuccessful();
            // The id is returned from inside try, so the finally block commits or rolls back
            // before the caller receives it.
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Product> getAllProducts() {
        // Rows come back newest first by save_time, the same ordering deleteOldestProducts uses to
        // decide which rows to keep.
        final String _sql = "SELECT * FROM Product ORDER BY save_time DESC";
        // Takes a pooled query with zero bound arguments. It is returned to the pool by release in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and with no cancellation signal. The caller
        // therefore reads the live cursor, which must be closed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are resolved once by name before the loop, so the mapping does not
            // depend on SELECT * column order. A missing column throws here, before any row is
            // read.
            final int _cursorIndexOfLId = CursorUtil.getColumnIndexOrThrow(_cursor, "L_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfArticleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "article_number");
            final int _cursorIndexOfCharacters = CursorUtil.getColumnIndexOrThrow(_cursor, "characters");
            final int _cursorIndexOfIndexImage = CursorUtil.getColumnIndexOrThrow(_cursor, "index_image");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfOldPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "old_price");
            final int _cursorIndexOfIsPriceSection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_price_section");
            final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "min_price");
            final int _cursorIndexOfMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "max_price");
            final int _cursorIndexOfIsWholePriceSection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whole_price_section");
            final int _cursorIndexOfWholesalePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "wholesale_price");
            final int _cursorIndexOfMinWholesalePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "min_wholesale_price");
            final int _cursorIndexOfMaxWholesalePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "max_wholesale_price");
            final int _cursorIndexOfIsBaohuan = CursorUtil.getColumnIndexOrThrow(_cursor, "is_baohuan");
            final int _cursorIndexOfIsBaotui = CursorUtil.getColumnIndexOrThrow(_cursor, "is_baotui");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "save_time");
            final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "market_id");
            final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfSaleState = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_state");
            final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
            final int _cursorIndexOfShareText = CursorUtil.getColumnIndexOrThrow(_cursor, "share_text");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfTopTag = CursorUtil.getColumnIndexOrThrow(_cursor, "top_tag");
            final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
            // The list is pre-sized to the cursor's row count. An empty table yields an empty
            // list, never null.
            final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
            // Each pass builds a fresh Product and copies every column into it through its setter.
            // Text columns keep NULL as null, and numeric columns are read directly.
            while (_cursor.moveToNext()) {
                final Product _item;
                _item = new Product();
                final long _tmpL_id;
                // L_id is read as a long with no null check, matching the way the insert adapter
                // binds it.
                _tmpL_id = _cursor.getLong(_cursorIndexOfLId);
                _item.setL_id(_tmpL_id);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                _item.setUid(_tmpUid);
                final String _tmpCategory_id;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategory_id = null;
                } else {
                    _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
                }
                _item.setCategory_id(_tmpCategory_id);
                final String _tmpArticle_number;
                if (_cursor.isNull(_cursorIndexOfArticleNumber)) {
                    _tmpArticle_number = null;
                } else {
                    _tmpArticle_number = _cursor.getString(_cursorIndexOfArticleNumber);
                }
                _item.setArticle_number(_tmpArticle_number);
                final String _tmpCharacters;
                if (_cursor.isNull(_cursorIndexOfCharacters)) {
                    _tmpCharacters = null;
                } else {
                    _tmpCharacters = _cursor.getString(_cursorIndexOfCharacters);
                }
                _item.setCharacters(_tmpCharacters);
                final String _tmpIndex_image;
                if (_cursor.isNull(_cursorIndexOfIndexImage)) {
                    _tmpIndex_image = null;
                } else {
                    _tmpIndex_image = _cursor.getString(_cursorIndexOfIndexImage);
                }
                _item.setIndex_image(_tmpIndex_image);
                final String _tmpPrice;
                if (_cursor.isNull(_cursorIndexOfPrice)) {
                    _tmpPrice = null;
                } else {
                    _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                }
                _item.setPrice(_tmpPrice);
                final String _tmpOld_price;
                if (_cursor.isNull(_cursorIndexOfOldPrice)) {
                    _tmpOld_price = null;
                } else {
                    _tmpOld_price = _cursor.getString(_cursorIndexOfOldPrice);
                }
                _item.setOld_price(_tmpOld_price);
                final int _tmpIs_price_section;
                // The int flag columns, is_price_section here and is_whole_price_section below,
                // are read with getInt. This mirrors bindLong on the write side.
                _tmpIs_price_section = _cursor.getInt(_cursorIndexOfIsPriceSection);
                _item.setIs_price_section(_tmpIs_price_section);
                final String _tmpMin_price;
                if (_cursor.isNull(_cursorIndexOfMinPrice)) {
                    _tmpMin_price = null;
                } else {
                    _tmpMin_price = _cursor.getString(_cursorIndexOfMinPrice);
                }
                _item.setMin_price(_tmpMin_price);
                final String _tmpMax_price;
                if (_cursor.isNull(_cursorIndexOfMaxPrice)) {
                    _tmpMax_price = null;
                } else {
                    _tmpMax_price = _cursor.getString(_cursorIndexOfMaxPrice);
                }
                _item.setMax_price(_tmpMax_price);
                final int _tmpIs_whole_price_section;
                _tmpIs_whole_price_section = _cursor.getInt(_cursorIndexOfIsWholePriceSection);
                _item.setIs_whole_price_section(_tmpIs_whole_price_section);
                final String _tmpWholesale_price;
                if (_cursor.isNull(_cursorIndexOfWholesalePrice)) {
                    _tmpWholesale_price = null;
                } else {
                    _tmpWholesale_price = _cursor.getString(_cursorIndexOfWholesalePrice);
                }
                _item.setWholesale_price(_tmpWholesale_price);
                final String _tmpMin_wholesale_price;
                if (_cursor.isNull(_cursorIndexOfMinWholesalePrice)) {
                    _tmpMin_wholesale_price = null;
                } else {
                    _tmpMin_wholesale_price = _cursor.getString(_cursorIndexOfMinWholesalePrice);
                }
                _item.setMin_wholesale_price(_tmpMin_wholesale_price);
                final String _tmpMax_wholesale_price;
                if (_cursor.isNull(_cursorIndexOfMaxWholesalePrice)) {
                    _tmpMax_wholesale_price = null;
                } else {
                    _tmpMax_wholesale_price = _cursor.getString(_cursorIndexOfMaxWholesalePrice);
                }
                _item.setMax_wholesale_price(_tmpMax_wholesale_price);
                final String _tmpIs_baohuan;
                if (_cursor.isNull(_cursorIndexOfIsBaohuan)) {
                    _tmpIs_baohuan = null;
                } else {
                    _tmpIs_baohuan = _cursor.getString(_cursorIndexOfIsBaohuan);
                }
                _item.setIs_baohuan(_tmpIs_baohuan);
                final String _tmpIs_baotui;
                if (_cursor.isNull(_cursorIndexOfIsBaotui)) {
                    _tmpIs_baotui = null;
                } else {
                    _tmpIs_baotui = _cursor.getString(_cursorIndexOfIsBaotui);
                }
                _item.setIs_baotui(_tmpIs_baotui);
                final String _tmpCreate_time;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreate_time = null;
                } else {
                    _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
                }
                _item.setCreate_time(_tmpCreate_time);
                final String _tmpUpdate_time;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmpUpdate_time = null;
                } else {
                    _tmpUpdate_time = _cursor.getString(_cursorIndexOfUpdateTime);
                }
                _item.setUpdate_time(_tmpUpdate_time);
                final long _tmpSave_time;
                // save_time is restored as a long, so the ordering the list was sorted by stays
                // visible to callers.
                _tmpSave_time = _cursor.getLong(_cursorIndexOfSaveTime);
                _item.setSave_time(_tmpSave_time);
                final String _tmpMarket_id;
                if (_cursor.isNull(_cursorIndexOfMarketId)) {
                    _tmpMarket_id = null;
                } else {
                    _tmpMarket_id = _cursor.getString(_cursorIndexOfMarketId);
                }
                _item.setMarket_id(_tmpMarket_id);
                final String _tmpDetail;
                if (_cursor.isNull(_cursorIndexOfDetail)) {
                    _tmpDetail = null;
                } else {
                    _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
                }
                _item.setDetail(_tmpDetail);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final int _tmpSale_state;
                _tmpSale_state = _cursor.getInt(_cursorIndexOfSaleState);
                _item.setSale_state(_tmpSale_state);
                final String _tmpPublished;
                if (_cursor.isNull(_cursorIndexOfPublished)) {
                    _tmpPublished = null;
                } else {
                    _tmpPublished = _cursor.getString(_cursorIndexOfPublished);
                }
                _item.setPublished(_tmpPublished);
                final String _tmpShare_text;
                if (_cursor.isNull(_cursorIndexOfShareText)) {
                    _tmpShare_text = null;
                } else {
                    _tmpShare_text = _cursor.getString(_cursorIndexOfShareText);
                }
                _item.setShare_text(_tmpShare_text);
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _tmpLink = null;
                } else {
                    _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                _item.setLink(_tmpLink);
                final String _tmpTop_tag;
                if (_cursor.isNull(_cursorIndexOfTopTag)) {
                    _tmpTop_tag = null;
                } else {
                    _tmpTop_tag = _cursor.getString(_cursorIndexOfTopTag);
                }
                _item.setTop_tag(_tmpTop_tag);
                final boolean _tmpChecked;
                final int _tmp;
                // checked is stored as an integer; any nonzero value maps to true, and zero maps
                // to false.
                _tmp = _cursor.getInt(_cursorIndexOfChecked);
                _tmpChecked = _tmp != 0;
                _item.setChecked(_tmpChecked);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if a mapping step throws. Skipping
            // either would leak the cursor or starve the query pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteOldestProducts() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteOldestStatement.acquire();
        this.database.beginTransaction();
        try {
            // Deletes in one statement inside a transaction. If it fails, the trim rolls back as a
            // whole rather than leaving a partly trimmed table.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteOldestStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAllProducts() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // Removes every row in one statement; an already empty table is left unchanged without
            // error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public int getCount() {
        // COUNT(*) always yields exactly one row, so the value is read from column 0 of the first
        // row.
        final String _sql = "SELECT COUNT(*) FROM Product";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) returns one row even for an empty table, giving 0. The else branch only
            // guards against a cursor with no rows at all, and also returns 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The single-row cursor is closed and the pooled query released on every path,
            // including when getInt throws.
            _cursor.close();
            _statement.release();
        }
    }
}
