package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.AppDesignModel;

import io.neun.fz0;
import io.neun.g97;
import io.neun.mp1;
import io.neun.nn6;
import io.neun.sb6;
import io.neun.vb6;

import java.util.Collections;
import java.util.List;

public final class AppDesignDaoImpl extends Daos.AppDesignDao {
  public final sb6 __db;

  public final mp1<AppDesignModel> __insertionAdapterOfAppDesignModel;

  public final nn6 __preparedStmtOfDeleteByType;

  public final nn6 __preparedStmtOfDeleteAll;

  public AppDesignDaoImpl(sb6 __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppDesignModel = new mp1<AppDesignModel>(__db) {
      @Override
      public String d() {
        // nullif turns a uid of 0 into NULL, so a new row lets SQLite pick the key when uid is an
        // integer primary key. OR ABORT makes a constraint conflict fail the insert.
        return "INSERT OR ABORT INTO `AppDesignModel` (`uid`,`type`,`media_type`,`urls`,`byteArray`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void g(g97 stmt, AppDesignModel value) {
        // Bind indexes 1 to 5 follow the column order in the INSERT, and null fields are bound as
        // SQL NULL.
        stmt.l1(1, value.getUid());
        if (value.getType() == null) {
          stmt.A1(2);
        } else {
          stmt.V0(2, value.getType());
        }
        if (value.getMedia_type() == null) {
          stmt.A1(3);
        } else {
          stmt.V0(3, value.getMedia_type());
        }
        if (value.getUrls() == null) {
          stmt.A1(4);
        } else {
          stmt.V0(4, value.getUrls());
        }
        if (value.getByteArray() == null) {
          stmt.A1(5);
        } else {
          stmt.p1(5, value.getByteArray());
        }
      }
    };
    this.__preparedStmtOfDeleteByType = new nn6(__db) {
      @Override
      public String d() {
        final String _query = "DELETE From AppDesignModel WHERE type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new nn6(__db) {
      @Override
      public String d() {
        final String _query = "DELETE From AppDesignModel";
        return _query;
      }
    };
  }

  // no type converters are needed by this DAO
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final AppDesignModel appDesignModel) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfAppDesignModel.i(appDesignModel);
      __db.K();
    } finally {
      __db.k();
    }
  }

  @Override
  public void deleteByType(final String type) {
    __db.d();
    final g97 _stmt = __preparedStmtOfDeleteByType.a();
    // A null type is bound as NULL, and "type = NULL" never matches, so null deletes no rows.
    if (type == null) {
      _stmt.A1(1);
    } else {
      _stmt.V0(1, type);
    }
    __db.e();
    try {
      _stmt.N();
      __db.K();
    } finally {
      __db.k();
      // The statement is handed back in finally, after k(), so this happens even when the delete
      // throws.
      __preparedStmtOfDeleteByType.f(_stmt);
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
  public void replaceDesign(final AppDesignModel appDesignModel) {
    // K() is skipped when super.replaceDesign throws; k() always runs.
    __db.e();
    try {
      super.replaceDesign(appDesignModel);
      __db.K();
    } finally {
      __db.k();
    }
  }

  @Override
  public String[] getUrls() {
    final String _sql = "SELECT urls From AppDesignModel";
    final vb6 _statement = vb6.e(_sql, 0);
    __db.d();
    final Cursor _cursor = fz0.f(__db, _statement, false, null);
    try {
      // One slot per row, so an empty table gives an empty array. A NULL urls value stays null in
      // the array.
      final String[] _result = new String[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public byte[] getByteArrayByType(final String type) {
    final String _sql = "SELECT byteArray From AppDesignModel WHERE type =?";
    final vb6 _statement = vb6.e(_sql, 1);
    if (type == null) {
      _statement.A1(1);
    } else {
      _statement.V0(1, type);
    }
    __db.d();
    final Cursor _cursor = fz0.f(__db, _statement, false, null);
    try {
      final byte[] _result;
      // Only the first matching row is read. No match, a null type and a NULL column all return
      // null, so callers cannot tell these cases apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getBlob(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
