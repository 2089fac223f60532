/*
 * Stores ExternalPlayerModel rows, each a player name and package name, through one adapter for
 * inserts and one for deletes by uid, each run inside its own transaction. Queries are built with
 * DaoQueries.acquire and mapped by readRows, which returns rows in cursor order and closes the
 * cursor and query when done. getByPackageName reduces that list to its first element or null.
 * insertIfAbsent runs the inherited DatabaseDaos.ExternalPlayerDao logic inside one transaction.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the external players the user added.
 */
public final class ExternalPlayerDao extends DatabaseDaos.ExternalPlayerDao {
    public final RoomDatabase __db;

    /**
     * Aborting insert: a uid of 0 becomes NULL through nullif, so SQLite picks a new key, while an
     * existing non-zero uid makes the insert fail.
     */
    public final EntityInsertionAdapter<ExternalPlayerModel> __insertionAdapterOfExternalPlayerModel;

    /**
     * Deletes by primary key only; the name and package fields of the model passed in are never
     * read, so a model with the right uid but stale text still removes the row.
     */
    public final EntityDeletionOrUpdateAdapter<ExternalPlayerModel> __deletionAdapterOfExternalPlayerModel;

    public ExternalPlayerDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfExternalPlayerModel = new EntityInsertionAdapter<ExternalPlayerModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `ExternalPlayerModel` (`uid`,`player_name`,`player_package_name`) VALUES (nullif(?, 0),?,?)";
            }

            // Name and package are bound as NULL when absent so bindString never receives null;
            // positions follow the column list in createQuery.
            @Override
            public void bind(final SupportSQLiteStatement statement, final ExternalPlayerModel value) {
                statement.bindLong(1, value.getUid());
                if (value.getPlayer_name() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPlayer_name());
                }
                if (value.getPlayer_package_name() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getPlayer_package_name());
                }
            }
        };
        this.__deletionAdapterOfExternalPlayerModel = new EntityDeletionOrUpdateAdapter<ExternalPlayerModel>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ExternalPlayerModel` WHERE `uid` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ExternalPlayerModel value) {
                statement.bindLong(1, value.getUid());
            }
        };
    }

    /**
     * Reports that no Room type converters are needed, since the columns are a long and two
     * Strings.
     */
    public static List<Class<?>> getConverterTypes() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final ExternalPlayerModel externalPlayerModel) {
        // Room's guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfExternalPlayerModel.insert(externalPlayerModel);
            // Commit is marked only after a successful insert; an abort exception skips it, and
            // endTransaction then rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteExternalPlayer(final ExternalPlayerModel externalPlayerModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A uid that matches no row deletes nothing, and the resulting count is not checked.
            __deletionAdapterOfExternalPlayerModel.handle(externalPlayerModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ExternalPlayerModel getByPackageName(final String player_package_name) {
        // If several rows share a package name, only the first one the cursor returns is used;
        // null when none match.
        final List<ExternalPlayerModel> _result = readRows(DaoQueries.acquire("SELECT * From ExternalPlayerModel WHERE player_package_name = ?", player_package_name));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<ExternalPlayerModel> getAll() {
        // Every stored player, in no defined order since the query has no ORDER BY.
        return readRows(DaoQueries.acquire("SELECT * From ExternalPlayerModel"));
    }

    @Override
    public void insertIfAbsent(final ExternalPlayerModel externalPlayerModel) {
        // Transaction around the inherited method so whatever lookup and insert it performs commit
        // as one unit; an exception inside it rolls the whole unit back.
        __db.beginTransaction();
        try {
            super.insertIfAbsent(externalPlayerModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Maps each row to a new ExternalPlayerModel, and always closes the cursor and releases the
     * query in finally, even when a column lookup throws.
     */
    private List<ExternalPlayerModel> readRows(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "player_name");
            final int _cursorIndexOfPlayerPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "player_package_name");
            final List<ExternalPlayerModel> _result = new ArrayList<ExternalPlayerModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ExternalPlayerModel _item = new ExternalPlayerModel();
                _item.setUid(_cursor.getLong(_cursorIndexOfUid));
                // isNull is checked first so a stored NULL stays null rather than being read as
                // text.
                _item.setPlayer_name(_cursor.isNull(_cursorIndexOfPlayerName) ? null : _cursor.getString(_cursorIndexOfPlayerName));
                _item.setPlayer_package_name(_cursor.isNull(_cursorIndexOfPlayerPackageName) ? null : _cursor.getString(_cursorIndexOfPlayerPackageName));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
