/*
 * Opens the app's SQLite file through Room. createOpenHelper wires a RoomOpenHelper whose delegate
 * creates the AppMessage and Product tables in a new file, drops them on a destructive migration,
 * and after a migration checks that both tables match the expected columns and indices. Opening
 * hands the connection to the base class and starts change tracking. The two DAOs are created
 * lazily, one per database instance. clearAllTables empties the same two tables that the
 * invalidation tracker watches.
 */
package com.qualedex.application.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room-backed implementation of AppDatabase: the schema of version 5 (the AppMessage and Product
 * tables as their entities declare them) and the two DAOs. Room.databaseBuilder finds this class
 * by the "_Impl" suffix.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Stored in room_master_table when the file is created. Room refuses to open a file whose
     * stored value differs, so changing the schema below means changing this value too.
     */
    private static final String IDENTITY_HASH = "9fd4a8ae23feed5055218f924c9562a9";

    /**
     * Created on first request and then reused; volatile, so a thread that skips the lock in
     * getMessageDao sees a fully built instance.
     */
    private volatile MessageDao messageDao;

    /**
     * Follows the same lazy, single-instance rule as messageDao, through getProductDao.
     */
    private volatile ProductDao productDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 5 is the schema version. IDENTITY_HASH is passed as both the current and the legacy
        // hash, so a file opens only if its stored hash equals it.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types follow the entity fields: String is TEXT, and the primitive long,
                // int and boolean fields are INTEGER NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AppMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgid` INTEGER NOT NULL, `username` TEXT, `title` TEXT, `content` TEXT, `url` TEXT, `level` INTEGER NOT NULL, `gtype` INTEGER NOT NULL, `readed` INTEGER NOT NULL, `insertDate` INTEGER NOT NULL)");
                // A unique index on the primary key column; onValidateSchema expects it under this
                // exact name, so renaming it here alone would fail validation after a migration.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AppMessage_id` ON `AppMessage` (`id`)");
                // L_id is the SQLite key, while id is a plain nullable TEXT column, so two rows
                // may hold the same id value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`L_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `uid` TEXT, `category_id` TEXT, `article_number` TEXT, `characters` TEXT, `index_image` TEXT, `price` TEXT, `old_price` TEXT, `is_price_section` INTEGER NOT NULL, `min_price` TEXT, `max_price` TEXT, `is_whole_price_section` INTEGER NOT NULL, `wholesale_price` TEXT, `min_wholesale_price` TEXT, `max_wholesale_price` TEXT, `is_baohuan` TEXT, `is_baotui` TEXT, `create_time` TEXT, `update_time` TEXT, `save_time` INTEGER NOT NULL, `market_id` TEXT, `detail` TEXT, `state` INTEGER NOT NULL, `sale_state` INTEGER NOT NULL, `published` TEXT, `share_text` TEXT, `link` TEXT, `top_tag` TEXT, `checked` INTEGER NOT NULL)");
                // Creates room_master_table; the next statement stores IDENTITY_HASH in its single
                // row so that later opens can compare it.
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(?, ?)",
                        new Object[]{Integer.parseInt(RoomMasterTable.DEFAULT_ID), IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Both tables are dropped first, then every registered callback hears
                // onDestructiveMigration; Room then runs createAllTables to rebuild them empty.
                _db.execSQL("DROP TABLE IF EXISTS `AppMessage`");
                _db.execSQL("DROP TABLE IF EXISTS `Product`");
                // mCallbacks may be null, so each callback loop in this delegate is guarded.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a new file and passes the database to each
                // callback's onCreate.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is handed to RoomDatabase, which the DAOs' queries go through.
                mDatabase = _db;
                // Change tracking is set up on this connection before any callback's onOpen gets
                // to run queries.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before the migration steps run; this schema
                // declares no FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            /**
             * Runs after a migration: the tables the file now has must match the entities, or
             * Room refuses to open it and names the table that differs.
             */
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments: name, SQL type, NOT NULL flag, position in the primary key (1
                // for the key, 0 for other columns), default value (none here) and the source of
                // the info.
                final HashMap<String, TableInfo.Column> _columnsAppMessage = new HashMap<String, TableInfo.Column>(10);
                _columnsAppMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessage.put("msgid", new TableInfo.Column("msgid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessage.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessage.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessage.put("gtype", new TableInfo.Column("gtype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessage.put("readed", new TableInfo.Column("readed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppMessage.put("insertDate", new TableInfo.Column("insertDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // TableInfo equality also compares foreign keys and indices, so these sets must
                // list exactly what the table has: no foreign keys and the one unique index.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppMessage = new HashSet<TableInfo.Index>(1);
                _indicesAppMessage.add(new TableInfo.Index("index_AppMessage_id", true, Arrays.asList("id")));
                final TableInfo _infoAppMessage = new TableInfo("AppMessage", _columnsAppMessage, _foreignKeysAppMessage, _indicesAppMessage);
                // Reads the table as the file holds it; a missing or altered table makes the
                // equals check below fail.
                final TableInfo _existingAppMessage = TableInfo.read(_db, "AppMessage");
                if (!_infoAppMessage.equals(_existingAppMessage)) {
                    // The message names the entity class and prints both the expected and the
                    // found info, so a mismatched column shows up by comparing the two dumps.
                    return new RoomOpenHelper.ValidationResult(false, "AppMessage(com.qualedex.application.db.AppMessage).\n"
                            + " Expected:\n" + _infoAppMessage + "\n"
                            + " Found:\n" + _existingAppMessage);
                }
                // Lists 30 columns, matching the Product CREATE TABLE in createAllTables; only
                // L_id is part of the primary key.
                final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(30);
                _columnsProduct.put("L_id", new TableInfo.Column("L_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("article_number", new TableInfo.Column("article_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("characters", new TableInfo.Column("characters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("index_image", new TableInfo.Column("index_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("old_price", new TableInfo.Column("old_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("is_price_section", new TableInfo.Column("is_price_section", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("min_price", new TableInfo.Column("min_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("max_price", new TableInfo.Column("max_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("is_whole_price_section", new TableInfo.Column("is_whole_price_section", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("wholesale_price", new TableInfo.Column("wholesale_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("min_wholesale_price", new TableInfo.Column("min_wholesale_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("max_wholesale_price", new TableInfo.Column("max_wholesale_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("is_baohuan", new TableInfo.Column("is_baohuan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("is_baotui", new TableInfo.Column("is_baotui", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Besides L_id, the NOT NULL columns are save_time, state, sale_state, checked and
                // the two is_*_section flags, mirroring INTEGER NOT NULL in the CREATE statement.
                _columnsProduct.put("save_time", new TableInfo.Column("save_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("market_id", new TableInfo.Column("market_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("sale_state", new TableInfo.Column("sale_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("published", new TableInfo.Column("published", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("share_text", new TableInfo.Column("share_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("top_tag", new TableInfo.Column("top_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
                // Version 5 has no index on Product; Migration3To5 drops the one version 3 had.
                final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProduct = new TableInfo("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
                final TableInfo _existingProduct = TableInfo.read(_db, "Product");
                if (!_infoProduct.equals(_existingProduct)) {
                    return new RoomOpenHelper.ValidationResult(false, "Product(com.qualedex.application.model.Product).\n"
                            + " Expected:\n" + _infoProduct + "\n"
                            + " Found:\n" + _existingProduct);
                }
                // Reached only when both tables match, so Room goes on to open the file.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The builder's configuration supplies the file name, and the callback above runs the
        // create, migrate and open steps.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty and only the two
        // named tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppMessage", "Product");
    }

    /**
     * Empties both tables in one transaction; the file and its schema stay.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
        // block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through RoomDatabase rather than straight to _db, so Room's
            // change tracking runs when it ends.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AppMessage`");
            _db.execSQL("DELETE FROM `Product`");
            super.setTransactionSuccessful();
        } finally {
            // The cleanup runs even if a DELETE threw; the transaction then rolls back, because
            // setTransactionSuccessful was never reached.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when the caller had no
            // outer transaction open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Neither DAO uses a type converter.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Room checks that each listed converter class was supplied to the builder; with empty
        // lists there is nothing to check.
        _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.emptyClassList());
        _typeConvertersMap.put(ProductDao.class, ProductDaoImpl.emptyClassList());
        return _typeConvertersMap;
    }

    @Override
    public MessageDao getMessageDao() {
        // Fast path: once the DAO exists, it is returned without taking the lock.
        if (messageDao != null) {
            return messageDao;
        }
        // The second check inside the lock keeps two threads from each building a DAO; both get
        // the same instance.
        synchronized (this) {
            if (messageDao == null) {
                messageDao = new MessageDao_Impl(this);
            }
            return messageDao;
        }
    }

    @Override
    public ProductDao getProductDao() {
        // Uses the same double-checked pattern as getMessageDao, locking on the same object.
        if (productDao != null) {
            return productDao;
        }
        synchronized (this) {
            if (productDao == null) {
                productDao = new ProductDaoImpl(this);
            }
            return productDao;
        }
    }
}
