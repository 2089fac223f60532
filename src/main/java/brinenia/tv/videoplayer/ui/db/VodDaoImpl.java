/*
 * Keeps one SQLite table of VodModel rows through androidx Room and offers reads, counts and
 * writes for it, most of them limited to one connection_id. Every write follows one pattern: it
 * checks that no suspending transaction is active, takes a cached statement or adapter, runs it
 * between beginTransaction and endTransaction, and gives the statement back in finally, so a throw
 * rolls the write back. Every read takes a pooled RoomSQLiteQuery, binds its arguments by
 * position, finds column indexes by name, copies each row into a new VodModel, and then closes the
 * cursor and releases the query in finally. Booleans are stored as 1 and 0, and null strings as
 * SQL NULL. All methods share the one RoomDatabase given to the constructor.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.VodModel;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the abstract VodDao declared in DatabaseDaos. Each override runs synchronously on the
 * calling thread and returns only when SQLite has finished. The calling thread therefore decides
 * where the work happens, and Room refuses main-thread calls unless the database was built to
 * allow them.
 */
public final class VodDaoImpl extends DatabaseDaos.VodDao {
  /**
   * The database every method runs against. It owns the connection and the transaction state that
   * beginTransaction and endTransaction nest into, and every statement below is compiled against
   * it.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and used by both insert and insertAll. Its bind fills 22
   * positional arguments in the order of the column list in its INSERT text.
   */
  public final EntityInsertionAdapter<VodModel> __insertionAdapterOfVodModel;

  /**
   * Used only by update. It rewrites every column of the row whose uid matches the entity's uid.
   */
  public final EntityDeletionOrUpdateAdapter<VodModel> __updateAdapterOfVodModel;

