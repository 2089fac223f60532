package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binding and running of the @Query statements for the DAO implementations written without
 * Room's generator. Arguments bind in placeholder order: a Boolean as 1 or 0, a Number as a long,
 * null as NULL and anything else as its text.
 */
final class DaoQueries {

    private DaoQueries() {
    }

    static void bindAll(SupportSQLiteProgram program, Object... args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof Boolean) {
                program.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            } else if (arg instanceof Number) {
                program.bindLong(i + 1, ((Number) arg).longValue());
            } else {
                program.bindString(i + 1, arg.toString());
            }
        }
    }

    static RoomSQLiteQuery acquire(String sql, Object... args) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        bindAll(query, args);
        return query;
    }

    /** Runs an UPDATE or DELETE in its own transaction. */
    static void execute(RoomDatabase db, String sql, Object... args) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = db.compileStatement(sql);
        bindAll(stmt, args);
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The first column of the first row as a long, or 0 when there is no row. */
    static long queryLong(RoomDatabase db, RoomSQLiteQuery query) {
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** The first column of the first row as text, or null when there is no row. */
    static String queryString(RoomDatabase db, RoomSQLiteQuery query) {
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
