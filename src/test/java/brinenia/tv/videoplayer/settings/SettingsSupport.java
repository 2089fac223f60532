package brinenia.tv.videoplayer.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;

/** Test support for the settings jobs: the state a login leaves, SettingActivity as its starters open it, waits and clicks. */
final class SettingsSupport {
    private SettingsSupport() {
    }

    /** What a portal login stores: the connection (demo account of the sample data) and the remote config. */
    static ConnectionInfoModel login(TestPortal portal, String configJson) {
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson(configJson);
        return portal.saveConnection();
    }

    /** SettingActivity with the extras its starters send (REQFOR 0 = none, as the dashboard's Settings entry). */
    static SettingActivity open(int reqfor, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("from", from);
        if (reqfor != 0) intent.putExtra("REQFOR", reqfor);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        waitFor(() -> activity.connection != null);
        return activity;
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the list out and clicks its item at position. */
    static void clickItem(RecyclerView list, int position) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 960, 540);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        root.layout(0, 0, 960, 540);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no item " + position, holder != null);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void closeDatabase() {
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        AppDatabase.clearInstance();
    }
}
