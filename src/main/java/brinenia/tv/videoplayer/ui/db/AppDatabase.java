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

import io.neun.e01;
import io.neun.pb6;
import io.neun.sb6;

@e01(entities = {ConnectionInfoModel.class, VodModel.class, SeriesModel.class,
    LiveChannelModel.class, EPGModel.class, HistoryModel.class,
    RecordingScheduleModel.class, LiveChannelModelforsc.class, ExternalPlayerModel.class,
    PluginsModel.class, XstreamUserInfoModel.class, AppDesignModel.class, EpisodeWatchModel.class
    }, version = 7)
public abstract class AppDatabase extends sb6 {

  // Built lazily on first use and shared until clearInstance is called.
  public static AppDatabase instance;

  public abstract Daos.SeriesDao getSeriesDao();

  public abstract Daos.VodDao getVodDao();

  public abstract Daos.EpgDao getEpgDao();

  public abstract Daos.LiveChannelDao getLiveChannelDao();

  public abstract Daos.ConnectionInfoDao getConnectionInfoDao();

  public abstract Daos.FavouriteDao getFavouriteDao();

  public abstract Daos.RecordingScheduleDao getRecordingScheduleDao();

  public abstract Daos.ExternalPlayerDao getExternalPlayerDao();

  public abstract Daos.PluginsDao getPluginsDao();

  public abstract Daos.LiveChannelForScDao getLiveChannelForScDao();

  public abstract Daos.EpisodeWatchDao getEpisodeWatchDao();

  public abstract Daos.HistoryDao getHistoryDao();

  public abstract Daos.ArchivedDao getArchivedDao();

  public abstract Daos.SearchDao getSearchDao();

  public abstract Daos.XstreamUserInfoDao getXstreamUserInfoDao();

  public abstract Daos.ParentLockDao getParentLockDao();

  public abstract Daos.AppDesignDao getAppDesignDao();

  // create AppDatabase
  public static AppDatabase getInstance(Context context) {
    if (instance == null) {
      // The application context is used so the shared instance does not keep the calling activity
      // alive. The app_name string is used as the database name, so changing that string opens a
      // different database.
      instance =
          pb6.a(context.getApplicationContext(), AppDatabase.class, context.getString(R.string.app_name))
              .n()
              .f();
    }
    return instance;
  }

  // destroy AppDatabase instance
  public static void clearInstance() {
    // The old instance is only dropped here, not closed, and the next getInstance call builds a
    // new one.
    instance = null;
  }
}
