package brinenia.tv.videoplayer.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.FetchDataActivity;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;

import io.neun.EpgDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * Test support for the live screens: a portal account stored as the login stores it, the portal's data
 * downloaded by FetchDataActivity and EpgDownloadService, and small view helpers.
 */
final class LiveFixture {
    final TestPortal portal;
    final Application app = RuntimeEnvironment.getApplication();
    final ContentRepository repo;
    ConnectionInfoModel connection;

    LiveFixture() throws Exception {
        portal = TestPortal.start();
        repo = ContentRepository.initInstance(app);
        connection = portal.saveConnection();
        XstreamUserInfoModel user = new XstreamUserInfoModel();
        user.setConnection_id(connection.getUid());
        user.setUser_name("demo");
        user.setAccount_status("Active");
        user.setTimezone("UTC");
        repo.saveUserInfo(user);
    }

    /**
     * A guide around now: for each of news.one and sports.one an ended show and a current one, and a next one for
     * news.one (sports.one has none). "Now" runs
     * 30 minutes either side of now and "Later" ends 80 minutes on, so both lie in the guide's 2.5-hour window
     * (from the top of the hour it opens in) whenever the test runs, even when it crosses the top of an hour.
     */
    void writeGuideAroundNow() throws Exception {
        long minute = 60_000L, now = System.currentTimeMillis() / minute * minute;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        for (String ch : new String[]{"news.one", "sports.one"}) {
            String name = ch.startsWith("news") ? "News" : "Match";
            xml.append(programme(ch, now - 90 * minute, now - 30 * minute, name + " Earlier"))
                    .append(programme(ch, now - 30 * minute, now + 30 * minute, name + " Now"))
                    .append(ch.startsWith("news") ? programme(ch, now + 30 * minute, now + 80 * minute, name + " Later") : "");
        }
        portal.write("xmltv.xml", xml.append("</tv>\n").toString());
    }

    static String programme(String channel, long start, long stop, String title) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return "<programme start=\"" + f.format(start) + "\" stop=\"" + f.format(stop) + "\" channel=\"" + channel
                + "\"><title lang=\"en\">" + title + "</title><desc>About " + title + "</desc></programme>\n";
    }

    /** The download the dashboard starts for a media type, then the guide download it starts. */
    void download(String mediaType, boolean withGuide) throws Exception {
        Intent intent = new Intent(app, FetchDataActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("fromMain", true).putExtra("media_type", mediaType);
        FetchDataActivity fetch = Robolectric.buildActivity(FetchDataActivity.class, intent).setup().get();
        assertTrue("the download did not finish", waitFor(() -> shadowOf(fetch).peekNextStartedActivity() != null));
        connection = repo.listConnectionInfos().get(0);
        if (withGuide) {
            Robolectric.buildService(EpgDownloadService.class,
                    new Intent(app, EpgDownloadService.class).putExtra("connectionInfoModel", connection)).create().startCommand(0, 1);
            waitFor(() -> {
                List<Intent> sent = shadowOf(app).getBroadcastIntents();
                return !sent.isEmpty() && "completed".equals(sent.get(sent.size() - 1).getStringExtra("status"));
            });
        }
    }

    void close() {
        AppDatabase.getInstance(app).close();
        AppDatabase.clearInstance();
    }

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }

    /** Lets background work and the main looper run for about ms milliseconds. */
    static void settle(int ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Lays out a (possibly off-screen) tree so that lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 960, 540);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the entry of the latest popup menu (layout_popup) whose label is text. */
    void clickPopupItem(String text) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue("no popup shown", popup != null && popup.isShowing());
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 400, 540);
        row(content.findViewById(R.id.recycler_popup), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view with the given id in the latest popup window (the settings popups). */
    void clickPopupLayoutItem(int id) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue("no popup shown", popup != null && popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a PIN into the parental password dialog and confirms it. */
    static Dialog enterPin(String pin) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no PIN dialog shown", dialog != null && dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.sp_et_password)).setText(pin);
        dialog.findViewById(R.id.sp_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The row of a list whose text (or a child's text) is the given one. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row \"" + text + "\" in " + rowTexts(list));
    }

    static List<String> rowTexts(RecyclerView list) {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) all.add(String.join("|", texts(list.getChildAt(i))));
        return all;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
