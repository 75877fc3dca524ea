/*
 * Room database implementation over a single table, candles, whose primary key is frame type,
 * symbol, server and start timestamp. createOpenHelper supplies a schema-version-3 delegate that
 * creates, drops and validates that table. The delegate also forwards create, open and
 * destructive-migration events to registered callbacks. chartDao lazily builds one CandleDao bound
 * to this database, and clearAllTables empties the table off the main thread.
 */
package com.lanrevex.screens.platform.details.trade.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.candles.CandleDao;
import app.candles.CandleDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChartDatabase_Impl extends ChartDatabase {
    /**
     * Marked volatile so that the unsynchronized first check in chartDao sees a fully constructed
     * instance.
     */
    public volatile CandleDataSource candleDao;

    @Override
    public CandleDataSource chartDao() {
        CandleDataSource candleDataSource;
        // Double-checked locking: once the DAO is built, the fast path skips the lock. Inside the
        // lock the null test is repeated, so two racing threads still share one CandleDao.
        if (this.candleDao != null) {
            return this.candleDao;
        }
        synchronized (this) {
            if (this.candleDao == null) {
                this.candleDao = new CandleDao(this);
            }
            candleDataSource = this.candleDao;
        }
        return candleDataSource;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the work below blocks on the database.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `candles`");
            super.setTransactionSuccessful();
        } finally {
            // Once the transaction ends, a full WAL checkpoint writes the delete into the main
            // database file. VACUUM runs only when no outer transaction is open, since SQLite
            // cannot vacuum inside one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Tracks changes to the candles table only. Both maps are empty because there are no views
        // or FTS shadow tables.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "candles");
    }

    @Override
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // 3 is the schema version. The two strings after the delegate are the identity hashes Room
        // compares with room_master_table to detect a schema change.
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `candles` (`open` REAL NOT NULL, `close` REAL NOT NULL, `low` REAL NOT NULL, `high` REAL NOT NULL, `startFrameTs` INTEGER NOT NULL, `finishFrameTs` INTEGER NOT NULL, `addedTs` INTEGER NOT NULL, `frameType` INTEGER NOT NULL, `symbol` TEXT NOT NULL, `server` TEXT NOT NULL, PRIMARY KEY(`frameType`, `symbol`, `server`, `startFrameTs`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash so that later opens can check it against the hashes
                // passed to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b239a44379e08f97bed1a229e6192853')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `candles`");
                // Callbacks hear about the destructive migration after the table is dropped.
                // mCallbacks is null when none were registered.
                if (ChartDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < ChartDatabase_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) ChartDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase _db) {
                if (ChartDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < ChartDatabase_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) ChartDatabase_Impl.this.mCallbacks.get(i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase _db) {
                // The connection is stored before tracker setup and callbacks, so both work
                // against the connection that has just opened.
                ChartDatabase_Impl.this.mDatabase = _db;
                ChartDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ChartDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < ChartDatabase_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) ChartDatabase_Impl.this.mCallbacks.get(i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before any migration runs. This schema declares
                // no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
                // Each entry gives the SQL type, NOT NULL, and the column's position in the
                // primary key, where 0 means not part of it. Positions 1 to 4 order the key as
                // frameType, symbol, server, startFrameTs. No column has a default value.
                HashMap<String, TableInfo.Column> _columnsCandles = new HashMap<>(10);
                _columnsCandles.put("open", new TableInfo.Column("open", "REAL", true, 0, null, 1));
                _columnsCandles.put("close", new TableInfo.Column("close", "REAL", true, 0, null, 1));
                _columnsCandles.put("low", new TableInfo.Column("low", "REAL", true, 0, null, 1));
                _columnsCandles.put("high", new TableInfo.Column("high", "REAL", true, 0, null, 1));
                _columnsCandles.put("startFrameTs", new TableInfo.Column("startFrameTs", "INTEGER", true, 4, null, 1));
                _columnsCandles.put("finishFrameTs", new TableInfo.Column("finishFrameTs", "INTEGER", true, 0, null, 1));
                _columnsCandles.put("addedTs", new TableInfo.Column("addedTs", "INTEGER", true, 0, null, 1));
                _columnsCandles.put("frameType", new TableInfo.Column("frameType", "INTEGER", true, 1, null, 1));
                _columnsCandles.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 2, null, 1));
                _columnsCandles.put("server", new TableInfo.Column("server", "TEXT", true, 3, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCandles = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCandles = new HashSet<>(0);
                TableInfo _infoCandles = new TableInfo("candles", _columnsCandles, _foreignKeysCandles, _indicesCandles);
                TableInfo _existingCandles = TableInfo.read(_db, "candles");
                // Any difference from the table on disk, such as a missing column or a changed key
                // order, fails validation, and the message includes both descriptions.
                if (!_infoCandles.equals(_existingCandles)) {
                    return new RoomOpenHelper.ValidationResult(false, "candles(com.lanrevex.screens.platform.details.trade.data.CandleEntity).\n Expected:\n" + _infoCandles + "\n Found:\n" + _existingCandles);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b239a44379e08f97bed1a229e6192853", "45205a02f2b3f57f556ff53038373ff3");
        // The helper receives the configured file name and this callback, and the configured
        // factory builds the concrete SQLite helper.
        SupportSQLiteOpenHelper.Configuration builder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(builder);
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared, so the list is always empty.
        return new ArrayList();
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Reports the converter classes CandleDao needs, so that Room can supply them when the
        // database is built.
        _typeConvertersMap.put(CandleDataSource.class, CandleDao.getRequiredConverters());
        return _typeConvertersMap;
    }
}
