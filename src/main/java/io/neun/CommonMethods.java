/*
 * Static helpers shared across the player's screens. They turn catalogue models into stream URLs,
 * launch the in-app player or an external app, record watch history, schedule EPG alarms and
 * recording hand-offs, and handle locale, stored images, time formats and restarts. Several
 * methods queue work on AsyncTask's thread pool and finish on the main thread, so they return
 * before that work is done. Static fields hold process-wide state such as the episode list and the
 * last values written by saveToHistory. Recording goes saveRecordingSchedule, then
 * scheduleRecording, then shareRecording; EPG alarms go scheduleEpgAlarm, then scheduleEpgNotice.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.receivers.AlarmReceiver;
import brinenia.tv.videoplayer.service.MyIntentService;
import brinenia.tv.videoplayer.ui.activities.SplashActivity;
import brinenia.tv.videoplayer.ui.activities.VideoPlayerActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.HistoryModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModelforsc;
import brinenia.tv.videoplayer.ui.models.PlayerModel;
import brinenia.tv.videoplayer.ui.models.RecordingScheduleModel;
import brinenia.tv.videoplayer.ui.models.SeriesInfoModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonMethods {
    public static final String TAG = "CommonMethods";

    /**
     * Process-wide episode list; setEpisodeList stores the caller's reference and getEpisodeList
     * hands back that same reference.
     */
    static public List<BaseModel> episodeList;

    static public ConnectionInfoModel attachedConnection;

    public static String lastStreamId = "";
    public static String lastStreamType = "";
    /**
     * Written on saveToHistory's background thread with the connection id of the last live channel
     * or movie, turned into a string.
     */
    public static String lastUrl = "";
    /**
     * Written on saveToHistory's background thread with the series id of the last episode
     * recorded.
     */
    public static String lastName = "";
    /**
     * Stores the value and returns it unchanged, so the call can be used inline.
     */
    public static String setLastUrl(String lastUrl) {
        CommonMethods.lastUrl = lastUrl;
        return lastUrl;
    }

    public static String setLastName(String lastName) {
        CommonMethods.lastName = lastName;
        return lastName;
    }

    /**
     * Shared parser for parseDate. The pattern expects fourteen digits running from year to
     * second, a space, then an RFC 822 offset such as "+0000". Locale.US keeps parsing independent
     * of the device language.
     */
    public static SimpleDateFormat dateParser = new SimpleDateFormat(
            "yyyyMMddHHmmss Z", Locale.US);

    /**
     * Reports true regardless of the context passed.
     */
    public static boolean isRecordingSupported(Context context) {
        return true;
    }

    /**
     * Passes straight through to shareRecording, which does the actual hand-off to the
     * share-target app.
     */
    public static void scheduleRecording(RecordingScheduleModel recordingScheduleModel, Context context, ConnectionInfoModel connectionInfoModel, boolean isPathOTGSelected) {
        shareRecording(recordingScheduleModel, context, connectionInfoModel, isPathOTGSelected);
    }

    public static void scheduleEpgNotice(LiveChannelModel liveChannelModel, EPGModel epgModel, ConnectionInfoModel connectionInfoModel, Context context) {
        notifyEpgChanged(liveChannelModel, epgModel, connectionInfoModel, context);
    }

    public static SimpleDateFormat getTimeFormat(Context context) {
        // The clock preference is read, but the pattern does not depend on it
        MyApplication.getInstance().getPrefManager().getTimeFormat().contains("24");
        // A new instance is built on each call, so callers never share one formatter object.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm",
                Locale.US);
        return inputFormat;
    }

    /**
     * Produces twelve digits, day-month-year-hour-minute, with no separators;
     * buildRecordingFileName appends this stamp to recording names.
     */
    public static SimpleDateFormat getDateFormat() {
        SimpleDateFormat inputFormat = new SimpleDateFormat("ddMMyyyyHHmm",
                Locale.US);
        return inputFormat;
    }

    // Time display format, 24-hour or 12-hour depending on the saved preference
    public static SimpleDateFormat getTimeDisplayFormat(Context context) {
        String timeFormat = MyApplication.getInstance().getPrefManager().getTimeFormat();

        // Any preference containing "24" selects "HH:mm", e.g. 15:30; anything else gives "hh:mm
        // aa", e.g. 03:30 PM.
        SimpleDateFormat displayFormat = timeFormat.contains("24") ? new SimpleDateFormat(
                "HH:mm", Locale.US) : new SimpleDateFormat("hh:mm aa", Locale.US);
        return displayFormat;
    }


    public static List<BaseModel> getEpisodeList() {
        return episodeList;
    }

    /**
     * The previously stored list object is cleared before being replaced, so any other holder of
     * that old list sees it emptied.
     */
    public static void setEpisodeList(List<BaseModel> episodeList) {
        if (CommonMethods.episodeList != null && !CommonMethods.episodeList.isEmpty())
            CommonMethods.episodeList.clear();
        CommonMethods.episodeList = episodeList;
    }

    /**
     * Returns epoch milliseconds for a tag in dateParser's format, or -1 when the tag is null or
     * parsing throws; the failure is only printed, so callers must check for -1.
     */
    public static long parseDate(String tag) {
        long time = -1;
        try {
            if (tag != null) {
                Date date = dateParser.parse(tag);
                time = date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * True only when the system UI mode is television; a missing UiModeManager counts as not a TV.
     */
    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    //get the device total RAM
    public static double getTotalRam() {
        RandomAccessFile reader = null;
        String load = "";
        double totRam = 0;
        DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
        try {
            // The first line of /proc/meminfo is the MemTotal entry, given in kilobytes.
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();

            // The loop keeps the last run of digits on the line; for "MemTotal: 2048000 kB" that
            // is 2048000.
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();

            // Kilobytes to megabytes: 2048000 / 1024.0 gives 2000.0. Only IOException is caught,
            // and then 0 is returned.
            totRam = Double.parseDouble(value) / 1024.0;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "getTotalRAM: " + totRam);
        return totRam;
    }

    /**
     * Resolves a stream URL from the model, records history, then opens the URL in
     * VideoPlayerActivity or in the app named by externalPackage. A null model, a model other than
     * VodModel, SeriesModel or SeriesInfoModel.Episodes, or a URL that buildStreamUrl cannot build
     * leaves mediaUrl null, and a "can not play" toast is shown instead.
     */
    public static void playItem(Context context, ConnectionInfoModel connectionInfoModel, BaseModel model, String externalPackage) {
        String mediaUrl = null;
        String mediaId = null;
        String mediaName = null;
        String mediaUA = null;
        boolean isSeries = false;
        if (model != null) {
            if (model instanceof VodModel) {
                VodModel vodModel = (VodModel) model;
                String stream_url = vodModel.getStream_id();
                // An id that already contains "http" is used as the full URL; otherwise
                // buildStreamUrl composes a "movie" URL from the connection and the container
                // extension.
                if (!stream_url.contains("http"))
                    mediaUrl = buildStreamUrl(context, connectionInfoModel,
                            "movie", vodModel.getStream_id(),
                            vodModel.getContainer_extension());
                else
                    mediaUrl = stream_url;

                mediaId = vodModel.getStream_id();
                mediaName = vodModel.getName();
                mediaUA = vodModel.getUser_agent();
            } else if (model instanceof SeriesModel) {
                SeriesModel seriesModel = (SeriesModel) model;
                // For series the id field doubles as the URL; a plain id is built as a "movie"
                // stream with a fixed mp4 extension.
                mediaUrl = seriesModel.getSeries_id();
                isSeries = true;
                if (!mediaUrl.contains("http"))
                    mediaUrl = buildStreamUrl(context, connectionInfoModel,
                            "movie", seriesModel.getSeries_id(),
                            "mp4");
                mediaId = seriesModel.getSeries_id();
                mediaName = seriesModel.getName();
                mediaUA = seriesModel.getUser_agent();
            } else if (model instanceof SeriesInfoModel.Episodes) {
                SeriesInfoModel.Episodes episodes = (SeriesInfoModel.Episodes) model;
                isSeries = true;
                mediaUrl = episodes.getSeries_id();
                // The http test is made on the series id, but a built URL uses the episode's own
                // id under "series".
                if (!mediaUrl.contains("http"))
                    mediaUrl = buildStreamUrl(context, connectionInfoModel,
                            "series", episodes.getId(),
                            episodes.getContainer_extension());
                // Episodes set no user agent, so mediaUA stays null for them.
                mediaId = episodes.getId();
                mediaName = episodes.getTitle();
                Log.e("CommonMethods", "goToPlayer: " + mediaName);
            }
        }

        if (mediaUrl != null) {
            // History is queued before the player is launched, so a row is written even if the
            // external player then fails to start.
            saveToHistory(context, connectionInfoModel, model);
            // Both the default and the internal player names open the in-app player; any other
            // value is taken as the package name of an external app.
            if (externalPackage.equals(AppConstants.DEFAULT_PLAYER) || externalPackage.equals(AppConstants.INTERNAL_PLAYER)) {
                Intent intent;
                // PlayerModel carries the id, name, URL, user agent and series flag to the player
                // in the "player_model" extra, sent alongside the connection.
                PlayerModel playerModel = new PlayerModel();
                playerModel.setStreamId(mediaId);
                playerModel.setMedia_name(mediaName);
                playerModel.setMedia_url(mediaUrl);
                playerModel.setUser_agent(mediaUA);
                playerModel.setSeries(isSeries);
                // VideoPlayerActivity is used when the URL contains "movie" and H() is set and
                // does not contain INTERNAL_PLAYER. The same applies when the URL contains
                // "series", tested on J(). Otherwise the same in-app player opens; ExoPlayerActivity
                // was its other name. This is a substring match on the whole URL, including domain
                // and credentials.
                if ((mediaUrl.contains("movie") && MyApplication.getInstance().getPrefManager().getMoviePlayer() != null && !MyApplication.getInstance().getPrefManager().getMoviePlayer().isEmpty() && !MyApplication.getInstance().getPrefManager().getMoviePlayer().contains(AppConstants.INTERNAL_PLAYER))
                        || (mediaUrl.contains("series") && MyApplication.getInstance().getPrefManager().getSeriesPlayer() != null && !MyApplication.getInstance().getPrefManager().getSeriesPlayer().isEmpty() && !MyApplication.getInstance().getPrefManager().getSeriesPlayer().contains(AppConstants.INTERNAL_PLAYER))) {
                    intent = new Intent(context,
                            VideoPlayerActivity.class);
                } else {
                    intent = new Intent(context,
                            VideoPlayerActivity.class);
                }
                intent.putExtra("player_model", playerModel);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                context.startActivity(intent);
            } else {
                // External apps receive only the URL; the name, id and user agent are not passed
                // on.
                openExternalPlayer(context, externalPackage, mediaUrl);
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.str_can_not_play), Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static void saveToHistory(final Context context, final ConnectionInfoModel connectionInfoModel, final BaseModel model) {
        if (model != null) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... maps) {
                    String stream_id = null;
                    String stream_type = null;
                    if (model instanceof LiveChannelModel) {
                        stream_id = ((LiveChannelModel) model).getStream_id();
                        stream_type = "live";
                        setLastUrl(String.valueOf(((LiveChannelModel) model).getConnection_id()));
                    } else if (model instanceof VodModel) {
                        stream_id = ((VodModel) model).getStream_id();
                        stream_type = "movie";
                        setLastUrl(String.valueOf(((VodModel) model).getConnection_id()));
                    } else if (model instanceof SeriesInfoModel.Episodes) {
                        stream_id = ((SeriesInfoModel.Episodes) model).getSeries_id();
                        stream_type = "series";
                        setLastName(((SeriesInfoModel.Episodes) model).getSeries_id());

                    }

                    if (stream_id != null && stream_type != null) {
                        HistoryModel historyModel = new HistoryModel();
                        historyModel.setConnection_id(connectionInfoModel.getUid());
                        historyModel.setStream_id(stream_id);
                        historyModel.setStream_type(stream_type);
                        // The time is stored as a string of epoch milliseconds.
                        historyModel.setTimedate(String.valueOf(System.currentTimeMillis()));
                        // The connection's uid goes both on the row and as the insert key.
                        ContentRepository.initInstance(context).insertHistory(connectionInfoModel.getUid(), historyModel);
                    }
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public static void openExternalPlayer(Context context, String package_name, String url) {
        if (url != null) {
            Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
            vlcIntent.setPackage(package_name);
            vlcIntent.setDataAndType(Uri.parse(url), "video/*");
            vlcIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(vlcIntent);
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.str_error_selected_player_not_found) + "  " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Joins the parts as domain/type/user/pass/id.ext. For example, with domain D, type movie, id
     * 123 and extension mkv the result is D/movie/u/p/123.mkv. A null connection, type or id
     * returns null.
     */
    public static String buildStreamUrl(Context context, ConnectionInfoModel connectionInfoModel, String streamType, String stream_id, String extension) {
        String url;
        if (connectionInfoModel != null && streamType != null && stream_id != null) {
            String ext = extension;
            // Live streams ignore the extension argument and use the saved stream format, with
            // FORMAT_AUTO mapped to ts.
            if (streamType.equalsIgnoreCase("live")) {
                ext = MyApplication.getInstance().getPrefManager().getStreamFormat();
                if (ext.equals(AppConstants.FORMAT_AUTO))
                    ext = "ts";
            }
            url = connectionInfoModel.getDomain_url() + "/" + streamType + "/" + connectionInfoModel.getUsername() + "/" + connectionInfoModel.getPassword() + "/" + stream_id + "." + ext;
            return url;
        } else {
            return null;
        }
    }

    /**
     * Relaunches the app: an alarm starts the splash screen while finishAffinity closes this
     * task's activities. The context must be an Activity because of the cast.
     */
    public static void restartApp(Context context) {
        Intent restartIntent = new Intent(context, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK makes the splash start in a fresh task with nothing
        // below it.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(MyApplication.getInstance().getBaseContext(), mPendingIntentId, restartIntent, AlarmReceiver.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT));
        AlarmManager mgr = (AlarmManager) MyApplication.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        // RTC with the current time makes the alarm due at once.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
        ((Activity) context).finishAffinity();
    }


    /**
     * Hands a recording schedule to the share-target app and does nothing unless that package is
     * installed. Each ACTION_SEND activity whose package name contains the target string gets an
     * explicit intent. It carries the schedule as JSON and the request type "insertandsc" in a
     * bundle, plus this app's package, the OTG flag and the recording path.
     */
    public static void shareRecording(RecordingScheduleModel recordingScheduleModel, Context context, ConnectionInfoModel connectionInfoModel, boolean isPathOTGSelected) {
        if (AppUtils.isAppInstalled(context, AppConstants.SHARE_TARGET_PACKAGE)) {
            Intent shareIntent = null;
            List<Intent> targetedShareIntents = new ArrayList<Intent>();

            PackageManager pm = context.getPackageManager();
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            List<ResolveInfo> resInfos = pm.queryIntentActivities(shareIntent, 0);
            if (!resInfos.isEmpty()) {
                for (int i = 0; i < resInfos.size(); i++) {
                    ResolveInfo resInfo = resInfos.get(i);

                    String packageName = resInfo.activityInfo.packageName;
                    Log.e("Package Name", packageName);

                    // This is a substring test, so any package whose name includes the target
                    // string also matches.
                    if (packageName.contains(AppConstants.SHARE_TARGET_PACKAGE)) {
                        Intent targetedShareIntent = new Intent();
                        targetedShareIntent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                        targetedShareIntent.setAction(Intent.ACTION_SEND);
                        targetedShareIntent.setType("*/*");
                        Gson gson = new Gson();
                        String myObjectString1 = gson.toJson(recordingScheduleModel);
                        Bundle bundle = new Bundle();
                        bundle.putString("recordingScheduleModel", myObjectString1);
                        bundle.putString("reqtype", "insertandsc");
                        targetedShareIntent.putExtra("pkgname", context.getPackageName());
                        // The OTG flag is read from AppUtils.isOtgSelected() at the moment of
                        // sending.
                        targetedShareIntent.putExtra("ispathotgselected", AppUtils.isOtgSelected());
                        targetedShareIntent.putExtra("getinsertdata", bundle);
                        targetedShareIntent.putExtra("path", MyApplication.getInstance().getPrefManager().getRecordingPath());
                        targetedShareIntent.setPackage(packageName);
                        targetedShareIntents.add(targetedShareIntent);
                    }
                }

                    if (targetedShareIntents.isEmpty()) {
                        System.out.println("Do not Have Intent");
                    } else {

                        // The first matching intent becomes the chooser's base and the rest are
                        // added as initial entries, so a single match offers a single choice.
                        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                        context.startActivity(chooserIntent);
                    }

            }
        }
    }

    /**
     * Copies the channel and the programme into one LiveChannelModelforsc marked "pending" and
     * stores it. It then sets an exact wake-up alarm at the programme's start. The alarm starts
     * MyIntentService with the object as JSON, its schedule uid and the connection. A null channel
     * or event only logs.
     */
    public static void scheduleEpgAlarm(final Context context, final LiveChannelModel liveChannelModel, final EPGModel event,final ConnectionInfoModel connectionInfoModel) {
        Log.e(TAG, "setScheduleEPG: LiveChannelModel" + liveChannelModel);
        Log.e(TAG, "setScheduleEPG: event" + event);

        final LiveChannelModelforsc myObject = new LiveChannelModelforsc();
        if (liveChannelModel != null && event != null) {
            new AsyncTask<Void, Void, Void>() {
                public long uid;
                public boolean failed = false;


                @Override
                public Void doInBackground(Void... maps) {

                    try {
                        // Every channel field is copied first, then the programme's title,
                        // description and start and end times.
                        myObject.setUid(liveChannelModel.getUid());
                        myObject.setConnection_id(liveChannelModel.getConnection_id());
                        myObject.setCategory_id(liveChannelModel.getCategory_id());
                        myObject.setCategory_name(liveChannelModel.getCategory_name());
                        myObject.setNum(liveChannelModel.getNum());
                        myObject.setName(liveChannelModel.getName());
                        myObject.setStream_type(liveChannelModel.getStream_type());
                        myObject.setStream_id(liveChannelModel.getStream_id());
                        myObject.setStream_icon(liveChannelModel.getStream_icon());
                        myObject.setEpg_channel_id(liveChannelModel.getEpg_channel_id());
                        myObject.setUser_agent(liveChannelModel.getUser_agent());
                        myObject.setAdded(liveChannelModel.getAdded());
                        myObject.setCustom_sid(liveChannelModel.getCustom_sid());
                        myObject.setTv_archive(liveChannelModel.getTv_archive());
                        myObject.setDirect_source(liveChannelModel.getDirect_source());
                        myObject.setTv_archive_duration(liveChannelModel.getTv_archive_duration());
                        myObject.setParental_control(liveChannelModel.isParental_control());
                        myObject.setFavourite(liveChannelModel.isFavourite());
                        myObject.setChannel_count_per_group(liveChannelModel.getChannel_count_per_group());
                        myObject.setDefault_category_index(liveChannelModel.getDefault_category_index());
                        myObject.setSet_as_default(liveChannelModel.isSet_as_default());
                        myObject.setArchive(liveChannelModel.isArchive());
                        myObject.setProgramme_title(event.getProgramme_title());
                        myObject.setProgramme_desc(event.getProgramme_desc());
                        myObject.setStart_time(event.getStart_time());
                        myObject.setEnd_time(event.getEnd_time());
                        myObject.setChannelstatus("pending");
                        Log.e(TAG, "doInBackground: myObject1:" + myObject.toString());
                        // Two inserts happen: first the full schedule object, then a schedule
                        // entry whose returned uid identifies this alarm.
                        ContentRepository.initInstance(context).insertLiveSchedule(myObject);


                        uid = ContentRepository.initInstance(context)
                                .insertLiveScheduleEntry(myObject.getConnection_id(), myObject.getStream_id(), event.getProgramme_title(), event.getStart_time(), event.getEnd_time());
                        Log.e(TAG, "doInBackground: uid:" + uid);

                    } catch (Exception e) {
                        // On failure no alarm is set in onPostExecute.
                        failed = true;
                        Log.e(TAG, "doInBackground: catch" + e.getMessage());

                    }

                    return null;
                }

                @Override
                public void onPostExecute(Void v1) {
                    super.onPostExecute(v1);
                    if (failed)
                        return;
                    Gson gson = new Gson();
                    // start_time is used as wall-clock epoch milliseconds, as RTC_WAKEUP requires;
                    // a time already past makes the alarm fire right away.
                    final long millis = event.getStart_time();

                    String myObjectString1 = gson.toJson(myObject);
                    Intent intent = new Intent(context, MyIntentService.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("tmp", myObjectString1);
                    bundle.putLong("uid", uid);
                    bundle.putParcelable("connectionInfoModel",connectionInfoModel);
                    // The service receives all values inside one bundle under the "kkk" extra.
                    intent.putExtra("kkk", bundle);

                    // The entry uid, cast to int, is the request code, so each scheduled programme
                    // keeps its own pending intent instead of replacing the previous one. A uid
                    // beyond int range wraps when cast.
                    PendingIntent pendingIntent = PendingIntent.getService(context, (int) uid, intent, AlarmReceiver.getPendingIntentFlags(0));
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                    if (alarmManager != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            AppUtils.logDebug("schedule123_alarm", String.valueOf(alarmManager));
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
                        } else {
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
                        }
                    }

                    // Runs on the main thread after the alarm is set.
                    scheduleEpgNotice(liveChannelModel, event, connectionInfoModel, context);
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Log.e(TAG, "setScheduleEPG: else something null");
        }
    }


    /**
     * Stores the recording schedule on the thread pool, then on the main thread passes it on
     * through scheduleRecording. The hand-off runs whether or not the insert threw; the error is
     * only logged. A null model does nothing.
     */
    public static void saveRecordingSchedule(final Context context, final RecordingScheduleModel recordingScheduleModel,final ConnectionInfoModel connectionInfoModel, boolean isPathOTGSelected) {
        AppUtils.logDebug("schedule123_", String.valueOf(recordingScheduleModel));
        if (recordingScheduleModel != null) {
            new AsyncTask<Void, Void, Void>() {
                public long uid;
                public String errorMessage = null;

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public Void doInBackground(Void... maps) {
                    try {

                        ContentRepository.initInstance(context).insertRecordingSchedule(recordingScheduleModel);
                        AppUtils.logDebug("schedule123_uid", String.valueOf(uid));

                    } catch (Exception e) {
                        Log.e(TAG, "doInBackground: catch:" + e.getMessage());
                        errorMessage = e.getMessage();
                    }

                    return null;
                }

                @Override
                public void onPostExecute(Void v1) {
                    super.onPostExecute(v1);
                    scheduleRecording(recordingScheduleModel, context, connectionInfoModel, isPathOTGSelected);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }




    /**
     * Builds a file name from the title. Each run of characters other than letters, digits, & and
     * . becomes one underscore, then an underscore, the twelve-digit stamp from getDateFormat and
     * .mp4 are appended. For example, "My Show: Part 1" becomes "My_Show_Part_1_" followed by the
     * stamp and ".mp4". The result is a bare name without the recording path.
     */
    public static String buildRecordingFileName(String title) {
        SimpleDateFormat displayFormat = getDateFormat();
        String currentTime = String.format("%s", displayFormat.format(System.currentTimeMillis()));
        title = title.replaceAll("[^a-zA-Z0-9&.]+", "_");
        String pathForStorage = MyApplication.getInstance().getPrefManager().getRecordingPath() + "/" + title + ".mp4";
        AppUtils.logDebug("recording_path", String.valueOf(pathForStorage));
        AppUtils.logDebug("recording_exists", String.valueOf(new File(pathForStorage).exists()));
        if (new File(pathForStorage).exists()) {
            final String fileName = title.trim() + "_" + currentTime + ".mp4";
            return fileName;
        } else
            return title.trim() + "_" + currentTime + ".mp4";
    }

    /**
     * Loads an image stored in the repository under model_url, decoding it off the main thread and
     * setting it on the main thread. The placeholder is shown when no bytes are stored or they
     * don't decode, since decodeByteArray returns null then.
     */
    public static void loadImageInto(Context context, String model_url, ImageView imageView, int placeholder) {
        new AsyncTask<Void, Void, Void>() {

            public Bitmap bitmap = null;

            @Override
            public Void doInBackground(Void... maps) {
                byte[] byte_array = ContentRepository.initInstance(context).getAppDesignBytes(model_url);
                AppUtils.logDebug("byteArray123_", String.valueOf(byte_array));
                if (byte_array != null)

                    this.bitmap = BitmapFactory.decodeByteArray(byte_array, 0, byte_array.length);

                return null;
            }

            @Override
            public void onPostExecute(Void v) {
                super.onPostExecute(v);
                if (this.bitmap != null)
                    imageView.setImageBitmap(this.bitmap);
                else
                    imageView.setImageResource(placeholder);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Applies the saved language to the JVM default locale and to both the given context's
     * resources and the application's resources, which hold separate configurations.
     */
    public static void setAppLanguage(Context mContext) {
        String newLanguage = MyApplication.getInstance().getPrefManager().getLanguage();
        AppUtils.logDebug("hdmi123_newLanguage", String.valueOf(newLanguage));
        Resources activityRes = mContext.getResources();
        Configuration activityConf = activityRes.getConfiguration();
        // The preference value is used directly as the language code.
        Locale newLocale = new Locale(newLanguage);
        Locale.setDefault(newLocale);
        activityConf.setLocale(newLocale);
        activityRes.updateConfiguration(activityConf, activityRes.getDisplayMetrics());
        Context applicationContext = mContext.getApplicationContext();
        Resources applicationRes = applicationContext.getResources();
        Configuration applicationConf = applicationRes.getConfiguration();
        applicationConf.setLocale(newLocale);
        applicationRes
                .updateConfiguration(applicationConf, applicationRes.getDisplayMetrics());

    }




    public static void notifyEpgChanged(LiveChannelModel liveChannelModel, EPGModel epgModel, ConnectionInfoModel connectionInfoModel, Context context) {

    }


}
