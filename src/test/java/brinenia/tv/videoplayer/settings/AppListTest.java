/*
 * Registers an installed app whose main activity has a MAIN/LAUNCHER intent filter in
 * Robolectric's package manager. It then opens LoginActivity in app-list mode, finds that app in
 * the list adapter and clicks its row. The component of the next started activity must be the
 * registered main activity.
 */
package brinenia.tv.videoplayer.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.LoginActivity;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;
import io.neun.AppConstants;
import io.neun.AppListAdapter;
import io.neun.SettingsAppListFragment;

/** LoginActivity (reqfor TYPE_APP_LIST) lists the launchable apps and starts the chosen one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AppListTest {

    @Test
    public void launchableAppsAreListedAndTheChosenOneStarts() {
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.weather";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        // Makes the package known to the package manager; on its own it has no launchable activity
        // yet.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        ComponentName main = new ComponentName(app.packageName, app.packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity is registered first, and the MAIN/LAUNCHER filter is then attached to it,
        // so a launcher query returns this component.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);

        // The config the launcher stores before any screen opens.
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson("{\"app_mode\":\"full\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("reqfor", AppConstants.TYPE_APP_LIST);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // With reqfor TYPE_APP_LIST the activity's fragment is the app-list page.
        SettingsAppListFragment list = (SettingsAppListFragment) activity.fragment;
        // The adapter is set after the app list is loaded, so the test waits for it before reading
        // the list.
        SettingsSupport.waitFor(() -> list.appGrid.getAdapter() != null);
        List<ExternalPlayerModel> apps = ((AppListAdapter) list.appGrid.getAdapter()).apps;
        int position = 0;
        while (!app.packageName.equals(apps.get(position).getPlayer_package_name())) position++;
        SettingsSupport.clickItem(list.appGrid, position);
        // Clicking the row must start exactly the ComponentName registered above.
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
