/*
 * Stores and reads price candles in a Room-backed `candles` table, where every query filters by
 * server and most also by time frame and symbol. Writes go through a Room insertion adapter that
 * replaces rows on conflict. Deletes use two shared prepared statements that are acquired, bound,
 * run inside a transaction and released. Reads map cursor rows back into CandleEntity objects. A
 * TimeFrame crosses the database boundary as an integer through one FrameTypeConverter field,
 * which the insert binding, the frame-based delete and the query all share.
 */
package app.candles;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chart5.TimeFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CandleDao implements CandleDataSource {

    /**
     * One converter instance serves the insertion adapter, clearCandles and getCandles, so a
     * TimeFrame is written and read back with the same integer mapping.
     */
    public final FrameTypeConverter converter = new FrameTypeConverter();
    public final RoomDatabase __db;
    /**
     * INSERT OR REPLACE means a row that clashes with an existing key or unique constraint
     * overwrites the old row instead of failing the batch.
     */
    public final EntityInsertionAdapter<CandleEntity> __insertionAdapterOfCandleEntity;
    /**
     * Each shared DELETE must be acquired, bound, executed and released in that order, so the
     * statement is handed back for reuse even if the delete throws.
     */
    public final SharedSQLiteStatement __preparedStmtOfClearCandles;
    public final SharedSQLiteStatement __preparedStmtOfClearCandlesBefore;

    public CandleDao(@NonNull RoomDatabase database) {
        super();
        this.__db = database;
        this.__insertionAdapterOfCandleEntity = new EntityInsertionAdapter<CandleEntity>(database) {
            @Override
            @NonNull
            public String createQuery() {
                // The placeholder positions 1 to 10 must match the bind indexes below; changing
                // the column order in one place but not the other writes values into the wrong
                // columns.
                return "INSERT OR REPLACE INTO `candles` (`open`,`close`,`low`,`high`,`startFrameTs`,`finishFrameTs`,`addedTs`,`frameType`,`symbol`,`server`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull CandleEntity entity) {
                statement.bindDouble(1, entity.getOpen());
                statement.bindDouble(2, entity.getClose());
                statement.bindDouble(3, entity.getLow());
                statement.bindDouble(4, entity.getHigh());
                statement.bindLong(5, entity.getStartFrameTs());
                statement.bindLong(6, entity.getFinishFrameTs());
                statement.bindLong(7, entity.getEntityAddedTsMillis());
                // The frame type is the only nullable binding here: a null from the converter is
                // stored as SQL NULL rather than being unboxed.
                final Integer _tmp = converter.toInt(entity.getFrameType());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp);
                }
                statement.bindString(9, entity.getSymbol());
                statement.bindString(10, entity.getServer());
            }
        };
        this.__preparedStmtOfClearCandles = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM candles WHERE frameType = ? AND symbol = ? AND server = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClearCandlesBefore = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM candles WHERE addedTs < ? AND server = ?";
                return _query;
            }
        };
    }

    /**
     * Reports that Room needs to inject no converters, because this DAO builds its own
     * FrameTypeConverter.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void saveCandles(final List<CandleEntity> candles) {
        // Room rejects this blocking call from inside a suspending transaction, so the check runs
        // before any database work.
        this.__db.assertNotSuspendingTransaction();
        // The whole list goes in one transaction: if any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the batch back, so either every row is written or
        // none is.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCandleEntity.insert(candles);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearCandles(TimeFrame timeFrameType, String symbol, String server) {
        this.__db.assertNotSuspendingTransaction();
        // Arguments are bound before the transaction opens, and the outer finally releases the
        // statement whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearCandles.acquire();
        int _argIndex = 1;
        final Integer _tmp = converter.toInt(timeFrameType);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        // Only rows matching frame, symbol and server together are deleted; the same symbol's
        // candles for other frames or servers stay.
        _stmt.bindString(_argIndex, symbol);
        _argIndex = 3;
        _stmt.bindString(_argIndex, server);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearCandles.release(_stmt);
        }
    }

    @Override
    public void clearCandlesBefore(long timestamp, String server) {
        this.__db.assertNotSuspendingTransaction();
        // Deletes rows for one server whose stored addedTs is strictly below timestamp, ignoring
        // frame and symbol; for example, with timestamp 1000 a row added at 999 goes and a row
        // added at 1000 stays.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearCandlesBefore.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, server);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearCandlesBefore.release(_stmt);
        }
    }

    @Override
    public List<CandleEntity> getCandles(TimeFrame timeFrameType, String symbol, String server) {
        final String _sql = "SELECT * FROM candles WHERE frameType = ? AND symbol = ? AND server = ?";
        // Takes a pooled query with three argument slots; it must be released in the finally block
        // so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        final Integer _tmp = converter.toInt(timeFrameType);
        if (_tmp == null) {
            // In SQL, frameType = NULL matches no row, so a frame that converts to null yields an
            // empty list.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        _statement.bindString(_argIndex, symbol);
        _argIndex = 3;
        _statement.bindString(_argIndex, server);
        this.__db.assertNotSuspendingTransaction();
        // The cursor is neither copied nor given a cancellation signal, so it stays open until the
        // finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name, so SELECT * may return columns in any
            // order; a missing column throws before any row is read.
            final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
            final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
            final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
            final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
            final int _cursorIndexOfStartFrameTs = CursorUtil.getColumnIndexOrThrow(_cursor, "startFrameTs");
            final int _cursorIndexOfFinishFrameTs = CursorUtil.getColumnIndexOrThrow(_cursor, "finishFrameTs");
            final int _cursorIndexOfEntityAddedTsMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTs");
            final int _cursorIndexOfFrameType = CursorUtil.getColumnIndexOrThrow(_cursor, "frameType");
            final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
            final int _cursorIndexOfServer = CursorUtil.getColumnIndexOrThrow(_cursor, "server");
            // Pre-sized to the row count; when nothing matches, the loop is skipped and an empty
            // list, never null, is returned.
            final List<CandleEntity> _result = new ArrayList<CandleEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final double _tmpOpen;
                _tmpOpen = _cursor.getDouble(_cursorIndexOfOpen);
                final double _tmpClose;
                _tmpClose = _cursor.getDouble(_cursorIndexOfClose);
                final double _tmpLow;
                _tmpLow = _cursor.getDouble(_cursorIndexOfLow);
                final double _tmpHigh;
                _tmpHigh = _cursor.getDouble(_cursorIndexOfHigh);
                final long _tmpStartFrameTs;
                _tmpStartFrameTs = _cursor.getLong(_cursorIndexOfStartFrameTs);
                final long _tmpFinishFrameTs;
                _tmpFinishFrameTs = _cursor.getLong(_cursorIndexOfFinishFrameTs);
                final long _tmpEntityAddedTsMillis;
                _tmpEntityAddedTsMillis = _cursor.getLong(_cursorIndexOfEntityAddedTsMillis);
                final Integer _tmpInt;
                if (_cursor.isNull(_cursorIndexOfFrameType)) {
                    _tmpInt = null;
                } else {
                    _tmpInt = _cursor.getInt(_cursorIndexOfFrameType);
                }
                // A row whose stored frame type converts to null, including a NULL column, aborts
                // the whole read with IllegalStateException instead of building an entity without
                // a frame.
                final TimeFrame _tmpFrameType = converter.fromInt(_tmpInt);
                if (_tmpFrameType == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.lanrevex.customs.chart.settings.ChartTimeFrameType', but it was NULL.");
                }
                final String _tmpSymbol;
                _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
                final String _tmpServer;
                _tmpServer = _cursor.getString(_cursorIndexOfServer);
                final CandleEntity _item = new CandleEntity(_tmpOpen, _tmpClose, _tmpLow, _tmpHigh, _tmpStartFrameTs, _tmpFinishFrameTs, _tmpEntityAddedTsMillis, _tmpFrameType, _tmpSymbol, _tmpServer);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both happen even if
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
