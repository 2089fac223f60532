package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;

import io.neun.fz0;
import io.neun.g97;
import io.neun.mp1;
import io.neun.nn6;
import io.neun.sb6;
import io.neun.vb6;
import io.neun.yx0;

import java.util.Collections;
import java.util.List;

/**
 * Stores account details per connection. Apart from uid and connection_id, every column is bound
 * and read as text, so expiry dates, trial flags and connection counts stay strings here.
 */
public final class XstreamUserInfoDao_Impl implements DatabaseDaos.XstreamUserInfoDao {
  public final sb6 __db;

  public final mp1<XstreamUserInfoModel> __insertionAdapterOfXstreamUserInfoModel;

  public final nn6 __preparedStmtOfDeleteAll;

  public XstreamUserInfoDao_Impl(final sb6 __db) {
    this.__db = __db;
    this.__insertionAdapterOfXstreamUserInfoModel = new mp1<XstreamUserInfoModel>(__db) {
      @Override
      public String d() {
        // This column order must match bind indexes 1 to 10 in g. nullif stores a uid of 0 as
        // NULL. OR ABORT throws on a constraint conflict rather than overwriting the existing row.
        return "INSERT OR ABORT INTO `XstreamUserInfoModel` (`uid`,`connection_id`,`user_name`,`account_status`,`expiry_date`,`is_trial`,`active_connection`,`created_at`,`max_connection`,`timezone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final g97 statement, final XstreamUserInfoModel value) {
        statement.l1(1, value.getUid());
        statement.l1(2, value.getConnection_id());
        if (value.getUser_name() == null) {
          statement.A1(3);
        } else {
          statement.V0(3, value.getUser_name());
        }
        if (value.getAccount_status() == null) {
          statement.A1(4);
        } else {
          statement.V0(4, value.getAccount_status());
        }
        if (value.getExpiry_date() == null) {
          statement.A1(5);
        } else {
          statement.V0(5, value.getExpiry_date());
        }
        if (value.getIs_trial() == null) {
          statement.A1(6);
        } else {
          statement.V0(6, value.getIs_trial());
        }
        if (value.getActive_connection() == null) {
          statement.A1(7);
        } else {
          statement.V0(7, value.getActive_connection());
        }
        if (value.getCreated_at() == null) {
          statement.A1(8);
        } else {
          statement.V0(8, value.getCreated_at());
        }
        if (value.getMax_connection() == null) {
          statement.A1(9);
        } else {
          statement.V0(9, value.getMax_connection());
        }
        if (value.getTimezone() == null) {
          statement.A1(10);
        } else {
          statement.V0(10, value.getTimezone());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new nn6(__db) {
      @Override
      public String d() {
        // Removes the rows of every connection, not just one.
        final String _query = "DELETE From XstreamUserInfoModel";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final XstreamUserInfoModel... xstreamUserInfoModels) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfXstreamUserInfoModel.j(xstreamUserInfoModels);
      __db.K();
    } finally {
      __db.k();
    }
  }

  @Override
  public void deleteAll() {
    __db.d();
    final g97 _stmt = __preparedStmtOfDeleteAll.a();
    __db.e();
    try {
      _stmt.N();
      __db.K();
    } finally {
      __db.k();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public XstreamUserInfoModel getByConnection(final long connectionID) {
    // Returns only the first row for the connection, or null when there is none. The query has no
    // ORDER BY, so if several rows share a connection_id, which one comes first is not fixed.
    final String _sql = "SELECT * From XstreamUserInfoModel WHERE connection_id = ?";
    final vb6 _statement = vb6.e(_sql, 1);
    int _argIndex = 1;
    _statement.l1(_argIndex, connectionID);
    __db.d();
    final Cursor _cursor = fz0.f(__db, _statement, false, null);
    try {
      // Columns resolve by name, so table column order does not affect the mapping.
      final int _cursorIndexOfUid = yx0.e(_cursor, "uid");
      final int _cursorIndexOfConnectionId = yx0.e(_cursor, "connection_id");
      final int _cursorIndexOfUserName = yx0.e(_cursor, "user_name");
      final int _cursorIndexOfAccountStatus = yx0.e(_cursor, "account_status");
      final int _cursorIndexOfExpiryDate = yx0.e(_cursor, "expiry_date");
      final int _cursorIndexOfIsTrial = yx0.e(_cursor, "is_trial");
      final int _cursorIndexOfActiveConnection = yx0.e(_cursor, "active_connection");
      final int _cursorIndexOfCreatedAt = yx0.e(_cursor, "created_at");
      final int _cursorIndexOfMaxConnection = yx0.e(_cursor, "max_connection");
      final int _cursorIndexOfTimezone = yx0.e(_cursor, "timezone");
      final XstreamUserInfoModel _result;
      if (_cursor.moveToFirst()) {
        _result = new XstreamUserInfoModel();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _result.setConnection_id(_tmpConnection_id);
        final String _tmpUser_name;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUser_name = null;
        } else {
          _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        }
        _result.setUser_name(_tmpUser_name);
        final String _tmpAccount_status;
        if (_cursor.isNull(_cursorIndexOfAccountStatus)) {
          _tmpAccount_status = null;
        } else {
          _tmpAccount_status = _cursor.getString(_cursorIndexOfAccountStatus);
        }
        _result.setAccount_status(_tmpAccount_status);
        final String _tmpExpiry_date;
        if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
          _tmpExpiry_date = null;
        } else {
          _tmpExpiry_date = _cursor.getString(_cursorIndexOfExpiryDate);
        }
        _result.setExpiry_date(_tmpExpiry_date);
        final String _tmpIs_trial;
        if (_cursor.isNull(_cursorIndexOfIsTrial)) {
          _tmpIs_trial = null;
        } else {
          _tmpIs_trial = _cursor.getString(_cursorIndexOfIsTrial);
        }
        _result.setIs_trial(_tmpIs_trial);
        final String _tmpActive_connection;
        if (_cursor.isNull(_cursorIndexOfActiveConnection)) {
          _tmpActive_connection = null;
        } else {
          _tmpActive_connection = _cursor.getString(_cursorIndexOfActiveConnection);
        }
        _result.setActive_connection(_tmpActive_connection);
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreated_at(_tmpCreated_at);
        final String _tmpMax_connection;
        if (_cursor.isNull(_cursorIndexOfMaxConnection)) {
          _tmpMax_connection = null;
        } else {
          _tmpMax_connection = _cursor.getString(_cursorIndexOfMaxConnection);
        }
        _result.setMax_connection(_tmpMax_connection);
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        _result.setTimezone(_tmpTimezone);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the statement are released even if reading the row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
