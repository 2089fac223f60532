/*
 * Supplies the concrete Room database for the app. It hands out data-access objects on demand and
 * defines the SQLite schema of thirteen tables, which it creates, drops, validates and clears.
 * Room calls createOpenHelper once when the database is built. The RoomOpenHelper delegate built
 * there creates the tables in a new file, drops them on a destructive migration, enables foreign
 * keys on every open and compares each live table with its expected layout. Each DAO getter caches
 * its object in a volatile field, using double-checked locking on this database object, so all
 * callers share one object per DAO kind. clearAllTables, createInvalidationTracker, dropAllTables
 * and createAllTables each list the same table names, so adding or removing a table means editing
 * all four.
 */
package brinenia.tv.videoplayer.ui.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.migration.Migration;
import androidx.annotation.NonNull;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each volatile field below caches one DAO object and stays null until its getter first runs.
   * Volatile makes a reference written inside a getter's synchronized block visible to threads
   * that read the field without taking the lock. Nothing in this class sets a field back to null.
   */
  public volatile DatabaseDaos.HistoryDao historyDao;

  public volatile DatabaseDaos.SearchDao searchDao;

  public volatile DatabaseDaos.ExternalPlayerDao externalPlayerDao;

  public volatile DatabaseDaos.LiveChannelForScDao liveChannelForScDao;

  public volatile DatabaseDaos.PluginsDao pluginsDao;

  public volatile DatabaseDaos.RecordingScheduleDao recordingScheduleDao;

  public volatile DatabaseDaos.AppDesignDao appDesignDao;

  public volatile DatabaseDaos.EpisodeWatchDao episodeWatchDao;

  public volatile DatabaseDaos.XstreamUserInfoDao xstreamUserInfoDao;

  public volatile DatabaseDaos.ConnectionInfoDao connectionInfoDao;

  public volatile DatabaseDaos.LiveChannelDao liveChannelDao;

  public volatile DatabaseDaos.EpgDao epgDao;

  public volatile DatabaseDaos.VodDao vodDao;

  public volatile DatabaseDaos.SeriesDao seriesDao;

  public volatile DatabaseDaos.FavouriteDao favouriteDao;

  public volatile DatabaseDaos.ParentLockDao parentLockDao;

  public volatile DatabaseDaos.ArchivedDao archivedDao;

  /**
   * Returns the shared ConnectionInfoDao and creates a ConnectionInfoDaoImpl bound to this
   * database on the first call. Once the field is set, the unlocked read returns it with no
   * locking. The monitor is taken only while the field is null. Every DAO getter here locks the
   * same object, so first-time creation of different DAOs runs one at a time.
   */
  @Override
  public DatabaseDaos.ConnectionInfoDao getConnectionInfoDao() {
    // Fast path: a non-null value is returned at once, without entering the synchronized block.
    if (connectionInfoDao != null) {
      return connectionInfoDao;
    } else {
      synchronized(this) {
        // Checked again under the lock. If two threads both saw null above, the first one in
        // builds the DAO and the second finds it already set here, so only one instance is ever
        // made.
        if(connectionInfoDao == null) {
          connectionInfoDao = new ConnectionInfoDaoImpl(this);
        }
        // Returns from inside the lock, so the caller gets the value this thread read or wrote
        // while holding the monitor.
        return connectionInfoDao;
      }
    }
  }

  /**
   * Same lazy pattern for the epgDao field: the first call constructs an EpgDao with this
   * database, and later calls return that cached object.
   */
  @Override
  public DatabaseDaos.EpgDao getVodDao() {
    if (epgDao != null) {
      return epgDao;
    } else {
      synchronized(this) {
        if(epgDao == null) {
          epgDao = new EpgDao(this);
        }
        return epgDao;
      }
    }
  }

  /**
   * Lazily builds a LiveChannelDao with this database and caches it in liveChannelDao, with the
   * same unlocked first read and locked second check.
   */
  @Override
  public DatabaseDaos.LiveChannelDao getSeriesDao() {
    if (liveChannelDao != null) {
      return liveChannelDao;
    } else {
      synchronized(this) {
        if(liveChannelDao == null) {
          liveChannelDao = new LiveChannelDao(this);
        }
        return liveChannelDao;
      }
    }
  }

  /**
   * Lazily builds a SeriesDaoImpl with this database and caches it in seriesDao; later calls skip
   * the lock once the field is set.
   */
  @Override
  public DatabaseDaos.SeriesDao getLiveChannelDao() {
    if (seriesDao != null) {
      return seriesDao;
    } else {
      synchronized(this) {
        if(seriesDao == null) {
          seriesDao = new SeriesDaoImpl(this);
        }
        return seriesDao;
      }
    }
  }

  /**
   * Lazily builds a VodDaoImpl with this database and caches it in vodDao, under the same monitor
   * as the other getters.
   */
  @Override
  public DatabaseDaos.VodDao getEpgDao() {
    if (vodDao != null) {
      return vodDao;
    } else {
      synchronized(this) {
        if(vodDao == null) {
          vodDao = new VodDaoImpl(this);
        }
        return vodDao;
      }
    }
  }

  /**
   * Lazily builds an XstreamUserInfoDao_Impl with this database and caches it in
   * xstreamUserInfoDao.
   */
  @Override
  public DatabaseDaos.XstreamUserInfoDao getXstreamUserInfoDao() {
    if (xstreamUserInfoDao != null) {
      return xstreamUserInfoDao;
    } else {
      synchronized(this) {
        if(xstreamUserInfoDao == null) {
          xstreamUserInfoDao = new XstreamUserInfoDao_Impl(this);
        }
        return xstreamUserInfoDao;
      }
    }
  }

  /**
   * Lazily builds an AppDesignDaoImpl with this database and caches it in appDesignDao; the second
   * null check inside the lock prevents a duplicate instance.
   */
  @Override
  public DatabaseDaos.AppDesignDao getAppDesignDao() {
    if (appDesignDao != null) {
      return appDesignDao;
    } else {
      synchronized(this) {
        if(appDesignDao == null) {
          appDesignDao = new AppDesignDaoImpl(this);
        }
        return appDesignDao;
      }
    }
  }

  /**
   * Lazily builds a ModelDao with this database and caches it in the archivedDao field.
   */
  @Override
  public DatabaseDaos.ArchivedDao getExternalPlayerDao() {
    if (archivedDao != null) {
      return archivedDao;
    } else {
      synchronized(this) {
        if(archivedDao == null) {
          archivedDao = new ModelDao(this);
        }
        return archivedDao;
      }
    }
  }

  /**
   * Lazily builds an ExternalPlayerDao with this database and caches it in externalPlayerDao.
   */
  @Override
  public DatabaseDaos.ExternalPlayerDao getRecordingScheduleDao() {
    if (externalPlayerDao != null) {
      return externalPlayerDao;
    } else {
      synchronized(this) {
        if(externalPlayerDao == null) {
          externalPlayerDao = new ExternalPlayerDao(this);
        }
        return externalPlayerDao;
      }
    }
  }

  /**
   * Lazily builds a FavouriteDaoImpl with this database and caches it in favouriteDao.
   */
  @Override
  public DatabaseDaos.FavouriteDao getLiveChannelForScDao() {
    if (favouriteDao != null) {
      return favouriteDao;
    } else {
      synchronized(this) {
        if(favouriteDao == null) {
          favouriteDao = new FavouriteDaoImpl(this);
        }
        return favouriteDao;
      }
    }
  }

  /**
   * Lazily builds a HistoryDaoImpl with this database and caches it in historyDao; concurrent
   * first callers all receive the same object.
   */
  @Override
  public DatabaseDaos.HistoryDao getPluginsDao() {
    if (historyDao != null) {
      return historyDao;
    } else {
      synchronized(this) {
        if(historyDao == null) {
          historyDao = new HistoryDaoImpl(this);
        }
        return historyDao;
      }
    }
  }

  /**
   * Lazily builds a ModelDao2 with this database and caches it in the parentLockDao field.
   */
  @Override
  public DatabaseDaos.ParentLockDao getContentListDao() {
    if (parentLockDao != null) {
      return parentLockDao;
    } else {
      synchronized(this) {
        if(parentLockDao == null) {
          parentLockDao = new ModelDao2(this);
        }
        return parentLockDao;
      }
    }
  }

  /**
   * Lazily builds a PluginsDaoImpl with this database and caches it in pluginsDao.
   */
  @Override
  public DatabaseDaos.PluginsDao getEpisodeWatchDao() {
    if (pluginsDao != null) {
      return pluginsDao;
    } else {
      synchronized(this) {
        if(pluginsDao == null) {
          pluginsDao = new PluginsDaoImpl(this);
        }
        return pluginsDao;
      }
    }
  }

  /**
   * Lazily builds a RecordingScheduleDaoImpl with this database and caches it in
   * recordingScheduleDao.
   */
  @Override
  public DatabaseDaos.RecordingScheduleDao getSearchDao() {
    if (recordingScheduleDao != null) {
      return recordingScheduleDao;
    } else {
      synchronized(this) {
        if(recordingScheduleDao == null) {
          recordingScheduleDao = new RecordingScheduleDaoImpl(this);
        }
        return recordingScheduleDao;
      }
    }
  }

  /**
   * Lazily builds a SearchDaoImpl with this database and caches it in searchDao.
   */
  @Override
  public DatabaseDaos.SearchDao getPlaylistDao() {
    if (searchDao != null) {
      return searchDao;
    } else {
      synchronized(this) {
        if(searchDao == null) {
          searchDao = new SearchDaoImpl(this);
        }
        return searchDao;
      }
    }
  }

  /**
   * Lazily builds a LiveChannelDao2 with this database and caches it in the liveChannelForScDao
   * field.
   */
  @Override
  public DatabaseDaos.LiveChannelForScDao getFavoriteDao() {
    if (liveChannelForScDao != null) {
      return liveChannelForScDao;
    } else {
      synchronized(this) {
        if(liveChannelForScDao == null) {
          liveChannelForScDao = new LiveChannelDao2(this);
        }
        return liveChannelForScDao;
      }
    }
  }

  /**
   * Lazily builds an EpisodeWatchDao_Impl with this database and caches it in episodeWatchDao.
   */
  @Override
  public DatabaseDaos.EpisodeWatchDao getCategoryDao() {
    if (episodeWatchDao != null) {
      return episodeWatchDao;
    } else {
      synchronized(this) {
        if(episodeWatchDao == null) {
          episodeWatchDao = new EpisodeWatchDao_Impl(this);
        }
        return episodeWatchDao;
      }
    }
  }

  /**
   * Empties every table in one transaction, then writes the log back into the database file and
   * compacts the file. It must not be called on the main thread: assertNotMainThread throws there
   * unless main-thread queries were allowed when the database was built.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Takes the writable connection directly, because the statements below are raw SQL rather than
    // DAO calls.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the RoomDatabase rather than on _db, so Room's own
      // bookkeeping, including the invalidation tracker, sees it. Observers are told about the
      // cleared tables once it ends.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, deleting the connection rows also cascades to the tables that
      // reference them. The later DELETEs still cover EPGModel, LiveChannelModelforsc and the
      // other tables that have no such key.
      _db.execSQL("DELETE FROM `ConnectionInfoModel`");
      _db.execSQL("DELETE FROM `VodModel`");
      _db.execSQL("DELETE FROM `SeriesModel`");
      _db.execSQL("DELETE FROM `LiveChannelModel`");
      _db.execSQL("DELETE FROM `EPGModel`");
      _db.execSQL("DELETE FROM `HistoryModel`");
      _db.execSQL("DELETE FROM `RecordingScheduleModel`");
      _db.execSQL("DELETE FROM `LiveChannelModelforsc`");
      _db.execSQL("DELETE FROM `ExternalPlayerModel`");
      _db.execSQL("DELETE FROM `PluginsModel`");
      _db.execSQL("DELETE FROM `XstreamUserInfoModel`");
      _db.execSQL("DELETE FROM `AppDesignModel`");
      _db.execSQL("DELETE FROM `EpisodeWatchModel`");
      // Marks the work as successful. Without this call, endTransaction rolls back and no rows are
      // removed.
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a DELETE threw, and commits or rolls back depending on whether
      // setTransactionSuccessful was reached.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called from within an outer
      // transaction, endTransaction only closed the inner level, so the connection is still in a
      // transaction and the vacuum is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so that pages freed by the deletes are returned to the file
        // system.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that records writes to the listed tables, so that observing queries can be
   * told to run again. Both maps are empty because the schema has no full-text shadow tables and
   * no views. The names must match createAllTables exactly: a table left out here would never
   * trigger a refresh.
   */
  @Override
  public androidx.room.InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "ConnectionInfoModel","VodModel","SeriesModel","LiveChannelModel","EPGModel","HistoryModel","RecordingScheduleModel","LiveChannelModelforsc","ExternalPlayerModel","PluginsModel","XstreamUserInfoModel","AppDesignModel","EpisodeWatchModel");
  }

  /**
   * Builds the SupportSQLiteOpenHelper that Room uses for every connection. Its callback is a
   * RoomOpenHelper wrapping the delegate below, which creates, drops, opens and validates the
   * schema.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's constructor argument 7 is the schema version. When a file carries an older
    // version, Room applies the migrations from the configuration. If none fit and destructive
    // fallback is allowed, it calls dropAllTables and then createAllTables. The two hash strings
    // passed after the delegate are the identity hash and the legacy hash that RoomOpenHelper
    // checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs for a brand-new database file and after a destructive drop. IF NOT EXISTS makes each
      // statement a no-op for a table already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // ConnectionInfoModel is the parent table that the foreign keys below reference. Because
        // uid uses AUTOINCREMENT, SQLite never reuses an id, even after its row is deleted, so a
        // stale connection_id cannot come to point at a newer connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConnectionInfoModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `friendly_name` TEXT, `type` TEXT, `online` INTEGER NOT NULL, `domain_url` TEXT, `epg_url` TEXT, `vod_url` TEXT, `username` TEXT, `password` TEXT, `epg_mode` TEXT, `expire_date` INTEGER NOT NULL, `epg_offset` TEXT, `group_channel_numbering` TEXT, `last_live_updated_time` INTEGER NOT NULL, `last_vod_updated_time` INTEGER NOT NULL, `last_series_updated_time` INTEGER NOT NULL, `last_login` INTEGER NOT NULL, `user_agent` TEXT)");
        // Each VodModel row must name an existing connection, and ON DELETE CASCADE removes the
        // rows together with their connection. Both rules apply only because onOpen turns
        // foreign_keys on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VodModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `category_id` TEXT, `category_name` TEXT, `num` INTEGER NOT NULL, `name` TEXT, `stream_type` TEXT, `stream_id` TEXT, `stream_icon` TEXT, `rating` INTEGER NOT NULL, `rating_5based` INTEGER NOT NULL, `added` TEXT, `custom_sid` TEXT, `container_extension` TEXT, `direct_source` TEXT, `parental_control` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `channel_count_per_group` INTEGER NOT NULL, `epg_channel_id` TEXT, `user_agent` TEXT, `default_category_index` INTEGER NOT NULL, `archive` INTEGER NOT NULL, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // SeriesModel uses the same cascading key to ConnectionInfoModel. The column name cast is
        // back-quoted like every identifier here, so it is never read as the SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SeriesModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `category_id` TEXT, `category_name` TEXT, `num` INTEGER NOT NULL, `name` TEXT, `series_id` TEXT, `stream_icon` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `releaseDate` TEXT, `last_modified` TEXT, `rating` INTEGER NOT NULL, `rating_5based` INTEGER NOT NULL, `backdrop_image` TEXT, `youtube_trailer` TEXT, `episode_run_time` TEXT, `parental_control` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `channel_count_per_group` INTEGER NOT NULL, `epg_channel_id` TEXT, `user_agent` TEXT, `default_category_index` INTEGER NOT NULL, `archive` INTEGER NOT NULL, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // LiveChannelModel uses the same cascading key and adds set_as_default and channelarchive
        // as NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveChannelModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `category_id` TEXT, `category_name` TEXT, `num` INTEGER NOT NULL, `name` TEXT, `stream_type` TEXT, `stream_id` TEXT, `stream_icon` TEXT, `epg_channel_id` TEXT, `user_agent` TEXT, `added` TEXT, `custom_sid` TEXT, `tv_archive` TEXT, `direct_source` TEXT, `tv_archive_duration` TEXT, `parental_control` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `channel_count_per_group` INTEGER NOT NULL, `default_category_index` INTEGER NOT NULL, `set_as_default` INTEGER NOT NULL, `archive` INTEGER NOT NULL, `channelarchive` INTEGER NOT NULL, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // EPGModel stores a connection_id but declares no foreign key. Deleting a connection
        // therefore leaves its programme rows in place, and SQLite accepts any connection_id here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EPGModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `programme_title` TEXT, `programme_desc` TEXT, `epg_channel_id` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL)");
        // HistoryModel rows cascade away with their connection. timedate is stored as free TEXT,
        // so SQLite applies no date check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `stream_id` TEXT, `stream_type` TEXT, `timedate` TEXT, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // RecordingScheduleModel keeps startTime and endTime as NOT NULL integers and cascades
        // with its connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordingScheduleModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `showName` TEXT, `channelName` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `status` TEXT, `url` TEXT, `pkgname` TEXT, `recordpath` TEXT, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // LiveChannelModelforsc is keyed by ids, and uid is an ordinary NOT NULL column, so one
        // uid value may appear in several rows. It has no foreign key, so deleting a connection
        // leaves its rows here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveChannelModelforsc` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `connection_id` INTEGER NOT NULL, `category_id` TEXT, `category_name` TEXT, `num` INTEGER NOT NULL, `name` TEXT, `stream_type` TEXT, `stream_id` TEXT, `stream_icon` TEXT, `epg_channel_id` TEXT, `user_agent` TEXT, `added` TEXT, `custom_sid` TEXT, `tv_archive` TEXT, `direct_source` TEXT, `tv_archive_duration` TEXT, `parental_control` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `channel_count_per_group` INTEGER NOT NULL, `default_category_index` INTEGER NOT NULL, `set_as_default` INTEGER NOT NULL, `archive` INTEGER NOT NULL, `programme_title` TEXT, `programme_desc` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `channelstatus` TEXT)");
        // ExternalPlayerModel has no connection column, so its rows are shared by all connections
        // and untouched by cascades.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExternalPlayerModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `player_name` TEXT, `player_package_name` TEXT)");
        // PluginsModel is keyed by ids. Its version column is the only INTEGER column in this
        // table that accepts NULL, and the validation below expects exactly that.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PluginsModel` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `version` INTEGER, `playstore_url` TEXT, `apk_url` TEXT, `status` INTEGER NOT NULL, `pkg_name` TEXT)");
        // XstreamUserInfoModel keeps every value, including dates and counts, as nullable TEXT,
        // and cascades with its connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `XstreamUserInfoModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `user_name` TEXT, `account_status` TEXT, `expiry_date` TEXT, `is_trial` TEXT, `active_connection` TEXT, `created_at` TEXT, `max_connection` TEXT, `timezone` TEXT, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // AppDesignModel holds raw bytes in the nullable byteArray BLOB next to its text columns.
        // It has no connection column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppDesignModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `media_type` TEXT, `urls` TEXT, `byteArray` BLOB)");
        // EpisodeWatchModel is keyed by id rather than uid. isWatch is a NOT NULL integer, and
        // rows cascade with their connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeWatchModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connection_id` INTEGER NOT NULL, `seriesId` TEXT, `episodeId` TEXT, `title` TEXT, `isWatch` INTEGER NOT NULL, `seasonNum` TEXT, FOREIGN KEY(`connection_id`) REFERENCES `ConnectionInfoModel`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // room_master_table holds Room's record of the schema identity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row. On each later open, Room
        // compares the stored hash with the one given to RoomOpenHelper, and a mismatch stops the
        // open with an error.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6cd952ba9ce6b55d1045b07084597185')");
      }

      // Used when Room falls back to a destructive migration. It drops every table, then notifies
      // each callback registered on the builder through onDestructiveMigration, before
      // createAllTables rebuilds the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ConnectionInfoModel`");
        _db.execSQL("DROP TABLE IF EXISTS `VodModel`");
        _db.execSQL("DROP TABLE IF EXISTS `SeriesModel`");
        _db.execSQL("DROP TABLE IF EXISTS `LiveChannelModel`");
        _db.execSQL("DROP TABLE IF EXISTS `EPGModel`");
        _db.execSQL("DROP TABLE IF EXISTS `HistoryModel`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordingScheduleModel`");
        _db.execSQL("DROP TABLE IF EXISTS `LiveChannelModelforsc`");
        _db.execSQL("DROP TABLE IF EXISTS `ExternalPlayerModel`");
        _db.execSQL("DROP TABLE IF EXISTS `PluginsModel`");
        _db.execSQL("DROP TABLE IF EXISTS `XstreamUserInfoModel`");
        _db.execSQL("DROP TABLE IF EXISTS `AppDesignModel`");
        _db.execSQL("DROP TABLE IF EXISTS `EpisodeWatchModel`");
        // mCallbacks is null when no callback was registered. The loop reads the size once and
        // walks the list by index.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards to the registered callbacks, in
      // list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration. The order matters: foreign keys and
      // the invalidation tracker are set up before the callbacks, so writes made in a callback are
      // already checked and tracked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in mDatabase, the field Room uses to know that the database
        // is open.
        AppDatabase_Impl.this.mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection by default. Without
        // this statement, the CASCADE clauses would not fire, and rows with a connection_id
        // matching no connection would be accepted.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection, so writes to the tracked tables
        // start being recorded.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing needs preparing before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations finish. It drops any full-text sync triggers Room had created in the
      // database.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // For each table, builds the expected TableInfo from the entity definition and compares it
      // with the layout read from the live database. At the first mismatch it returns false with a
      // message showing the expected and found descriptions, and the remaining tables are not
      // checked. Room then fails the open instead of working against an unexpected schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes, in order: the name, the declared type, notNull, the primary-key
        // position (1 for the single key column, 0 for others), the default value (null here) and
        // a created-from flag. The map capacity of 18 equals this table's column count but is only
        // a sizing hint.
        final HashMap<String, TableInfo.Column> _columnsConnectionInfoModel = new HashMap<String, TableInfo.Column>(18);
        // Only uid has primary-key position 1, which matches the PRIMARY KEY on uid in
        // createAllTables.
        _columnsConnectionInfoModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsConnectionInfoModel.put("friendly_name", new TableInfo.Column("friendly_name", "TEXT", false, 0, null, 1));
        _columnsConnectionInfoModel.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsConnectionInfoModel.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, 1));
        _columnsConnectionInfoModel.put("domain_url", new TableInfo.Column("domain_url", "TEXT", false, 0, null, 1));
        _columnsConnectionInfoModel.put("epg_url", new TableInfo.Column("epg_url", "TEXT", false, 0, null, 1));
        _columnsConnectionInfoModel.put("vod_url", new TableInfo.Column("vod_url", "TEXT", false, 0, null, 1));
        _columnsConnectionInfoModel.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsConnectionInfoModel.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        _columnsConnectionInfoModel.put("epg_mode", new TableInfo.Column("epg_mode", "TEXT", false, 0, null, 1));
        _columnsConnectionInfoModel.put("expire_date", new TableInfo.Column("expire_date", "INTEGER", true, 0, null, 1));
        _columnsConnectionInfoModel.put("epg_offset", new TableInfo.Column("epg_offset", "TEXT", false, 0, null, 1));
        _columnsConnectionInfoModel.put("group_channel_numbering", new TableInfo.Column("group_channel_numbering", "TEXT", false, 0, null, 1));
        _columnsConnectionInfoModel.put("last_live_updated_time", new TableInfo.Column("last_live_updated_time", "INTEGER", true, 0, null, 1));
        _columnsConnectionInfoModel.put("last_vod_updated_time", new TableInfo.Column("last_vod_updated_time", "INTEGER", true, 0, null, 1));
        _columnsConnectionInfoModel.put("last_series_updated_time", new TableInfo.Column("last_series_updated_time", "INTEGER", true, 0, null, 1));
        _columnsConnectionInfoModel.put("last_login", new TableInfo.Column("last_login", "INTEGER", true, 0, null, 1));
        _columnsConnectionInfoModel.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, 1));
        // Both sets are empty because ConnectionInfoModel references no table and has no index. A
        // live table with an extra key or index would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysConnectionInfoModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConnectionInfoModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConnectionInfoModel = new TableInfo("ConnectionInfoModel", _columnsConnectionInfoModel, _foreignKeysConnectionInfoModel, _indicesConnectionInfoModel);
        // Reads the live table's columns, foreign keys and indices from the open database.
        final TableInfo _existingConnectionInfoModel = TableInfo.read(_db, "ConnectionInfoModel");
        // Any difference in column name, type, nullability or key position, or in the foreign
        // keys, makes this test true and ends validation.
        if (! _infoConnectionInfoModel.equals(_existingConnectionInfoModel)) {
          // The message names the table and its entity class, then prints both descriptions so the
          // mismatch can be located.
          return new RoomOpenHelper.ValidationResult(false, "ConnectionInfoModel(brinenia.tv.videoplayer.ui.models.ConnectionInfoModel).\n"
                  + " Expected:\n" + _infoConnectionInfoModel + "\n"
                  + " Found:\n" + _existingConnectionInfoModel);
        }
        // VodModel has 22 columns, matching its CREATE statement. The nullability flags mirror the
        // NOT NULL clauses there: for example, num is true and name is false.
        final HashMap<String, TableInfo.Column> _columnsVodModel = new HashMap<String, TableInfo.Column>(22);
        _columnsVodModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsVodModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0, null, 1));
        _columnsVodModel.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, 1));
        _columnsVodModel.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, 1));
        _columnsVodModel.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, 1));
        _columnsVodModel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsVodModel.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0, null, 1));
        _columnsVodModel.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0, null, 1));
        _columnsVodModel.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0, null, 1));
        _columnsVodModel.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, 1));
        _columnsVodModel.put("rating_5based", new TableInfo.Column("rating_5based", "INTEGER", true, 0, null, 1));
        _columnsVodModel.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
        _columnsVodModel.put("custom_sid", new TableInfo.Column("custom_sid", "TEXT", false, 0, null, 1));
        _columnsVodModel.put("container_extension", new TableInfo.Column("container_extension", "TEXT", false, 0, null, 1));
        _columnsVodModel.put("direct_source", new TableInfo.Column("direct_source", "TEXT", false, 0, null, 1));
        _columnsVodModel.put("parental_control", new TableInfo.Column("parental_control", "INTEGER", true, 0, null, 1));
        _columnsVodModel.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, null, 1));
        _columnsVodModel.put("channel_count_per_group", new TableInfo.Column("channel_count_per_group", "INTEGER", true, 0, null, 1));
        _columnsVodModel.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0, null, 1));
        _columnsVodModel.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, 1));
        _columnsVodModel.put("default_category_index", new TableInfo.Column("default_category_index", "INTEGER", true, 0, null, 1));
        _columnsVodModel.put("archive", new TableInfo.Column("archive", "INTEGER", true, 0, null, 1));
        // One foreign key is expected, matching the single FOREIGN KEY clause in VodModel's CREATE
        // statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVodModel = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey takes the referenced table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns. The strings must match what SQLite reports for ON
        // DELETE CASCADE and ON UPDATE NO ACTION.
        _foreignKeysVodModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesVodModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVodModel = new TableInfo("VodModel", _columnsVodModel, _foreignKeysVodModel, _indicesVodModel);
        final TableInfo _existingVodModel = TableInfo.read(_db, "VodModel");
        if (! _infoVodModel.equals(_existingVodModel)) {
          return new RoomOpenHelper.ValidationResult(false, "VodModel(brinenia.tv.videoplayer.ui.models.VodModel).\n"
                  + " Expected:\n" + _infoVodModel + "\n"
                  + " Found:\n" + _existingVodModel);
        }
        // SeriesModel is checked with its 26 columns and one cascading key to ConnectionInfoModel.
        final HashMap<String, TableInfo.Column> _columnsSeriesModel = new HashMap<String, TableInfo.Column>(26);
        _columnsSeriesModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsSeriesModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0, null, 1));
        _columnsSeriesModel.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, 1));
        _columnsSeriesModel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("series_id", new TableInfo.Column("series_id", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("cast", new TableInfo.Column("cast", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("director", new TableInfo.Column("director", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("last_modified", new TableInfo.Column("last_modified", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, 1));
        _columnsSeriesModel.put("rating_5based", new TableInfo.Column("rating_5based", "INTEGER", true, 0, null, 1));
        _columnsSeriesModel.put("backdrop_image", new TableInfo.Column("backdrop_image", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("youtube_trailer", new TableInfo.Column("youtube_trailer", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("episode_run_time", new TableInfo.Column("episode_run_time", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("parental_control", new TableInfo.Column("parental_control", "INTEGER", true, 0, null, 1));
        _columnsSeriesModel.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, null, 1));
        _columnsSeriesModel.put("channel_count_per_group", new TableInfo.Column("channel_count_per_group", "INTEGER", true, 0, null, 1));
        _columnsSeriesModel.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, 1));
        _columnsSeriesModel.put("default_category_index", new TableInfo.Column("default_category_index", "INTEGER", true, 0, null, 1));
        _columnsSeriesModel.put("archive", new TableInfo.Column("archive", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeriesModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSeriesModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesSeriesModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeriesModel = new TableInfo("SeriesModel", _columnsSeriesModel, _foreignKeysSeriesModel, _indicesSeriesModel);
        final TableInfo _existingSeriesModel = TableInfo.read(_db, "SeriesModel");
        if (! _infoSeriesModel.equals(_existingSeriesModel)) {
          return new RoomOpenHelper.ValidationResult(false, "SeriesModel(brinenia.tv.videoplayer.ui.models.SeriesModel).\n"
                  + " Expected:\n" + _infoSeriesModel + "\n"
                  + " Found:\n" + _existingSeriesModel);
        }
        // LiveChannelModel is checked with its 23 columns, including set_as_default and
        // channelarchive.
        final HashMap<String, TableInfo.Column> _columnsLiveChannelModel = new HashMap<String, TableInfo.Column>(23);
        _columnsLiveChannelModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsLiveChannelModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModel.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModel.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModel.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModel.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModel.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModel.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModel.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModel.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModel.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModel.put("custom_sid", new TableInfo.Column("custom_sid", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModel.put("tv_archive", new TableInfo.Column("tv_archive", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModel.put("direct_source", new TableInfo.Column("direct_source", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModel.put("tv_archive_duration", new TableInfo.Column("tv_archive_duration", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModel.put("parental_control", new TableInfo.Column("parental_control", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModel.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModel.put("channel_count_per_group", new TableInfo.Column("channel_count_per_group", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModel.put("default_category_index", new TableInfo.Column("default_category_index", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModel.put("set_as_default", new TableInfo.Column("set_as_default", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModel.put("archive", new TableInfo.Column("archive", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModel.put("channelarchive", new TableInfo.Column("channelarchive", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveChannelModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLiveChannelModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesLiveChannelModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveChannelModel = new TableInfo("LiveChannelModel", _columnsLiveChannelModel, _foreignKeysLiveChannelModel, _indicesLiveChannelModel);
        final TableInfo _existingLiveChannelModel = TableInfo.read(_db, "LiveChannelModel");
        if (! _infoLiveChannelModel.equals(_existingLiveChannelModel)) {
          return new RoomOpenHelper.ValidationResult(false, "LiveChannelModel(brinenia.tv.videoplayer.ui.models.LiveChannelModel).\n"
                  + " Expected:\n" + _infoLiveChannelModel + "\n"
                  + " Found:\n" + _existingLiveChannelModel);
        }
        // EPGModel is checked with its 7 columns.
        final HashMap<String, TableInfo.Column> _columnsEPGModel = new HashMap<String, TableInfo.Column>(7);
        _columnsEPGModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsEPGModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0, null, 1));
        _columnsEPGModel.put("programme_title", new TableInfo.Column("programme_title", "TEXT", false, 0, null, 1));
        _columnsEPGModel.put("programme_desc", new TableInfo.Column("programme_desc", "TEXT", false, 0, null, 1));
        _columnsEPGModel.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0, null, 1));
        _columnsEPGModel.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsEPGModel.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
        // An empty foreign-key set, because EPGModel's CREATE statement declares none.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEPGModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEPGModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEPGModel = new TableInfo("EPGModel", _columnsEPGModel, _foreignKeysEPGModel, _indicesEPGModel);
        final TableInfo _existingEPGModel = TableInfo.read(_db, "EPGModel");
        if (! _infoEPGModel.equals(_existingEPGModel)) {
          return new RoomOpenHelper.ValidationResult(false, "EPGModel(brinenia.tv.videoplayer.ui.models.EPGModel).\n"
                  + " Expected:\n" + _infoEPGModel + "\n"
                  + " Found:\n" + _existingEPGModel);
        }
        // HistoryModel is checked with its 5 columns and one cascading key.
        final HashMap<String, TableInfo.Column> _columnsHistoryModel = new HashMap<String, TableInfo.Column>(5);
        _columnsHistoryModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsHistoryModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0, null, 1));
        _columnsHistoryModel.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0, null, 1));
        _columnsHistoryModel.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0, null, 1));
        _columnsHistoryModel.put("timedate", new TableInfo.Column("timedate", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysHistoryModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesHistoryModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryModel = new TableInfo("HistoryModel", _columnsHistoryModel, _foreignKeysHistoryModel, _indicesHistoryModel);
        final TableInfo _existingHistoryModel = TableInfo.read(_db, "HistoryModel");
        if (! _infoHistoryModel.equals(_existingHistoryModel)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryModel(brinenia.tv.videoplayer.ui.models.HistoryModel).\n"
                  + " Expected:\n" + _infoHistoryModel + "\n"
                  + " Found:\n" + _existingHistoryModel);
        }
        // RecordingScheduleModel is checked with its 10 columns. startTime and endTime are the
        // only NOT NULL columns besides the two key columns.
        final HashMap<String, TableInfo.Column> _columnsRecordingScheduleModel = new HashMap<String, TableInfo.Column>(10);
        _columnsRecordingScheduleModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsRecordingScheduleModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0, null, 1));
        _columnsRecordingScheduleModel.put("showName", new TableInfo.Column("showName", "TEXT", false, 0, null, 1));
        _columnsRecordingScheduleModel.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, 1));
        _columnsRecordingScheduleModel.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsRecordingScheduleModel.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
        _columnsRecordingScheduleModel.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsRecordingScheduleModel.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsRecordingScheduleModel.put("pkgname", new TableInfo.Column("pkgname", "TEXT", false, 0, null, 1));
        _columnsRecordingScheduleModel.put("recordpath", new TableInfo.Column("recordpath", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordingScheduleModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRecordingScheduleModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesRecordingScheduleModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordingScheduleModel = new TableInfo("RecordingScheduleModel", _columnsRecordingScheduleModel, _foreignKeysRecordingScheduleModel, _indicesRecordingScheduleModel);
        final TableInfo _existingRecordingScheduleModel = TableInfo.read(_db, "RecordingScheduleModel");
        if (! _infoRecordingScheduleModel.equals(_existingRecordingScheduleModel)) {
          return new RoomOpenHelper.ValidationResult(false, "RecordingScheduleModel(brinenia.tv.videoplayer.ui.models.RecordingScheduleModel).\n"
                  + " Expected:\n" + _infoRecordingScheduleModel + "\n"
                  + " Found:\n" + _existingRecordingScheduleModel);
        }
        // LiveChannelModelforsc is checked with its 28 columns.
        final HashMap<String, TableInfo.Column> _columnsLiveChannelModelforsc = new HashMap<String, TableInfo.Column>(28);
        // ids, not uid, is the primary key of this table.
        _columnsLiveChannelModelforsc.put("ids", new TableInfo.Column("ids", "INTEGER", true, 1, null, 1));
        // uid has primary-key position 0 here: it is required but not unique.
        _columnsLiveChannelModelforsc.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModelforsc.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModelforsc.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModelforsc.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("stream_type", new TableInfo.Column("stream_type", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("stream_id", new TableInfo.Column("stream_id", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("custom_sid", new TableInfo.Column("custom_sid", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("tv_archive", new TableInfo.Column("tv_archive", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("direct_source", new TableInfo.Column("direct_source", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("tv_archive_duration", new TableInfo.Column("tv_archive_duration", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("parental_control", new TableInfo.Column("parental_control", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModelforsc.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModelforsc.put("channel_count_per_group", new TableInfo.Column("channel_count_per_group", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModelforsc.put("default_category_index", new TableInfo.Column("default_category_index", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModelforsc.put("set_as_default", new TableInfo.Column("set_as_default", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModelforsc.put("archive", new TableInfo.Column("archive", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModelforsc.put("programme_title", new TableInfo.Column("programme_title", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("programme_desc", new TableInfo.Column("programme_desc", "TEXT", false, 0, null, 1));
        _columnsLiveChannelModelforsc.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModelforsc.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelModelforsc.put("channelstatus", new TableInfo.Column("channelstatus", "TEXT", false, 0, null, 1));
        // No foreign key is expected, so connection_id is a plain column in this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveChannelModelforsc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveChannelModelforsc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveChannelModelforsc = new TableInfo("LiveChannelModelforsc", _columnsLiveChannelModelforsc, _foreignKeysLiveChannelModelforsc, _indicesLiveChannelModelforsc);
        final TableInfo _existingLiveChannelModelforsc = TableInfo.read(_db, "LiveChannelModelforsc");
        if (! _infoLiveChannelModelforsc.equals(_existingLiveChannelModelforsc)) {
          return new RoomOpenHelper.ValidationResult(false, "LiveChannelModelforsc(brinenia.tv.videoplayer.ui.models.LiveChannelModelforsc).\n"
                  + " Expected:\n" + _infoLiveChannelModelforsc + "\n"
                  + " Found:\n" + _existingLiveChannelModelforsc);
        }
        // ExternalPlayerModel is checked with its 3 columns and no keys to other tables.
        final HashMap<String, TableInfo.Column> _columnsExternalPlayerModel = new HashMap<String, TableInfo.Column>(3);
        _columnsExternalPlayerModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsExternalPlayerModel.put("player_name", new TableInfo.Column("player_name", "TEXT", false, 0, null, 1));
        _columnsExternalPlayerModel.put("player_package_name", new TableInfo.Column("player_package_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExternalPlayerModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExternalPlayerModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExternalPlayerModel = new TableInfo("ExternalPlayerModel", _columnsExternalPlayerModel, _foreignKeysExternalPlayerModel, _indicesExternalPlayerModel);
        final TableInfo _existingExternalPlayerModel = TableInfo.read(_db, "ExternalPlayerModel");
        if (! _infoExternalPlayerModel.equals(_existingExternalPlayerModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ExternalPlayerModel(brinenia.tv.videoplayer.ui.models.ExternalPlayerModel).\n"
                  + " Expected:\n" + _infoExternalPlayerModel + "\n"
                  + " Found:\n" + _existingExternalPlayerModel);
        }
        // PluginsModel is checked with its 7 columns.
        final HashMap<String, TableInfo.Column> _columnsPluginsModel = new HashMap<String, TableInfo.Column>(7);
        _columnsPluginsModel.put("ids", new TableInfo.Column("ids", "INTEGER", true, 1, null, 1));
        _columnsPluginsModel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        // notNull is false, matching the INTEGER column without NOT NULL in the CREATE statement.
        // Marking it true would fail validation on existing files.
        _columnsPluginsModel.put("version", new TableInfo.Column("version", "INTEGER", false, 0, null, 1));
        _columnsPluginsModel.put("playstore_url", new TableInfo.Column("playstore_url", "TEXT", false, 0, null, 1));
        _columnsPluginsModel.put("apk_url", new TableInfo.Column("apk_url", "TEXT", false, 0, null, 1));
        _columnsPluginsModel.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsPluginsModel.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPluginsModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPluginsModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPluginsModel = new TableInfo("PluginsModel", _columnsPluginsModel, _foreignKeysPluginsModel, _indicesPluginsModel);
        final TableInfo _existingPluginsModel = TableInfo.read(_db, "PluginsModel");
        if (! _infoPluginsModel.equals(_existingPluginsModel)) {
          return new RoomOpenHelper.ValidationResult(false, "PluginsModel(brinenia.tv.videoplayer.ui.models.PluginsModel).\n"
                  + " Expected:\n" + _infoPluginsModel + "\n"
                  + " Found:\n" + _existingPluginsModel);
        }
        // XstreamUserInfoModel is checked with its 10 columns, all TEXT apart from the two integer
        // keys.
        final HashMap<String, TableInfo.Column> _columnsXstreamUserInfoModel = new HashMap<String, TableInfo.Column>(10);
        _columnsXstreamUserInfoModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsXstreamUserInfoModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0, null, 1));
        _columnsXstreamUserInfoModel.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsXstreamUserInfoModel.put("account_status", new TableInfo.Column("account_status", "TEXT", false, 0, null, 1));
        _columnsXstreamUserInfoModel.put("expiry_date", new TableInfo.Column("expiry_date", "TEXT", false, 0, null, 1));
        _columnsXstreamUserInfoModel.put("is_trial", new TableInfo.Column("is_trial", "TEXT", false, 0, null, 1));
        _columnsXstreamUserInfoModel.put("active_connection", new TableInfo.Column("active_connection", "TEXT", false, 0, null, 1));
        _columnsXstreamUserInfoModel.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        _columnsXstreamUserInfoModel.put("max_connection", new TableInfo.Column("max_connection", "TEXT", false, 0, null, 1));
        _columnsXstreamUserInfoModel.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysXstreamUserInfoModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysXstreamUserInfoModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesXstreamUserInfoModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXstreamUserInfoModel = new TableInfo("XstreamUserInfoModel", _columnsXstreamUserInfoModel, _foreignKeysXstreamUserInfoModel, _indicesXstreamUserInfoModel);
        final TableInfo _existingXstreamUserInfoModel = TableInfo.read(_db, "XstreamUserInfoModel");
        if (! _infoXstreamUserInfoModel.equals(_existingXstreamUserInfoModel)) {
          return new RoomOpenHelper.ValidationResult(false, "XstreamUserInfoModel(brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel).\n"
                  + " Expected:\n" + _infoXstreamUserInfoModel + "\n"
                  + " Found:\n" + _existingXstreamUserInfoModel);
        }
        // AppDesignModel is checked with its 5 columns.
        final HashMap<String, TableInfo.Column> _columnsAppDesignModel = new HashMap<String, TableInfo.Column>(5);
        _columnsAppDesignModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsAppDesignModel.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsAppDesignModel.put("media_type", new TableInfo.Column("media_type", "TEXT", false, 0, null, 1));
        _columnsAppDesignModel.put("urls", new TableInfo.Column("urls", "TEXT", false, 0, null, 1));
        // The only BLOB column in the schema. It is nullable, as in the CREATE statement.
        _columnsAppDesignModel.put("byteArray", new TableInfo.Column("byteArray", "BLOB", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppDesignModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppDesignModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppDesignModel = new TableInfo("AppDesignModel", _columnsAppDesignModel, _foreignKeysAppDesignModel, _indicesAppDesignModel);
        final TableInfo _existingAppDesignModel = TableInfo.read(_db, "AppDesignModel");
        if (! _infoAppDesignModel.equals(_existingAppDesignModel)) {
          return new RoomOpenHelper.ValidationResult(false, "AppDesignModel(brinenia.tv.videoplayer.ui.models.AppDesignModel).\n"
                  + " Expected:\n" + _infoAppDesignModel + "\n"
                  + " Found:\n" + _existingAppDesignModel);
        }
        // EpisodeWatchModel is checked with its 7 columns and one cascading key.
        final HashMap<String, TableInfo.Column> _columnsEpisodeWatchModel = new HashMap<String, TableInfo.Column>(7);
        // This table's primary key is named id, so the expected column name differs from the uid
        // used by most other tables.
        _columnsEpisodeWatchModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEpisodeWatchModel.put("connection_id", new TableInfo.Column("connection_id", "INTEGER", true, 0, null, 1));
        _columnsEpisodeWatchModel.put("seriesId", new TableInfo.Column("seriesId", "TEXT", false, 0, null, 1));
        _columnsEpisodeWatchModel.put("episodeId", new TableInfo.Column("episodeId", "TEXT", false, 0, null, 1));
        _columnsEpisodeWatchModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsEpisodeWatchModel.put("isWatch", new TableInfo.Column("isWatch", "INTEGER", true, 0, null, 1));
        _columnsEpisodeWatchModel.put("seasonNum", new TableInfo.Column("seasonNum", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeWatchModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEpisodeWatchModel.add(new TableInfo.ForeignKey("ConnectionInfoModel", "CASCADE", "NO ACTION", Arrays.asList("connection_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesEpisodeWatchModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodeWatchModel = new TableInfo("EpisodeWatchModel", _columnsEpisodeWatchModel, _foreignKeysEpisodeWatchModel, _indicesEpisodeWatchModel);
        final TableInfo _existingEpisodeWatchModel = TableInfo.read(_db, "EpisodeWatchModel");
        if (! _infoEpisodeWatchModel.equals(_existingEpisodeWatchModel)) {
          return new RoomOpenHelper.ValidationResult(false, "EpisodeWatchModel(brinenia.tv.videoplayer.ui.models.EpisodeWatchModel).\n"
                  + " Expected:\n" + _infoEpisodeWatchModel + "\n"
                  + " Found:\n" + _existingEpisodeWatchModel);
        }
        // Reached only after all thirteen tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6cd952ba9ce6b55d1045b07084597185", "70fe0354e1275fbc5e7ad4b2781f1345");
    // Wraps the context, the database file name from the Room configuration and the callback
    // above. A null name yields an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // Uses the helper factory held by the configuration, which is the default one unless the
    // builder was given another.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns an empty list, so no automatic migrations exist. Any version change relies on
   * migrations or the destructive fallback set up on the builder.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  /**
   * Returns an empty set, so the builder does not need to be given any AutoMigrationSpec.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _specsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _specsSet;
  }

  /**
   * Maps each DAO interface to the converter classes reported by its implementation's static
   * method. When the database is initialised, Room uses this map to check that every listed
   * converter was supplied to the builder, and fails if one is missing.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry below pairs a DAO interface with whatever list the matching implementation class
    // returns. The method names differ between classes, for example getRequiredConverters,
    // getConverterTypes, converterClasses and emptyClassList.
    _typeConvertersMap.put(DatabaseDaos.XstreamUserInfoDao.class, XstreamUserInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DatabaseDaos.ConnectionInfoDao.class, ConnectionInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DatabaseDaos.LiveChannelDao.class, LiveChannelDao.getRequiredConverters());
    // EpgDao and ExternalPlayerDao report their lists through getConverterTypes rather than
    // getRequiredConverters.
    _typeConvertersMap.put(DatabaseDaos.EpgDao.class, EpgDao.getConverterTypes());
    _typeConvertersMap.put(DatabaseDaos.VodDao.class, VodDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DatabaseDaos.SeriesDao.class, SeriesDaoImpl.converterClasses());
    _typeConvertersMap.put(DatabaseDaos.FavouriteDao.class, FavouriteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DatabaseDaos.ParentLockDao.class, ModelDao2.getRequiredConverters());
    // The ArchivedDao entry takes its list from ModelDao, the class that the archivedDao getter
    // instantiates.
    _typeConvertersMap.put(DatabaseDaos.ArchivedDao.class, ModelDao.emptyClassList());
    _typeConvertersMap.put(DatabaseDaos.HistoryDao.class, HistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DatabaseDaos.SearchDao.class, SearchDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DatabaseDaos.ExternalPlayerDao.class, ExternalPlayerDao.getConverterTypes());
    // The LiveChannelForScDao entry takes its list from LiveChannelDao2, matching the class that
    // getter builds.
    _typeConvertersMap.put(DatabaseDaos.LiveChannelForScDao.class, LiveChannelDao2.getRequiredConverters());
    _typeConvertersMap.put(DatabaseDaos.PluginsDao.class, PluginsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DatabaseDaos.RecordingScheduleDao.class, RecordingScheduleDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DatabaseDaos.AppDesignDao.class, AppDesignDaoImpl.getRequiredConverters());
    // The EpisodeWatchDao entry closes the map. A DAO added later needs its own entry here, or its
    // converters go unchecked.
    _typeConvertersMap.put(DatabaseDaos.EpisodeWatchDao.class, EpisodeWatchDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