  /**
   * Each shared statement holds one SQL text. acquire hands out the cached compiled copy when it
   * is free and a new one otherwise, so every acquire below is paired with a release in a finally
   * block. Without that release, later calls would keep compiling new statements.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateFavourite;

  /**
   * Backs updateParentalControl. It changes parental_control for a whole category of one
   * connection in a single statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateParentalControl;

  /**
   * Backs deleteAll. It takes no arguments and clears the rows of every connection.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Backs deleteByCategory. A row is removed only when both the connection and the category match.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByConnectionAndCategory;

  /**
   * Backs deleteByConnection. Its only argument is the connection id.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByConnection;

  /**
   * Sets up each adapter and shared statement against the same database. No SQL is compiled yet:
   * createQuery is asked for its text only when a statement is first acquired.
   */
  public VodDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVodModel = new EntityInsertionAdapter<VodModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL before it reaches the uid column. Because uid is
        // the key the update statement matches on, a zero uid lets SQLite choose the key, while a
        // non-zero uid is stored as given. OR ABORT makes a conflict, such as a duplicate uid,
        // throw and undo only this statement. What happens to earlier rows is decided by the
        // surrounding transaction.
        return "INSERT OR ABORT INTO `VodModel` (`uid`,`connection_id`,`category_id`,`category_name`,`num`,`name`,`stream_type`,`stream_id`,`stream_icon`,`rating`,`rating_5based`,`added`,`custom_sid`,`container_extension`,`direct_source`,`parental_control`,`favourite`,`channel_count_per_group`,`epg_channel_id`,`user_agent`,`default_category_index`,`archive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final VodModel entity) {
        // Positions 1 to 22 follow the column list in createQuery exactly. Adding or reordering a
        // column means changing both places, or values land in the wrong columns without any
        // error.
        statement.bindLong(1, entity.getUid());
        statement.bindLong(2, entity.getConnection_id());
        // A null string binds as SQL NULL, not as the text 'null'. The same null check repeats for
        // every String column below, while the long, int and boolean columns bind directly.
        if (entity.getCategory_id() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCategory_id());
        }
        if (entity.getCategory_name() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCategory_name());
        }
        // num is a long, so it binds directly and a 0 is stored as 0, never as NULL.
        statement.bindLong(5, entity.getNum());
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getStream_type() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStream_type());
        }
        if (entity.getStream_id() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getStream_id());
        }
        if (entity.getStream_icon() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStream_icon());
        }
        // Both ratings go in through bindLong and come back through getInt in every reader below.
        statement.bindLong(10, entity.getRating());
        statement.bindLong(11, entity.getRating_5based());
        if (entity.getAdded() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getAdded());
        }
        if (entity.getCustom_sid() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCustom_sid());
        }
        if (entity.getContainer_extension() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContainer_extension());
        }
        if (entity.getDirect_source() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDirect_source());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers below
        // turn any non-zero value back into true.
        _tmp = entity.isParental_control() ? 1 : 0;
        statement.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isFavourite() ? 1 : 0;
        statement.bindLong(17, _tmp_1);
        // The per-row value is stored too, even though the grouped queries produce a column with
        // the same name when they read.
        statement.bindLong(18, entity.getChannel_count_per_group());
        if (entity.getEpg_channel_id() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getEpg_channel_id());
        }
        if (entity.getUser_agent() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getUser_agent());
        }
        statement.bindLong(21, entity.getDefault_category_index());
        // archive uses the same 1 and 0 encoding. The grouped queries bind their boolean arguments
        // the same way, so stored values and query values compare alike.
        final int _tmp_2;
        _tmp_2 = entity.isArchive() ? 1 : 0;
        statement.bindLong(22, _tmp_2);
      }
    };
    this.__updateAdapterOfVodModel = new EntityDeletionOrUpdateAdapter<VodModel>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, uid included, on the row whose uid equals the 23rd argument. OR ABORT
        // makes a constraint failure throw and undoes the change to that row. If no row has the
        // uid, UPDATE changes zero rows and raises no error.
        return "UPDATE OR ABORT `VodModel` SET `uid` = ?,`connection_id` = ?,`category_id` = ?,`category_name` = ?,`num` = ?,`name` = ?,`stream_type` = ?,`stream_id` = ?,`stream_icon` = ?,`rating` = ?,`rating_5based` = ?,`added` = ?,`custom_sid` = ?,`container_extension` = ?,`direct_source` = ?,`parental_control` = ?,`favourite` = ?,`channel_count_per_group` = ?,`epg_channel_id` = ?,`user_agent` = ?,`default_category_index` = ?,`archive` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final VodModel entity) {
        // Positions 1 to 22 repeat the insert binding; only position 23, the WHERE key, is added.
        statement.bindLong(1, entity.getUid());
        statement.bindLong(2, entity.getConnection_id());
        if (entity.getCategory_id() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCategory_id());
        }
        if (entity.getCategory_name() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCategory_name());
        }
        statement.bindLong(5, entity.getNum());
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getStream_type() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStream_type());
        }
        if (entity.getStream_id() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getStream_id());
        }
        if (entity.getStream_icon() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStream_icon());
        }
        statement.bindLong(10, entity.getRating());
        statement.bindLong(11, entity.getRating_5based());
        if (entity.getAdded() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getAdded());
        }
        if (entity.getCustom_sid() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCustom_sid());
        }
        if (entity.getContainer_extension() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContainer_extension());
        }
        if (entity.getDirect_source() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDirect_source());
        }
        final int _tmp;
        _tmp = entity.isParental_control() ? 1 : 0;
        statement.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isFavourite() ? 1 : 0;
        statement.bindLong(17, _tmp_1);
        statement.bindLong(18, entity.getChannel_count_per_group());
        if (entity.getEpg_channel_id() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getEpg_channel_id());
        }
        if (entity.getUser_agent() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getUser_agent());
        }
        statement.bindLong(21, entity.getDefault_category_index());
        final int _tmp_2;
        _tmp_2 = entity.isArchive() ? 1 : 0;
        statement.bindLong(22, _tmp_2);
        // uid is bound twice, once as the new value and once as the key, so the row keeps its key.
        // Example: an entity with uid 42 rewrites the row whose uid is 42 and writes 42 back into
        // it.
        statement.bindLong(23, entity.getUid());
      }
    };
    this.__preparedStmtOfUpdateFavourite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on connection and stream together, so changing the flag under one connection
        // leaves the same stream_id under another connection untouched.
        final String _query = "UPDATE VodModel SET favourite = ? WHERE connection_id = ? AND stream_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateParentalControl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on connection and category, so every row of that category changes in one
        // statement.
        final String _query = "UPDATE VodModel SET parental_control = ? WHERE connection_id = ? AND category_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row of every connection is removed.
        final String _query = "DELETE FROM VodModel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByConnectionAndCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when both values match. A NULL category argument matches nothing,
        // because category_id = NULL is never true.
        final String _query = "DELETE From VodModel WHERE connection_id = ? AND category_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByConnection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes one argument, which deleteByConnection binds as a number.
        final String _query = "DELETE From VodModel WHERE connection_id LIKE ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps to a long, int, boolean or String that binds
   * directly, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Empties the whole table in one transaction, whatever the connection.
   */
  @Override
  public void deleteAll() {
    // Throws if called from inside a suspending transaction, so this blocking call cannot run on a
    // thread that does not hold that transaction.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts. The release in finally returns it whether or not the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but the count is dropped here.
      _stmt.executeUpdateDelete();
      // Reached only if the delete did not throw. Without this mark, endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful and rolls back otherwise. The release
      // that follows lets the next call reuse the cached statement.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Removes the rows of one connection in a transaction of its own. Other connections' rows stay.
   */
  @Override
  public void deleteByConnection(final long connectionID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConnection.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction begins; binding only fills the compiled
    // statement and does not touch the table.
    _stmt.bindLong(_argIndex, connectionID);
    __db.beginTransaction();
    try {
      // Runs the delete once. A throw here skips setTransactionSuccessful, so nothing is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction before giving the statement back, as in every shared-statement write
      // in this class.
      __db.endTransaction();
      __preparedStmtOfDeleteByConnection.release(_stmt);
    }
  }

  /**
   * Removes the rows of one category under one connection, in a transaction of its own.
   */
  @Override
  public void deleteByCategory(final long connectionID, final String categoryID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConnectionAndCategory.acquire();
    int _argIndex = 1;
    // Binding order follows the SQL text: connection first, category second.
    _stmt.bindLong(_argIndex, connectionID);
    _argIndex = 2;
    // A null categoryID binds SQL NULL. Since category_id = NULL is never true, the delete then
    // removes nothing and still commits.
    if (categoryID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, categoryID);
    }
    __db.beginTransaction();
    try {
      // Removes every matching row at once. Zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByConnectionAndCategory.release(_stmt);
    }
  }

  /**
   * Returns every row of one connection in no defined order, because the query has no ORDER BY. An
   * unknown connection gives an empty list, never null.
   */
  @Override
  public List<VodModel> getAll(final long connectionId) {
    final String _coreSql = "SELECT * From VodModel WHERE connection_id = ?  ";
    // Takes a pooled query sized for one argument. The release in finally returns it to the pool,
    // so it must not be used after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    // Same guard as the writes: a blocking read must not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the read without an explicit transaction. false skips copying the cursor, and null
    // passes no cancellation signal, so the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before the loop. A missing column throws
      // IllegalArgumentException, so a renamed column fails here instead of filling the wrong
      // field.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // The list is presized to the number of rows, so adding rows never makes it grow.
      final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
      // The cursor starts before the first row, so an empty result skips the loop and returns the
      // empty list.
      while (_cursor.moveToNext()) {
        final VodModel _item;
        // A new VodModel is built for each row. The returned items share nothing with the cursor,
        // which is closed before the caller sees them.
        _item = new VodModel();
        final long _tmpUid;
        // uid, connection_id and num read straight into primitives with no null check, unlike the
        // String columns.
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        // isNull is checked first because the Cursor contract leaves getString on a NULL cell to
        // each implementation. The check keeps SQL NULL mapped to Java null for every String
        // field.
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _item.setStream_icon(_tmpStream_icon);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5Based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _item.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _item.setDirect_source(_tmpDirect_source);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        // Any non-zero value reads as true. Example: a stored 0 gives false, and a stored 1 gives
        // true.
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        // Reads the channel_count_per_group value stored on the row. Only the grouped queries put
        // a count computed by the query in this column.
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_2 != 0;
        _item.setArchive(_tmpArchive);
        _result.add(_item);
      }
      // Returned only after every row has been copied, so the cursor can be closed safely in
      // finally.
      return _result;
    } finally {
      // Closing the cursor frees its window, and releasing the query returns it to the pool. Both
      // run even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the same rows as getAll, ordered by the added column from highest to lowest under
   * SQLite's comparison of the stored values. Rows whose added is NULL come last, because SQLite
   * sorts NULL below every other value.
   */
  @Override
  public List<VodModel> getAllByDateAdded(final long connectionId) {
    // The connection is the only argument; the ordering is fixed in the SQL text.
    final String _coreSql = "SELECT * From VodModel WHERE connection_id = ? ORDER BY added desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 1);
    int _argIndex = 1;
    // The connection id is bound as a number to match connection_id = ?.
    _statement.bindLong(_argIndex, connectionId);
    __db.assertNotSuspendingTransaction();
    // The ordering comes from SQLite; this method copies rows in cursor order without sorting
    // again.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The lookups match getAll because both queries select * from the same table.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // The list keeps the cursor's order, so the first item has the highest added value.
      final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VodModel _item;
        _item = new VodModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _item.setStream_icon(_tmpStream_icon);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5Based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          // added is copied as stored, with no parsing; the ordering above relied on SQLite alone.
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _item.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _item.setDirect_source(_tmpDirect_source);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_2 != 0;
        _item.setArchive(_tmpArchive);
        _result.add(_item);
      }
      // The order built above reaches the caller unchanged.
      return _result;
    } finally {
      // Cleanup matches the other reads: close the cursor, then release the query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows of one connection whose favourite flag is set, in no defined order.
   */
  @Override
  public List<VodModel> getFavourites(final long connectionId) {
    // The favourite test is written into the SQL text, so the connection id is the only bound
    // argument.
    final String _coreSql = "SELECT * FROM VodModel WHERE connection_id =? AND favourite = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 1);
    int _argIndex = 1;
    // Bound as a number to match connection_id = ?.
    _statement.bindLong(_argIndex, connectionId);
    __db.assertNotSuspendingTransaction();
    // Copies rows the same way as getAll; only the WHERE clause differs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // An empty list, not null, comes back when the connection has no favourites.
      final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VodModel _item;
        _item = new VodModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _item.setStream_icon(_tmpStream_icon);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5Based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _item.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _item.setDirect_source(_tmpDirect_source);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        // favourite goes through the same 1 and 0 decoding as in the other reads.
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_2 != 0;
        _item.setArchive(_tmpArchive);
        _result.add(_item);
      }
      // Items come back in cursor order; nothing is sorted here.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of favourite rows of one connection. COUNT(*) always yields exactly one
   * row, so the else branch only guards a cursor with no rows.
   */
  @Override
  public long countFavourites(final long connectionID) {
    final String _coreSql = "SELECT COUNT(*) From VodModel WHERE connection_id LIKE ? AND favourite = '1'";
    // Sized for the one connection argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 1);
    int _argIndex = 1;
    // The id is bound with bindLong as the only argument of the LIKE test.
    _statement.bindLong(_argIndex, connectionID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // Example: three favourites give one row holding 3, and getLong(0) reads it from the first
      // and only column.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // Falls back to 0 when the cursor has no row.
        _result = 0;
      }
      return _result;
    } finally {
      // Closed and released even if getLong throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the total number of rows whose connection_id passes the LIKE test against the given
   * id, favourite or not.
   */
  @Override
  public long countAll(final long connectionID) {
    final String _coreSql = "SELECT COUNT(*) From VodModel WHERE connection_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 1);
    int _argIndex = 1;
    // The id is the only argument; there is no category or flag filter.
    _statement.bindLong(_argIndex, connectionID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) of an empty set is 0 in that single row, so an unknown connection also returns 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows of one connection whose category_id matches the given pattern. LIKE treats %
   * and _ in the argument as wildcards and ignores ASCII case, so '1%' matches '1', '10' and '12',
   * while a plain id without those characters matches only itself.
   */
  @Override
  public List<VodModel> getByCategory(final long connectionId, final String category_id) {
    final String _coreSql = "SELECT * From VodModel WHERE category_id LIKE ? AND connection_id = ? ";
    // Sized for two arguments: the category pattern and the connection.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 2);
    int _argIndex = 1;
    // A null category binds SQL NULL, and category_id LIKE NULL is never true, so the result is
    // then empty.
    if (category_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category_id);
    }
    // Binding follows the SQL text, category first and connection second, which is the reverse of
    // the method's parameter order.
    _argIndex = 2;
    _statement.bindLong(_argIndex, connectionId);
    __db.assertNotSuspendingTransaction();
    // No ORDER BY, so rows come back in whatever order SQLite reads them.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // Presized as in the other list reads; the loop adds one item per matching row.
      final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VodModel _item;
        _item = new VodModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _item.setStream_icon(_tmpStream_icon);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5Based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _item.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _item.setDirect_source(_tmpDirect_source);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_2 != 0;
        _item.setArchive(_tmpArchive);
        _result.add(_item);
      }
      // An empty list signals that no row matched the category under this connection.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the same rows as getByCategory, ordered by added from highest to lowest, with NULL
   * added values last.
   */
  @Override
  public List<VodModel> getByCategoryByDateAdded(final long connectionId, final String category_id) {
    // Same filter as getByCategory, with the ORDER BY added at the end.
    final String _coreSql = "SELECT * From VodModel WHERE category_id LIKE ? AND connection_id = ? ORDER BY added desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 2);
    int _argIndex = 1;
    // A null pattern matches nothing here either, giving an empty list.
    if (category_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category_id);
    }
    // The connection is bound second, following its position in the SQL text.
    _argIndex = 2;
    _statement.bindLong(_argIndex, connectionId);
    __db.assertNotSuspendingTransaction();
    // The result order comes from SQLite; the loop below keeps it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // Items are added in cursor order, so the list keeps the descending added order.
      final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VodModel _item;
        _item = new VodModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _item.setStream_icon(_tmpStream_icon);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5Based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _item.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _item.setDirect_source(_tmpDirect_source);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_2 != 0;
        _item.setArchive(_tmpArchive);
        _result.add(_item);
      }
      // Returned as built; callers get the newest-by-added row first.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one item per category of a connection, sorted by default_category_index, each carrying
   * the number of rows in that category as channel_count_per_group. SQLite fills the other
   * selected columns of each group from one row of that group, so name, stream_id and the rest
   * describe one member, not the category as a whole.
   */
  @Override
  public List<VodModel> getGroupedByCategory(final long connectionId) {
    // category_id != 'null' drops rows whose category_id holds the text 'null', and also rows with
    // SQL NULL, since a comparison with NULL is never true. Example: category 'a' with 3 rows and
    // category 'b' with 2 rows give two items with counts 3 and 2.
    final String _coreSql = "SELECT *,COUNT(*) as channel_count_per_group FROM VodModel WHERE"
            + " connection_id = ? AND category_id != 'null' GROUP BY category_id ORDER BY default_category_index";
    // One argument: the connection id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    __db.assertNotSuspendingTransaction();
    // GROUP BY collapses the rows before the cursor sees them, so the loop runs once per category.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      // Both the stored column and the COUNT(*) alias carry this name, so the cursor has two
      // columns called channel_count_per_group.
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // Looks up the same name as the earlier lookup, so both return the same index.
      final int _cursorIndexOfChannelCountPerGroup_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      // Capacity equals the number of groups, not the number of stored rows.
      final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VodModel _item;
        // _tmp is only an alias of _item and is used for the second count write below.
        final VodModel _tmp;
        _item = new VodModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _item.setStream_icon(_tmpStream_icon);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5Based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _item.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _item.setDirect_source(_tmpDirect_source);
        final boolean _tmpParental_control;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp_1 != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_2 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        // First write of the count, taken from the shared index.
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_3 != 0;
        _item.setArchive(_tmpArchive);
        // The alias now points at the fully filled item.
        _tmp = _item;
        final int _tmpChannel_count_per_group_1;
        // Reads the same index a second time, because both lookups resolved alike.
        _tmpChannel_count_per_group_1 = _cursor.getInt(_cursorIndexOfChannelCountPerGroup_1);
        // Writes onto the same object as _item, so the item added below carries this value.
        _tmp.setChannel_count_per_group(_tmpChannel_count_per_group_1);
        _result.add(_item);
      }
      // One item per category, in default_category_index order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like getGroupedByCategory, but only rows whose archive flag equals isarchive are
   * grouped, so each count covers only those rows. Example: a category with 5 rows, 2 of them
   * archived, gives a count of 2 when isarchive is true and 3 when it is false.
   */
  @Override
  public List<VodModel> getGroupedByArchive(final long connectionId, final boolean isarchive) {
    // The archive filter is in WHERE, so it applies before grouping; a category with no matching
    // row is left out.
    final String _coreSql = "SELECT *,COUNT(*) as channel_count_per_group FROM VodModel WHERE"
            + " connection_id = ? AND category_id != 'null' AND archive =? GROUP BY category_id ORDER BY default_category_index";
    // Two arguments: the connection and the archive flag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    final int _tmp;
    // Encoded as 1 or 0 to match how the insert adapter stores archive.
    _tmp = isarchive ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // Resolves to the same index as the earlier lookup, as in getGroupedByCategory.
      final int _cursorIndexOfChannelCountPerGroup_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VodModel _item;
        // Alias of _item for the second count write, as in the other grouped reads.
        final VodModel _tmp_1;
        _item = new VodModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _item.setStream_icon(_tmpStream_icon);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5Based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _item.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _item.setDirect_source(_tmpDirect_source);
        final boolean _tmpParental_control;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp_2 != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_3 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_4 != 0;
        _item.setArchive(_tmpArchive);
        // From here on the alias and _item refer to one object.
        _tmp_1 = _item;
        final int _tmpChannel_count_per_group_1;
        _tmpChannel_count_per_group_1 = _cursor.getInt(_cursorIndexOfChannelCountPerGroup_1);
        // The count from the shared index is written onto the item once more.
        _tmp_1.setChannel_count_per_group(_tmpChannel_count_per_group_1);
        _result.add(_item);
      }
      // Sorted by default_category_index, as the SQL requests.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on both flags before grouping. A category appears only if at least one of its rows has
   * archive equal to isarchive and parental_control equal to isparent, and its count is the number
   * of such rows.
   */
  @Override
  public List<VodModel> getGroupedByArchiveAndParental(final long connectionId,
      final boolean isarchive, final boolean isparent) {
    // Both flags sit in WHERE, so a row must pass both tests to be counted.
    final String _coreSql = "SELECT *,COUNT(*) as channel_count_per_group FROM VodModel WHERE"
            + " connection_id = ? AND category_id != 'null' AND archive=? AND parental_control =? GROUP BY"
            + " category_id ORDER BY default_category_index";
    // Three arguments, bound in SQL order: connection, archive, parental_control.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    final int _tmp;
    _tmp = isarchive ? 1 : 0;
    // The archive flag as 1 or 0.
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    final int _tmp_1;
    _tmp_1 = isparent ? 1 : 0;
    // The parental flag as 1 or 0, matching the stored encoding.
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // Same name as the stored column, so this lookup returns the same index as before.
      final int _cursorIndexOfChannelCountPerGroup_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VodModel _item;
        // Alias of _item, used only for the extra count write.
        final VodModel _tmp_2;
        _item = new VodModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _item.setStream_icon(_tmpStream_icon);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5Based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _item.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _item.setDirect_source(_tmpDirect_source);
        final boolean _tmpParental_control;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp_3 != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_4 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_5 != 0;
        _item.setArchive(_tmpArchive);
        _tmp_2 = _item;
        final int _tmpChannel_count_per_group_1;
        _tmpChannel_count_per_group_1 = _cursor.getInt(_cursorIndexOfChannelCountPerGroup_1);
        // The count is written again onto the shared object before it is added.
        _tmp_2.setChannel_count_per_group(_tmpChannel_count_per_group_1);
        _result.add(_item);
      }
      // Empty when no row passes both flag tests.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Groups a connection's rows by category, keeping only those whose parental_control equals the
   * boolean argument. The argument named isarchive is bound to parental_control, and archive plays
   * no part in this query.
   */
  @Override
  public List<VodModel> getGroupedByParental(final long connectionId, final boolean isarchive) {
    // Only the parental filter is in WHERE, so archived and non-archived rows are counted
    // together.
    final String _coreSql = "SELECT *,COUNT(*) as channel_count_per_group FROM VodModel WHERE"
            + " connection_id = ? AND category_id != 'null' AND parental_control =? GROUP BY category_id"
            + " ORDER BY default_category_index";
    // Two arguments: the connection and the parental flag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    final int _tmp;
    // true becomes 1 and false becomes 0 before binding.
    _tmp = isarchive ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // Returns the same index as the earlier lookup, as in the other grouped reads.
      final int _cursorIndexOfChannelCountPerGroup_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VodModel _item;
        // Alias of _item for the second count write.
        final VodModel _tmp_1;
        _item = new VodModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _item.setStream_icon(_tmpStream_icon);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5Based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _item.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _item.setDirect_source(_tmpDirect_source);
        final boolean _tmpParental_control;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp_2 != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_3 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_4 != 0;
        _item.setArchive(_tmpArchive);
        _tmp_1 = _item;
        final int _tmpChannel_count_per_group_1;
        _tmpChannel_count_per_group_1 = _cursor.getInt(_cursorIndexOfChannelCountPerGroup_1);
        // The count read from the shared index is written once more.
        _tmp_1.setChannel_count_per_group(_tmpChannel_count_per_group_1);
        _result.add(_item);
      }
      // One item per category that passed the filter, in default_category_index order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most 10 rows matched through the SQL's conditions, where the argument named
   * category_id is tested against category_name with LIKE. The argument is used as a pattern, so
   * the caller adds any % wildcards.
   */
  @Override
  public List<VodModel> searchByCategoryName(final long connectionId, final String category_id) {
    // LIMIT 10 caps the list at ten items, and with no ORDER BY, which ten is up to SQLite.
    final String _coreSql = "SELECT * From VodModel WHERE category_name LIKE ? AND connection_id = ? "
            + " OR channel_count_per_group > 10 LIMIT 10";
    // Two arguments: the name pattern first, the connection second.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and category_name LIKE NULL is never true.
    if (category_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category_id);
    }
    _argIndex = 2;
    // The connection id is bound to the second placeholder, following the SQL text.
    _statement.bindLong(_argIndex, connectionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // The capacity never exceeds 10 because of the LIMIT.
      final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VodModel _item;
        _item = new VodModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _item.setStream_icon(_tmpStream_icon);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5Based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _item.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _item.setDirect_source(_tmpDirect_source);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_2 != 0;
        _item.setArchive(_tmpArchive);
        _result.add(_item);
      }
      // Holds up to ten items in cursor order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of one connection whose name matches the pattern. The caller supplies the
   * wildcards: '%news%' matches 'Evening News' because LIKE ignores ASCII case, while 'news' alone
   * matches only a name equal to it apart from case.
   */
  @Override
  public List<VodModel> searchByName(final long connectionId, final String search_query) {
    // There is no LIMIT, so a broad pattern such as '%' returns every row of the connection.
    final String _coreSql = "SELECT * From VodModel WHERE name LIKE ? AND connection_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 2);
    int _argIndex = 1;
    // A null query binds SQL NULL, which matches no name, so the list is empty.
    if (search_query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_query);
    }
    _argIndex = 2;
    // The connection comes second, following the SQL text.
    _statement.bindLong(_argIndex, connectionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // Presized to the number of matches; an empty cursor gives an empty list.
      final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VodModel _item;
        _item = new VodModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _item.setStream_icon(_tmpStream_icon);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5Based);
        _item.setRating_5based(_tmpRating_5based);
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _item.setCustom_sid(_tmpCustom_sid);
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _item.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _item.setDirect_source(_tmpDirect_source);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _item.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _item.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_2 != 0;
        _item.setArchive(_tmpArchive);
        _result.add(_item);
      }
      // Rows come back in no defined order, since the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a row by stream_id across all connections and returns the first match, or null if there
   * is none. With no ORDER BY, which row comes first is up to SQLite when several connections
   * share a stream_id.
   */
  @Override
  public VodModel getByStreamId(final String stream_id) {
    // No connection filter, so the lookup is global.
    final String _coreSql = "SELECT * From VodModel WHERE stream_id = ?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 1);
    int _argIndex = 1;
    // A null stream_id binds SQL NULL; stream_id = NULL is never true, so the method then returns
    // null.
    if (stream_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stream_id);
    }
    __db.assertNotSuspendingTransaction();
    // Only the first row is read even if more match.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // Stays unassigned until one of the two branches below sets it, as Java requires for a final
      // local.
      final VodModel _result;
      // moveToFirst returns false when nothing matched. The method then returns null rather than
      // an empty model, so callers must check for null.
      if (_cursor.moveToFirst()) {
        // Filled field by field with the same mapping as the list reads, only writing into
        // _result.
        _result = new VodModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _result.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _result.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _result.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _result.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _result.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _result.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _result.setStream_icon(_tmpStream_icon);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _result.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5Based);
        _result.setRating_5based(_tmpRating_5based);
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _result.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _result.setCustom_sid(_tmpCustom_sid);
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _result.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _result.setDirect_source(_tmpDirect_source);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _result.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _result.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _result.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _result.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _result.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _result.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_2 != 0;
        _result.setArchive(_tmpArchive);
      } else {
        // No matching row: null goes back to the caller.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both branches, so the cursor never outlives the call.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Adds one row in a transaction of its own. On a conflict the OR ABORT insert throws,
   * endTransaction rolls back, and the exception reaches the caller.
   */
  @Override
  public void insert(final VodModel vod_list) {
    // Same guard as the other writes, made before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its cached statement, binds this entity and runs it. No row id is
      // returned, because the method returns void.
      __insertionAdapterOfVodModel.insert(vod_list);
      // Reached only if the insert succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Commits the single row, or rolls it back if the insert threw.
      __db.endTransaction();
    }
  }

  /**
   * Adds all rows in one transaction, so either every row is stored or none is. Example: with five
   * items where the fourth conflicts, the fourth insert throws, setTransactionSuccessful is
   * skipped, and the first three are rolled back too.
   */
  @Override
  public void insertAll(final List<VodModel> vod_list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and runs the same compiled statement once per item, in list order. An
      // empty list runs no insert and commits an empty transaction.
      __insertionAdapterOfVodModel.insert(vod_list);
      __db.setTransactionSuccessful();
    } finally {
      // One commit for the whole list.
      __db.endTransaction();
    }
  }

  /**
   * Counts the rows whose category_id matches the pattern across every connection, since no
   * connection filter is applied.
   */
  @Override
  public long countByCategory(final String category_id) {
    // LIKE makes % and _ wildcards here as in getByCategory, and case is ignored for ASCII
    // letters.
    final String _coreSql = "SELECT COUNT(*) from VodModel WHERE category_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_coreSql, 1);
    int _argIndex = 1;
    // A null pattern matches nothing, and the count is 0.
    if (category_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) always gives one row, so the fallback 0 applies only if the cursor has no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rewrites the row keyed by the entity's uid in a transaction of its own. If no row has that
   * uid, nothing changes and no error is raised.
   */
  @Override
  public void update(final VodModel vodModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all 23 arguments and runs the update. The number of rows changed is dropped.
      __updateAdapterOfVodModel.handle(vodModel);
      // Marked successful only when the update did not throw, so a constraint failure leaves the
      // row as it was.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets or clears favourite on the rows with this stream_id under one connection. If several rows
   * match, all of them change.
   */
  @Override
  public void updateFavourite(final long connectionId, final String stream_id,
      final boolean is_favourite) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, as in the deletes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavourite.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true is stored as 1 and false as 0, the encoding the readers decode.
    _tmp = is_favourite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The connection comes second, following the SQL text.
    _stmt.bindLong(_argIndex, connectionId);
    _argIndex = 3;
    // A null stream_id binds SQL NULL, which matches no row, so nothing changes and the
    // transaction still commits.
    if (stream_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, stream_id);
    }
    __db.beginTransaction();
    try {
      // Changes every matching row at once. Zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavourite.release(_stmt);
    }
  }

  /**
   * Sets or clears parental_control on every row of one category under one connection, in a single
   * statement.
   */
  @Override
  public void updateParentalControl(final long connectionId, final String categoryId,
      final boolean is_parental_control_on) {
    __db.assertNotSuspendingTransaction();
    // Taken from the shared statement and handed back in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateParentalControl.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The flag is stored as 1 or 0, so the grouped queries can filter on it with their own 1 or 0
    // arguments.
    _tmp = is_parental_control_on ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, connectionId);
    _argIndex = 3;
    // A null categoryId matches no row; the update then changes nothing.
    if (categoryId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, categoryId);
    }
    __db.beginTransaction();
    try {
      // All rows of the category change together, since they are in the same statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateParentalControl.release(_stmt);
    }
  }

  // Runs the base implementation inside one transaction.
  @Override
  public void replaceVodList(final List<VodModel> vod_list, final long connectionID) {
    // Any transaction begun by calls inside the base method nests in this one. Under Android's
    // nesting rules, if any nested transaction ends without being marked successful, this outer
    // one rolls back too.
    __db.beginTransaction();
    try {
      // If the base method throws, the next line is skipped and every write it made is undone.
      super.replaceVodList(vod_list, connectionID);
      // Marked only after the base method returns normally.
      __db.setTransactionSuccessful();
    } finally {
      // Commits or rolls back all of the base method's writes as one unit.
      __db.endTransaction();
    }
  }

  // Runs the base implementation inside one transaction.
  @Override
  public void insertVodList(final List<VodModel> vod_list) {
    // Opens the transaction that the base method's writes join.
    __db.beginTransaction();
    try {
      // A throw here skips the success mark below, so none of the list is kept.
      super.insertVodList(vod_list);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the outer transaction, committing the whole list only if it was marked successful.
      __db.endTransaction();
    }
  }
}
