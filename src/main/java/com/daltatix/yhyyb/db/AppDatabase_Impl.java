/*
 * Implements the abstract Room database: it builds the SQLite open helper whose delegate creates,
 * drops, opens and checks the schema at version 1, sets up an invalidation tracker over one table
 * name, and lazily hands out one DAO bound to this database. All SQL text, table names, column
 * names and hashes come from StringDecoder.decode at run time rather than from literals. The
 * helper returned by createOpenHelper drives the delegate's callbacks, and onOpen stores the
 * opened database and starts the tracker before any registered callback runs.
 */
package com.daltatix.yhyyb.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.DesktopAppWidgetDao;
import unnamed.DesktopAppWidgetDaoImpl;
import unnamed.StringDecoder;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile so the double-checked lazy initialisation in getDesktopAppWidgetDao publishes a
     * fully built DAO to other threads.
     */
    private volatile DesktopAppWidgetDao _desktopAppWidgetDao;

    @Override
    public void clearAllTables() {
        // Blocking writes follow, so a call from the main thread is rejected before any work
        // starts.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The clearing statement runs inside Room's transaction, so it is committed only if
            // setTransactionSuccessful is reached; an exception rolls it back.
            super.beginTransaction();
            _db.execSQL(StringDecoder.decode(""));
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction is always closed; the query's cursor is closed
            // at once without reading any rows.
            super.endTransaction();
            _db.query(StringDecoder.decode("")).close();
            // The last statement runs only when no outer transaction is still open on this
            // connection.
            if (!_db.inTransaction()) {
                _db.execSQL(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables and no views are mapped to tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1; the two decoded strings passed after the delegate
        // are the identity hash and legacy hash that RoomOpenHelper checks against the stored
        // schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Three statements run in this order when the database file is first created.
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(StringDecoder.decode(""));
                // The callback list can be null when none were registered, hence the check before
                // notifying each callback of the destructive migration.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored before the tracker starts, so both the tracker and the
                // callbacks see the open connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // FTS sync triggers are dropped before any migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Expected shape: four columns, all not-null; the first has primary-key position 1
                // and the other three 0, meaning not part of the key, with no foreign keys and no
                // indices.
                final HashMap<String, TableInfo.Column> _columnsDesktopAppWidget = new HashMap<String, TableInfo.Column>(4);
                _columnsDesktopAppWidget.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDesktopAppWidget.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDesktopAppWidget.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDesktopAppWidget.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDesktopAppWidget = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDesktopAppWidget = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDesktopAppWidget = new TableInfo(StringDecoder.decode(""), _columnsDesktopAppWidget, _foreignKeysDesktopAppWidget, _indicesDesktopAppWidget);
                // TableInfo.read takes the real schema from the database; any difference in
                // columns, keys or indices fails validation with a message built from the expected
                // and the found table.
                final TableInfo _existingDesktopAppWidget = TableInfo.read(_db, StringDecoder.decode(""));
                if (!_infoDesktopAppWidget.equals(_existingDesktopAppWidget)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoDesktopAppWidget + StringDecoder.decode("") + _existingDesktopAppWidget);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.decode(""), StringDecoder.decode(""));
        // The helper gets the context and name from the Room configuration and is built by the
        // factory that configuration supplies.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public DesktopAppWidgetDao getDesktopAppWidgetDao() {
        // Fast path without a lock; the second null check inside synchronized stops two threads
        // from each creating a DAO.
        if (_desktopAppWidgetDao != null) {
            return _desktopAppWidgetDao;
        } else {
            synchronized(this) {
                if(_desktopAppWidgetDao == null) {
                    _desktopAppWidgetDao = new DesktopAppWidgetDaoImpl(this);
                }
                return _desktopAppWidgetDao;
            }
        }
    }
}
