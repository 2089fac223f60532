/*
 * Stores and reads plugin records in the PluginsModel table through Room. The constructor builds
 * two reusable pieces: an insertion adapter that binds a PluginsModel to a seven-column INSERT,
 * and a shared DELETE statement. insert and deleteAll run these inside transactions. getAll and
 * getActivePlugins run SELECT queries and map each row back to a PluginsModel, turning SQL NULLs
 * into Java nulls and integer flags into booleans. Each query closes its cursor and releases its
 * pooled statement when done.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.PluginsModel;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PluginsDaoImpl extends DatabaseDaos.PluginsDao {

    public final RoomDatabase db;
    /**
     * Built once per DAO and reused by insert. It supplies the INSERT text and copies a model's
     * fields into the compiled statement.
     */
    public final EntityInsertionAdapter<PluginsModel> pluginsInsertionAdapter;
    /**
     * A reusable compiled DELETE. Each acquire must be paired with a release, as deleteAll does.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public PluginsDaoImpl(RoomDatabase db) {
        this.db = db;
        this.pluginsInsertionAdapter = new EntityInsertionAdapter<PluginsModel>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL when ids is 0 and the given value otherwise. OR ABORT
                // makes a constraint conflict fail this statement with an exception, leaving
                // existing rows untouched.
                return "INSERT OR ABORT INTO `PluginsModel` (`ids`,`name`,`version`,`playstore_url`,`apk_url`,`status`,`pkg_name`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PluginsModel pluginsModel) {
                // Indexes follow the column order in the INSERT: 1 ids, 2 name, 3 version, 4
                // playstore_url, 5 apk_url, 6 status, 7 pkg_name. ids is bound even when it is 0,
                // and nullif then turns it into NULL.
                stmt.bindLong(1, pluginsModel.getIds());
                if (pluginsModel.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, pluginsModel.getName());
                }
                // version is a boxed Long, so a null value is bound as SQL NULL instead of being
                // unboxed.
                if (pluginsModel.getVersion() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, pluginsModel.getVersion());
                }
                if (pluginsModel.getPlaystore_url() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, pluginsModel.getPlaystore_url());
                }
                if (pluginsModel.getApk_url() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, pluginsModel.getApk_url());
                }
                // The status boolean is stored as 1 or 0, the encoding that the reads below decode
                // with != 0.
                stmt.bindLong(6, pluginsModel.isStatus() ? 1L : 0L);
                if (pluginsModel.getPkg_name() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, pluginsModel.getPkg_name());
                }
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE From PluginsModel";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        // Throws if called from a suspending transaction context, before anything is acquired.
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released in the finally block
        // after the transaction ends, so it goes back for reuse even if the delete throws.
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // Removes every row in the table. The returned count of deleted rows is ignored.
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public List<PluginsModel> getAll() {
        // No filter and no arguments, so every plugin row is returned in whatever order SQLite
        // yields.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From PluginsModel", 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfPlaystoreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playstore_url");
            final int _cursorIndexOfApkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_url");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_name");
            final List<PluginsModel> _result = new ArrayList<PluginsModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PluginsModel _item;
                _item = new PluginsModel();
                final long _tmpIds;
                _tmpIds = _cursor.getLong(_cursorIndexOfIds);
                _item.setIds(_tmpIds);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final Long _tmpVersion;
                // version is the only numeric column checked for NULL, because it maps to a Long.
                // ids is read directly with getLong.
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
                }
                _item.setVersion(_tmpVersion);
                final String _tmpPlaystore_url;
                if (_cursor.isNull(_cursorIndexOfPlaystoreUrl)) {
                    _tmpPlaystore_url = null;
                } else {
                    _tmpPlaystore_url = _cursor.getString(_cursorIndexOfPlaystoreUrl);
                }
                _item.setPlaystore_url(_tmpPlaystore_url);
                final String _tmpApk_url;
                if (_cursor.isNull(_cursorIndexOfApkUrl)) {
                    _tmpApk_url = null;
                } else {
                    _tmpApk_url = _cursor.getString(_cursorIndexOfApkUrl);
                }
                _item.setApk_url(_tmpApk_url);
                final boolean _tmpStatus;
                final int _tmp;
                // Any non-zero stored value decodes as true.
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _tmpStatus = _tmp != 0;
                _item.setStatus(_tmpStatus);
                final String _tmpPkg_name;
                if (_cursor.isNull(_cursorIndexOfPkgName)) {
                    _tmpPkg_name = null;
                } else {
                    _tmpPkg_name = _cursor.getString(_cursorIndexOfPkgName);
                }
                _item.setPkg_name(_tmpPkg_name);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PluginsModel> getActivePlugins(boolean status) {
        // A row needs status equal to the flag and a pkg_name other than the empty string. A NULL
        // pkg_name also fails, because NULL != '' evaluates to NULL, which WHERE treats as false.
        // Passing false returns the inactive plugins that have a package name.
        final String _sql = "SELECT * From PluginsModel WHERE status=? AND pkg_name!=''";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, status ? 1L : 0L);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfPlaystoreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playstore_url");
            final int _cursorIndexOfApkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_url");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_name");
            final List<PluginsModel> _result = new ArrayList<PluginsModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PluginsModel _item;
                _item = new PluginsModel();
                final long _tmpIds;
                _tmpIds = _cursor.getLong(_cursorIndexOfIds);
                _item.setIds(_tmpIds);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final Long _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
                }
                _item.setVersion(_tmpVersion);
                final String _tmpPlaystore_url;
                if (_cursor.isNull(_cursorIndexOfPlaystoreUrl)) {
                    _tmpPlaystore_url = null;
                } else {
                    _tmpPlaystore_url = _cursor.getString(_cursorIndexOfPlaystoreUrl);
                }
                _item.setPlaystore_url(_tmpPlaystore_url);
                final String _tmpApk_url;
                if (_cursor.isNull(_cursorIndexOfApkUrl)) {
                    _tmpApk_url = null;
                } else {
                    _tmpApk_url = _cursor.getString(_cursorIndexOfApkUrl);
                }
                _item.setApk_url(_tmpApk_url);
                final boolean _tmpStatus;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _tmpStatus = _tmp != 0;
                _item.setStatus(_tmpStatus);
                final String _tmpPkg_name;
                if (_cursor.isNull(_cursorIndexOfPkgName)) {
                    _tmpPkg_name = null;
                } else {
                    _tmpPkg_name = _cursor.getString(_cursorIndexOfPkgName);
                }
                _item.setPkg_name(_tmpPkg_name);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(PluginsModel model) {
        // The single insert runs in a transaction. If the adapter throws, setTransactionSuccessful
        // is skipped, endTransaction rolls back, and the exception still reaches the caller.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.pluginsInsertionAdapter.insert(model);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
