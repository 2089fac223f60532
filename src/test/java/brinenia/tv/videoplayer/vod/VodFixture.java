package brinenia.tv.videoplayer.vod;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.FetchDataActivity;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support for the VOD screens: the connection a portal login stores, the portal's lists downloaded by FetchDataActivity, view helpers. */
final class VodFixture {
    final TestPortal portal;
    final Application app = RuntimeEnvironment.getApplication();
    final ContentRepository repo;
    ConnectionInfoModel connection;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    VodFixture() throws Exception {
        portal = TestPortal.start();
        repo = ContentRepository.initInstance(app);
        connection = portal.saveConnection();
    }

    /** The download the dashboard starts for "movie" or "series". */
    void download(String mediaType) throws Exception {
        Intent intent = new Intent(app, FetchDataActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("fromMain", true).putExtra("media_type", mediaType);
        FetchDataActivity fetch = Robolectric.buildActivity(FetchDataActivity.class, intent).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(fetch).getNextStartedActivity()) != null);
        assertNotNull("the download did not finish", next[0]);
        connection = repo.listConnectionInfos().get(0);
    }

    <T extends Activity> T open(Class<T> cls, Intent extras) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, new Intent(extras).setClass(app, cls));
        opened.add(controller);
        return controller.setup().get();
    }

    /** Destroys the screens a test opened (their fragments leave the app-wide EventBus), then the database. */
    /** Stores VLC as an external player, as the settings' "add player" does. */
    void addVlcPlayer() {
        ExternalPlayerModel vlc = new ExternalPlayerModel();
        vlc.setPlayer_name("VLC");
        vlc.setPlayer_package_name("org.videolan.vlc");
        repo.saveExternalPlayer(vlc);
    }

    void close() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException | AssertionError ignored) {
                // already finished by the app
            }
        }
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

    /** Lays out the activity's tree so that lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 960, 540);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts of the shown views of the activity, after a layout pass. */
    static List<String> shown(Activity activity) {
        layout(activity);
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Clicks the list item (RecyclerView child) that shows the text. */
    static void clickItem(Activity activity, String text) {
        item(activity.getWindow().getDecorView(), text, activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the list item that shows the text, then waits for its popup menu. */
    static void longPressItem(Activity activity, String text) throws InterruptedException {
        item(activity.getWindow().getDecorView(), text, activity).performLongClick();
        waitFor(() -> popup(activity) != null);
    }

    /** Clicks the entry of the open popup window (a long-press menu) that shows the text. */
    static void clickPopupEntry(Activity activity, String text) {
        View root = popup(activity);
        assertNotNull("no popup", root);
        item(root, text, activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View popup(Activity activity) {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        View found = null;
        for (View root : wm.getViews()) {
            if (root.getClass().getName().contains("PopupDecorView") && root.isShown()) found = root;
        }
        return found;
    }

    private static View item(View root, String text, Activity activity) {
        layout(activity);
        View v = listItem(root, text);
        assertNotNull("no list item " + text + " in " + texts(root), v);
        return v;
    }

    /** The bound list item (RecyclerView child) one of whose views has the text, shown or not. */
    static View listItem(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p.getParent() instanceof RecyclerView) return p;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = listItem(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Whether a list of the activity has bound an item with the text (the Movies rows hide tile names by design). */
    static boolean bound(Activity activity, String text) {
        layout(activity);
        return listItem(activity.getWindow().getDecorView(), text) != null;
    }

    /** Whether the activity has a shown view with the id. */
    static boolean isShown(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }
}
