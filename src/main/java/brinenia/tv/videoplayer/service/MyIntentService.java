/*
 * Turns a queued intent into a programme reminder. onHandleIntent unpacks a bundle holding
 * connection details, a user id and a channel serialized as JSON, and showReminderNotification
 * builds a ModelNotifications from the channel's programme title. Control then runs through
 * showNotificationFromContext, showNotification and postNotification. postNotification posts a
 * high-priority notification on the "admin_channel" channel, plays a raw sound and opens
 * DialogMessageActivity with the same data. The connectionInfoModel and uid fields carry bundle
 * values from onHandleIntent to postNotification, and context is set in onCreate, so the helpers
 * rely on the service having been created first.
 */
package brinenia.tv.videoplayer.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.receivers.AlarmReceiver;
import brinenia.tv.videoplayer.ui.activities.DialogMessageActivity;
import brinenia.tv.videoplayer.ui.activities.SplashActivity;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModelforsc;
import brinenia.tv.videoplayer.ui.models.ModelNotifications;


import androidx.annotation.RequiresApi;

import androidx.core.app.NotificationCompat;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class MyIntentService extends IntentService {

    /**
     * Set to the service itself in onCreate; playNotificationSound, showNotification and
     * postNotification read it, so it is null until onCreate has run.
     */
    public Context context;

    public static final String TAG = "MyIntentService";
    public static final String ACTION_FOO = "com.purple.iptv.player.services.action.FOO";
    public static final String ACTION_BAZ = "com.purple.iptv.player.services.action.BAZ";
    public ModelNotifications notification;
    /**
     * Read by showReminderNotification and createNotificationChannel but not assigned in this
     * class; postNotification fetches its own manager from the system service instead.
     */
    public NotificationManager notificationManager;
    public static final String EXTRA_PARAM1 = "com.purple.iptv.player.services.extra.PARAM1";
    public static final String EXTRA_PARAM2 = "com.purple.iptv.player.services.extra.PARAM2";

    public static volatile boolean running = true;
    public ConnectionInfoModel connectionInfoModel;
    /**
     * Starts at -1, but onHandleIntent overwrites it with bundle.getLong, which yields 0 when the
     * key is absent; postNotification forwards the value to the dialog.
     */
    public long uid=-1;

    public MyIntentService() {
        // The name passed to IntentService labels its worker thread.
        super("MyIntentService");
    }


    /**
     * Starts this service to perform action Foo with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startFoo(Context context, String param1, String param2) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_FOO);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);

        // IntentService queues each start and handles intents one at a time on its worker thread.
        // This intent carries no "kkk" bundle, so onHandleIntent finds no channel and posts
        // nothing before handleActionFoo throws.
        context.startService(intent);
    }

    /**
     * Starts this service to perform action Baz with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startBaz(Context context, String param1, String param2) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_BAZ);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        // Same as startFoo but dispatches to handleActionBaz, which also throws.
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {


            final Gson gson = new Gson();


            final String action = intent.getAction();

            // Callers pass their data inside a nested bundle under "kkk"; a missing one is
            // replaced by an empty bundle so the reads below return null or 0 rather than failing.
            Bundle bundle = intent.getBundleExtra("kkk");
            if (bundle == null) {
                bundle = new Bundle();
            }
            connectionInfoModel = bundle.getParcelable("connectionInfoModel");
            uid = bundle.getLong("uid");
            Log.e(TAG, "onHandleIntent:uid: " + uid);

            // Gson returns null for a null string, so without a "tmp" entry the channel is null
            // and showReminderNotification posts nothing.
            LiveChannelModelforsc channel = gson.fromJson(bundle.getString("tmp"),
                    LiveChannelModelforsc.class);

            // Runs before the action check, so a reminder is attempted for every intent, including
            // Foo and Baz ones whose handlers then throw.
            showReminderNotification(channel);
            if (ACTION_FOO.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleActionFoo(param1, param2);
            } else if (ACTION_BAZ.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleActionBaz(param1, param2);
            }

        }
    }



    /**
     * Handler for action Foo; not implemented and always throws.
     */
    public final void handleActionFoo(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");

    }

    /**
     * Handler for action Baz; not implemented and always throws.
     */
    public final void handleActionBaz(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }



    public void playNotificationSound() {
        try {
            // Plays the raw resource notification1 as a separate ringtone, distinct from the raw
            // notification sound attached to the posted notification; any failure, such as a
            // missing resource, is only printed.
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification1");
            Ringtone r = RingtoneManager.getRingtone(context, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void showReminderNotification(LiveChannelModelforsc channel) {
        try {
            // A null channel or a failing getter lands in the catch, which clears notification so
            // that the post below is skipped.
            notification = new ModelNotifications.Builder().withIsremainder(true).withMsg("Your Reminder Show Started").withTitle(channel.getProgramme_title()).build();

        } catch (Exception exception) {
            Log.e(TAG, "setMessageNotification: catch:" + exception.getMessage());
            notification = null;
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }


        if (notification != null) {

            String title = notification.getTitle();
            String msg = notification.getMsg();
            String imgUrl = notification.getImgUrl();
            // SplashActivity is the target opened when the notification is tapped.
            Intent mIntent = new Intent(getApplicationContext(), SplashActivity.class);
            showNotificationFromContext(getApplicationContext(), title, msg, mIntent, notificationManager, imgUrl, "", notification,channel);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        CharSequence name = getString(R.string.notifications_channel_name);
        String description = getString(R.string.notifications_channel_description);
        // Same id as the channel postNotification creates and the builder targets; Android keeps
        // the settings of an existing channel id, so whichever creation runs first decides its
        // light colour and sound.
        String channelId = "admin_channel";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
        mChannel.setDescription(description);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.WHITE);
        mChannel.enableVibration(true);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        }

    }


    public void showNotification(String title, String message, String timeStamp, Intent intent, String imageUrlbig, NotificationManager notificationManager, String imageUrlsmall, String imgbigicon, ModelNotifications modelNotifications,LiveChannelModelforsc mChannel) {

        // A null or empty message posts nothing and plays no sound.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // setFlags replaces rather than adds, so the NEW_TASK and CLEAR_TASK flags set in
        // showNotificationFromContext are dropped here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 is fixed, so each reminder's PendingIntent matches the previous one,
        // which the cancel-current flag cancels in favour of the new one.
        final PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context, 0, intent, AlarmReceiver.getPendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT));

        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "admin_channel");
        final Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification");
        // Only the empty-icon path posts; showNotificationFromContext passes along the "" it
        // receives from showReminderNotification, so a reminder always posts and then plays the
        // second sound.
        if (TextUtils.isEmpty(imgbigicon)) {
            postNotification(mBuilder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent, alarmSound, notificationManager, imageUrlsmall, modelNotifications,mChannel);
            playNotificationSound();
        }


    }

    @SuppressLint("WrongConstant")
    public final void showNotificationFromContext(Context context, String title, String message, Intent
            intent, NotificationManager notificationManager, String imageUrlsmall, String imgbigicon, ModelNotifications modelNotifications,LiveChannelModelforsc mChannel) {


        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        showNotification(title, message, "", intent, "", notificationManager, imageUrlsmall, imgbigicon, modelNotifications,mChannel);

    }


    public final void postNotification(NotificationCompat.Builder
                                          mBuilder, int icon, String title, String
                                          message, String timeStamp, PendingIntent resultPendingIntent, Uri alarmSound, NotificationManager notificationManager, String imageUrlsmall, ModelNotifications modelNotifications,LiveChannelModelforsc mChannel) {

        // Any exception, including one from notify, is swallowed, and the dialog activity below is
        // then not launched either.
        try {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            // Uses its own manager from the context rather than the field, so this path works even
            // when notificationManager is null.
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The two int setters (priority 1 = HIGH, defaults 2 = DEFAULT_VIBRATE below) are chosen from
            // where their lost names fall in the builder's member order.
            mBuilder.setTicker(title).setWhen(0).setAutoCancel(true).setContentTitle(title).setContentText(message).setVibrate(new long[]{100, 100}).setContentIntent(resultPendingIntent)
                    .setSound(alarmSound).setStyle(bigTextStyle).setPriority(1).
                    setColor(context.getResources().getColor(R.color.black)).setSmallIcon(R.drawable.ic_notifications_black_24dp)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                    .setContentText(message);


            // On API 26 and later the channel's sound and importance take over from the builder's.
            // This channel carries alarm-usage audio attributes, which apply only if the id was
            // not registered before.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mBuilder.setDefaults(2);
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                // The id of the channel.
                String id = "admin_channel";

                // The user-visible name of the channel.
                CharSequence name = context.getString(R.string.notifications_channel_name);
                String description = context.getString(R.string.notifications_channel_description);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(id, name, importance);
                channel.setSound(alarmSound, attributes);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setDescription(description);
                channel.enableVibration(true);

                nm.createNotificationChannel(channel);
            }
            // The fixed id 100 means a new reminder replaces one still showing rather than
            // stacking.
            nm.notify(100, mBuilder.build());

            // Besides the notification, the reminder opens DialogMessageActivity at once, passing
            // the notification and channel as JSON plus the connection info and uid from
            // onHandleIntent. NEW_TASK is required to start an activity from a service context.
            Intent intent = new Intent(context, DialogMessageActivity.class);
            Gson gson = new Gson();
            String modelNotificationsString = gson.toJson(modelNotifications);
            String liveChannelModelforscstr = gson.toJson(mChannel);

            intent.putExtra("noti", modelNotificationsString);
            intent.putExtra("liveChannelModelforscstr", liveChannelModelforscstr);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            intent.putExtra("uid", uid);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignore) {

        }
    }
}
