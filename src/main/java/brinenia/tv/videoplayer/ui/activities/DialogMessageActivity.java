/*
 * Shows a one-off popup for a notification or programme reminder passed in the launching Intent,
 * and closes the activity with it. onCreate calls readIntentData, which parses the "noti" and
 * "liveChannelModelforscstr" JSON extras with Gson. A non-reminder opens showNotificationDialog,
 * and a reminder with a channel opens showReminderDialog. The reminder buttons write a status for
 * the reminder row held in uid on a background thread. "Record now" also hands the programme to
 * scheduleProgramme, which either starts recording at once or stores a RecordingScheduleModel. The
 * shared dialog field is dismissed by the back key, onStop and the close buttons, each of which
 * also finishes the activity.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModelforsc;
import brinenia.tv.videoplayer.ui.models.ModelNotifications;
import brinenia.tv.videoplayer.ui.models.RecordingScheduleModel;

import io.neun.AppUtils;
import io.neun.CommonMethods;
import io.neun.LiveEpgFragment;
import io.neun.PlayerBaseActivity;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class DialogMessageActivity extends PlayerBaseActivity {
    public static final String TAG = "DialogMessageActivity";
    /**
     * Parsed from the "noti" extra; Gson yields null when that extra is absent, and then no dialog
     * is shown.
     */
    public ModelNotifications notification;
    /**
     * Holds whichever dialog was built last; onKeyDown and onStop null-check it because it stays
     * null when readIntentData shows nothing.
     */
    public Dialog dialog;
    /**
     * Parsed from the "liveChannelModelforscstr" extra; a reminder is shown only when this is
     * non-null.
     */
    public LiveChannelModelforsc liveChannel;
    /**
     * Read from the "connectionInfoModel" extra; "record now" shows an error toast instead of
     * scheduling when it is null.
     */
    public ConnectionInfoModel connectionInfo;
    public Context context;
    public VideoView videoView;
    /**
     * Id of the reminder row whose status the buttons update; -1 means there is no row, and each
     * background write sets it back to -1 so later handlers skip the write.
     */
    public long uid = -1L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the extras also decides and shows the dialog, so the activity has nothing else
        // to do at creation.
        readIntentData();
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed: app");
        super.onBackPressed();
    }

    public final void showNotificationDialog() {
        // Backing out of the dialog must also end the activity, otherwise the host would remain
        // after the popup closes.
        dialog = new Dialog(this, R.style.Theme_D1NoTitleDim) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                finish();
            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notification);
        dialog.setCancelable(true);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtdes = dialog.findViewById(R.id.txtDes);
        final VideoView dialogVideo = dialog.findViewById(R.id.dialog_vdoplayer);
        txtTitle.setText(notification.getTitle());
        txtdes.setText(notification.getMsg());
        ImageView img = dialog.findViewById(R.id.img_dialog);

        if (notification.getIsvideo().equals("true") && !notification.getVdo_url().equals("")) {
            dialogVideo.setVisibility(View.GONE);
        } else
            dialogVideo.setVisibility(View.GONE);


        // The flag is a string compared with "true"; any other value hides the image view.
        if (notification.getIsimage().equals("true")) {

            Glide.with(this)
                    .load(notification.getImgUrl())
                    .into(img);
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }

        // The single button stops any playing video, closes the dialog and finishes the activity.
        CardView cardUpdate = dialog.findViewById(R.id.cardUpdate);
        cardUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogVideo.isPlaying())
                    dialogVideo.stopPlayback();
                dialog.dismiss();
                finish();

            }
        });
        // Starts from the window's current attributes so theme-set values are kept, then only
        // width, height and gravity are overridden: full width, height of the content, centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Compares the event's own key code with 4, the value of KeyEvent.KEYCODE_BACK, so back
        // closes the dialog and activity and is consumed with true.
        if (4 == event.getKeyCode()) {
            if (dialog != null)
                dialog.dismiss();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground closes the popup and the activity, so a stale notification is not
        // shown again on return.
        if (dialog != null)
            dialog.dismiss();
        finish();

    }

    public final void readIntentData() {
        Log.e(TAG, "getIntentdata: ");

        Intent i = getIntent();
        connectionInfo = i.getParcelableExtra("connectionInfoModel");
        // -1 when no "uid" extra was sent, which disables every status write below.
        uid = i.getLongExtra("uid", -1L);
        Log.e(TAG, "getIntentdata:uid: " + uid);

        Gson gson = new Gson();
        notification = gson.fromJson(i.getStringExtra("noti"), ModelNotifications.class);
        liveChannel = gson.fromJson(i.getStringExtra("liveChannelModelforscstr"), LiveChannelModelforsc.class);
        Log.e(TAG, "getIntentdata: liveChannelModelforsc" + liveChannel);


        if (notification != null) {
            if (!notification.isIsreminder()) {
                showNotificationDialog();
            } else {
                if (liveChannel != null) {
                    Log.e(TAG, "getIntentdata: 1");
                    // Any exception while building the reminder dialog is logged and dropped,
                    // leaving the activity open without a dialog.
                    try {
                        showReminderDialog(liveChannel);
                    } catch (Exception e) {
                        Log.e(TAG, "getIntentdata: ctach" + e.getMessage());
                    }

                }
            }
        }

    }


    /**
     * Time format from CommonMethods, set at the start of showReminderDialog and used for the
     * programme's start and end times.
     */
    public SimpleDateFormat dateFormat;

    public final void showReminderDialog(final LiveChannelModelforsc liveChannelModelforsc) {
        dateFormat = CommonMethods.getTimeDisplayFormat(this);
        dialog = new Dialog(this, R.style.Theme_D1NoTitleDim) {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onBackPressed() {
                // Pressing back on a reminder records it as "dismissed" before closing, the same
                // as the dismiss button.
                if (uid != -1L) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        public Void doInBackground(Void... params) {
                            // The database write runs on AsyncTask's thread pool, off the main
                            // thread; uid is reset only after the write returns.
                            AppDatabase.initInstance(DialogMessageActivity.this).updateReminderStatus(uid, "dismissed");
                            uid = -1L;
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                Log.e(TAG, "onBackPressed: showpopupforreminder");
                super.onBackPressed();
                finish();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remainder);
        dialog.setCancelable(true);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView live_classic_channel_name = dialog.findViewById(R.id.live_classic_channel_name);
        TextView live_classic_current_epg_name = dialog.findViewById(R.id.live_classic_current_epg_name);
        TextView live_classic_current_epg_time = dialog.findViewById(R.id.live_classic_current_epg_time);
        TextView live_remaining_programme_time = dialog.findViewById(R.id.live_remaining_programme_time);
        TextView live_classic_current_epg_description = dialog.findViewById(R.id.live_classic_current_epg_description);
        ProgressBar live_classic_epg_progress = dialog.findViewById(R.id.live_classic_epg_progress);
        live_classic_epg_progress.setVisibility(View.GONE);
        ImageView live_full_channel_logo = dialog.findViewById(R.id.live_full_channel_logo);

        // Start and end are epoch milliseconds (end is compared with currentTimeMillis below) and
        // are formatted as "start - end".
        live_classic_current_epg_time.setText(String.format("%s - %s", dateFormat.format(liveChannelModelforsc.getStart_time()), dateFormat.format(liveChannelModelforsc.getEnd_time())));

        // now minus end is negative while the programme runs, so the minus sign is stripped: with
        // 45 minutes left, millis is -2,700,000, toMinutes gives -45 and the text becomes "45 min
        // ". After the end, the value is the minutes elapsed since the end.
        long millis = System.currentTimeMillis() - liveChannelModelforsc.getEnd_time();
        live_remaining_programme_time.setText(String.format("%d min ", TimeUnit.MILLISECONDS.toMinutes(millis)).replace("-", ""));

        if (!TextUtils.isEmpty(liveChannelModelforsc.getProgramme_desc())) {
            live_classic_current_epg_description.setVisibility(View.VISIBLE);
            String temp = liveChannelModelforsc.getProgramme_desc();
            // The selected state is what lets a marquee-ellipsized TextView scroll, and one line
            // keeps the description on a single row.
            live_classic_current_epg_description.setSelected(true);
            live_classic_current_epg_description.setMaxLines(1);
            live_classic_current_epg_description.setText(temp);
        } else {
            live_classic_current_epg_description.setVisibility(View.GONE);
        }


        txtTitle.setText(String.format("%s %s", (getResources().getString(R.string.app_name)), "Reminds You"));
        live_classic_channel_name.setText(liveChannelModelforsc.getName());
        live_classic_current_epg_name.setText(liveChannelModelforsc.getProgramme_title());

        // The same channel icon stands in while the logo loads and when loading fails.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.placeholder(R.drawable.ic_tvic);
        options.error(R.drawable.ic_tvic);

        Glide.with(this)
                .load(liveChannelModelforsc.getStream_icon())
                .apply(options)
                .into(live_full_channel_logo);


        CardView cv_openshow = dialog.findViewById(R.id.cv_openshow);
        // Gives D-pad focus to "open show" first.
        cv_openshow.requestFocus();
        CardView cv_dismiss = dialog.findViewById(R.id.cv_dismiss);

        CardView cv_recordshow = dialog.findViewById(R.id.cv_recordnow);
        // "Record now" stores the "recordnow" status, schedules or starts the recording, then
        // closes the dialog and the activity.
        cv_recordshow.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {

                if (uid != -1L) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        public Void doInBackground(Void... params) {
                            AppDatabase.initInstance(DialogMessageActivity.this).updateReminderStatus(uid, "recordnow");
                            uid = -1L;
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                if (DialogMessageActivity.this.connectionInfo != null)
                    scheduleProgramme(liveChannelModelforsc, DialogMessageActivity.this.connectionInfo);
                else
                    Toast.makeText(DialogMessageActivity.this, getResources().getString(R.string.str_something_went_wrong), Toast.LENGTH_SHORT).show();

                dialog.dismiss();
                finish();
            }
        });


        // "Open show" only stores the "watched" status; it neither dismisses the dialog nor
        // finishes the activity.
        cv_openshow.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {


                if (uid != -1L) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        public Void doInBackground(Void... params) {
                            AppDatabase.initInstance(DialogMessageActivity.this).updateReminderStatus(uid, "watched");
                            uid = -1L;
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });

        // Stores "dismissed" (when a uid exists) and closes both the dialog and the activity.
        cv_dismiss.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                if (uid != -1L) {
                    Log.e(TAG, "onClick: reminder dismissed 1: uid:" + uid);
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        public Void doInBackground(Void... params) {
                            AppDatabase.initInstance(DialogMessageActivity.this).updateReminderStatus(uid, "dismissed");
                            uid = -1L;
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                DialogMessageActivity.this.dialog.dismiss();
                finish();
            }
        });


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.show();


    }

    // A programme that has already started is recorded right away; otherwise a recording schedule is stored.
    public final void scheduleProgramme(LiveChannelModelforsc streamLiveDTO, final ConnectionInfoModel connectionInfoModel) {
        // A stream id containing "http" is used as the URL directly; any other id is built into a
        // live URL with the "ts" extension.
        String ext = "ts";
        String finalUrl = "";
        if (streamLiveDTO != null && streamLiveDTO.getStream_id().contains("http")) {
            finalUrl = streamLiveDTO.getStream_id();
        } else
            finalUrl = CommonMethods.buildStreamUrl(DialogMessageActivity.this, connectionInfo, "live", streamLiveDTO.getStream_id(), ext);
        long startTime = 0;
        boolean futureEPG = false;
        // futureEPG is set true when the programme has already started; recording then begins now.
        // Otherwise the programme's own start time is kept for a stored schedule.
        if (streamLiveDTO.getStart_time() < System.currentTimeMillis()) {
            startTime = System.currentTimeMillis();
            futureEPG = true;
        } else {
            startTime = streamLiveDTO.getStart_time();
        }

        if (futureEPG) {

            long endTime = streamLiveDTO.getEnd_time();
            // Duration runs from now to the end; integer division truncates to whole minutes, e.g.
            // 1,830,000 ms left gives 30.
            long duration = endTime - startTime;

            AppUtils.logValue("schedule123_startTime", String.valueOf(startTime));
            AppUtils.logValue("schedule123_endTime", String.valueOf(endTime));
            AppUtils.logValue("schedule123_durationInMilli", String.valueOf(duration));

            int minutes = (int) (duration / (60 * 1000));
            AppUtils.startRecording(
                    this,
                    CommonMethods.buildRecordingFileName(streamLiveDTO.getProgramme_title().trim()),
                    finalUrl,
                    minutes,
                    connectionInfoModel,
                    false
            );

        } else {

            // The file name is the title with each run of characters other than letters, digits,
            // "&" and "." turned into "_", then "_", the start stamp and ".mp4"; "Late Show!"
            // becomes "Late_Show__<stamp>.mp4".
            String strStartTime = String.format("%s", createDateFormat().format(startTime));
            String showName = streamLiveDTO.getProgramme_title().trim().replaceAll("[^a-zA-Z0-9&.]+", "_") + "_" + strStartTime;
            showName += ".mp4";
            RecordingScheduleModel model = new RecordingScheduleModel();
            Format mFormat = CommonMethods.getTimeDisplayFormat(this);
            Log.e(TAG, "onPostExecute: before time:" + mFormat.format(model.getEndTime()));

            Log.e(TAG, "onPostExecute: after time:" + mFormat.format(LiveEpgFragment.minuteBefore(model.getEndTime())));
            // The connection id comes from the connectionInfo field; the only caller here passes
            // that same field as connectionInfoModel.
            model.setConnection_id(connectionInfo.getUid());
            model.setShowName(showName);
            model.setChannelName(streamLiveDTO.getName());
            model.setStartTime(startTime);
            model.setEndTime(LiveEpgFragment.minuteBefore(streamLiveDTO.getEnd_time()));
            model.setUrl(finalUrl);
            model.setRecordpath(MyApplication.getInstance().getPrefManager().getRecordingPath());
            model.setPkgname(MyApplication.getContext().getPackageName());
            // New schedules start with the pending-recording status string.
            model.setStatus(getString(R.string.recording_panding));

            CommonMethods.saveRecordingSchedule(
                    this,
                    model,
                    connectionInfo,
                    false);

            Toast.makeText(
                    DialogMessageActivity.this,
                    getResources().getString(R.string.str_add_sechudule_recording_success),
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    /**
     * Locale.US keeps the 12-digit day-month-year-hour-minute stamp in ASCII digits whatever the
     * device language; a new formatter is returned on each call.
     */
    public static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("ddMMyyyyHHmm", Locale.US);
    }

}
