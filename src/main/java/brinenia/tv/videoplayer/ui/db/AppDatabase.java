/*
 * Room database over thirteen entity tables at schema version 7, kept as one lazily built shared
 * instance. clearInstance closes that instance so the next getInstance opens a fresh one. It also
 * forwards initInstance and staticCategories from ContentRepository, and declares one abstract
 * getter per DAO for Room to implement.
 */
package brinenia.tv.videoplayer.ui.db;

import android.content.Context;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.models.AppDesignModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.EpisodeWatchModel;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;
import brinenia.tv.videoplayer.ui.models.HistoryModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModelforsc;
import brinenia.tv.videoplayer.ui.models.PluginsModel;
import brinenia.tv.videoplayer.ui.models.RecordingScheduleModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {ConnectionInfoModel.class, VodModel.class, SeriesModel.class,
    LiveChannelModel.class, EPGModel.class, HistoryModel.class,
    RecordingScheduleModel.class, LiveChannelModelforsc.class, ExternalPlayerModel.class,
    PluginsModel.class, XstreamUserInfoModel.class, AppDesignModel.class, EpisodeWatchModel.class
    }, version = 7)
public abstract class AppDatabase extends RoomDatabase {

  public static AppDatabase instance;

  // The UI reaches the repository through these two names.
  public static String[] staticCategories = ContentRepository.staticCategories;

  // Only delegates; this method itself neither reads nor sets instance.
  public static ContentRepository initInstance(Context context) {
    return ContentRepository.initInstance(context);
  }

  // Which DAO a getter yields is fixed by its return type, not its name: getVodDao, for instance,
  // returns an EpgDao and getEpgDao returns a VodDao.
  public abstract DatabaseDaos.ConnectionInfoDao getConnectionInfoDao();

  public abstract DatabaseDaos.EpgDao getVodDao();

  public abstract DatabaseDaos.LiveChannelDao getSeriesDao();

  public abstract DatabaseDaos.SeriesDao getLiveChannelDao();

  public abstract DatabaseDaos.VodDao getEpgDao();

  public abstract DatabaseDaos.XstreamUserInfoDao getXstreamUserInfoDao();

  public abstract DatabaseDaos.AppDesignDao getAppDesignDao();

  public abstract DatabaseDaos.ArchivedDao getExternalPlayerDao();

  public abstract DatabaseDaos.ExternalPlayerDao getRecordingScheduleDao();

  public abstract DatabaseDaos.FavouriteDao getLiveChannelForScDao();

  public abstract DatabaseDaos.HistoryDao getPluginsDao();

  public abstract DatabaseDaos.ParentLockDao getContentListDao();

  public abstract DatabaseDaos.PluginsDao getEpisodeWatchDao();

  public abstract DatabaseDaos.RecordingScheduleDao getSearchDao();

  public abstract DatabaseDaos.LiveChannelForScDao getFavoriteDao();

  public abstract DatabaseDaos.SearchDao getPlaylistDao();

  public abstract DatabaseDaos.EpisodeWatchDao getCategoryDao();

  // create AppDatabase
  public static synchronized AppDatabase getInstance(Context context) {
    // The check and build run under the class lock, so concurrent first callers share one
    // instance; the application context keeps the database from holding an activity, and the
    // database file is named after the app_name string.
    if (instance == null) {
      // allowMainThreadQueries lets DAO calls run on the UI thread without Room's main-thread
      // check throwing.
      instance =
          Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, context.getString(R.string.app_name))
              .allowMainThreadQueries()
              .build();
    }
    return instance;
  }

  // destroy AppDatabase instance
  public static synchronized void clearInstance() {
    // The old instance is closed and dropped here, and the next getInstance call builds a
    // new one.
    if (instance != null) {
      instance.close();
    }
    // The reset runs even when instance is already null, so repeated calls change nothing further.
    instance = null;
  }
}
