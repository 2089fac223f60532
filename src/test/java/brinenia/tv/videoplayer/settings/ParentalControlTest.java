/*
 * Tests the parental PIN and category locking. setUp logs in and stores two movies, "Action" in
 * category "1" and "Kids" in category "2". In the first test no PIN is stored, so opening the
 * Movies page shows a create-PIN dialog. A three-digit PIN is refused and a four-digit one is
 * saved and opens the parental control page, where clicking a category row locks and then unlocks
 * it. The second test stores "1234", checks that a wrong PIN keeps the dialog with an error, and
 * uses the right PIN to reach change-PIN, where a wrong old PIN leaves the stored PIN as it was.
 */
package brinenia.tv.videoplayer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.tv.sansat.launcher.player.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import io.neun.ParentalControlFragment;
import io.neun.SettingFragment;

/** Parental PIN (create, ask, change) and locking categories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ParentalControlTest {
    /**
     * Set in setUp; its uid tags the stored movies and is the key for the repository queries in
     * the tests.
     */
    private ConnectionInfoModel connection;
    private ContentRepository repo;

    @Before
    public void setUp() throws Exception {
        connection = SettingsSupport.login(TestPortal.start(), "{\"app_mode\":\"full\"}");
        repo = ContentRepository.initInstance(RuntimeEnvironment.getApplication());
        List<VodModel> vods = new ArrayList<>();
        vods.add(vod("201", "Action", "1"));
        vods.add(vod("202", "Kids", "2"));
        // Stored before any screen opens, so the parental page's movie grid has categories to
        // show.
        repo.saveVods(vods);
    }

    @After
    public void tearDown() {
        SettingsSupport.closeDatabase();
    }

    @Test
    public void pinIsCreatedByTheRulesThenAMovieCategoryLocksAndUnlocks() {
        SettingActivity activity = SettingsSupport.open(1, "Movies");
        // With no PIN stored, the create-PIN dialog is the latest dialog right after the page
        // opens.
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.sp_et_password, "123");
        type(add, R.id.sp_et_confirm_password, "123");
        add.findViewById(R.id.sp_btn_ok).performClick();
        assertNull("three digits are refused", MyApplication.getInstance().getPrefManager().getParentalPassword());
        // No page opens while the PIN is refused.
        assertNull(activity.currentFragment);

        // The same dialog is reused because it stays open after the refusal.
        type(add, R.id.sp_et_password, "1234");
        type(add, R.id.sp_et_confirm_password, "1234");
        add.findViewById(R.id.sp_btn_ok).performClick();
        assertEquals("1234", MyApplication.getInstance().getPrefManager().getParentalPassword());

        // Only after a PIN is accepted does the activity show the parental control page.
        ParentalControlFragment fragment = (ParentalControlFragment) activity.currentFragment;
        SettingsSupport.waitFor(() -> fragment.vodAdapter != null);
        // The category is read from the grid's first item, so the check doesn't depend on which of
        // "1" and "2" is listed first.
        String category = ((VodModel) fragment.vodItems.get(0)).getCategory_id();
        SettingsSupport.clickItem(fragment.moviesGrid, 0);
        // The first click on the row sets the lock on the movies of that category; the first
        // stored movie of the category is checked.
        SettingsSupport.waitFor(() -> repo.getVodsByCategory(connection.getUid(), category).get(0).isParental_control());
        SettingsSupport.clickItem(fragment.moviesGrid, 0);
        // A second click on the same row clears the lock again.
        SettingsSupport.waitFor(() -> !repo.getVodsByCategory(connection.getUid(), category).get(0).isParental_control());
    }

    @Test
    public void wrongPinIsRefusedAndTheRightOneLeadsToChangePin() {
        MyApplication.getInstance().getPrefManager().setParentalPassword("1234");
        SettingActivity activity = SettingsSupport.open(0, "Settings");
        SettingFragment settings = (SettingFragment) activity.currentFragment;
        // Row 3 of the settings list asks for the PIN, since one is stored.
        SettingsSupport.clickItem(settings.vgSettingList, 3);
        Dialog ask = ShadowDialog.getLatestDialog();
        type(ask, R.id.sp_et_password, "0000");
        ask.findViewById(R.id.sp_btn_ok).performClick();
        // assertSame shows that no new dialog was opened after the wrong PIN.
        assertSame("a wrong PIN opens nothing", ask, ShadowDialog.getLatestDialog());
        assertTrue(ask.isShowing());
        assertNotNull(((EditText) ask.findViewById(R.id.sp_et_password)).getError());

        type(ask, R.id.sp_et_password, "1234");
        ask.findViewById(R.id.sp_btn_ok).performClick();
        // The right PIN closes the dialog; the next latest dialog is the one with the change-PIN
        // link.
        assertFalse(ask.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_changepass).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        // "1111" differs from the stored "1234", so this attempt must be refused.
        type(change, R.id.et_oldpass, "1111");
        type(change, R.id.sp_et_password, "5678");
        type(change, R.id.sp_et_confirm_password, "5678");
        change.findViewById(R.id.sp_btn_ok).performClick();
        assertEquals("a wrong old PIN changes nothing", "1234", MyApplication.getInstance().getPrefManager().getParentalPassword());
        // The new-PIN fields still hold "5678" from the refused attempt, so only the old PIN is
        // typed again.
        type(change, R.id.et_oldpass, "1234");
        change.findViewById(R.id.sp_btn_ok).performClick();
        assertEquals("5678", MyApplication.getInstance().getPrefManager().getParentalPassword());
    }

    /**
     * Sets the field text directly, with no key events, before the OK button is clicked.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Builds an unsaved movie for the logged-in connection, so it needs connection to be set; the
     * name comes from the category, e.g. "Action film".
     */
    private VodModel vod(String id, String category, String categoryId) {
        VodModel v = new VodModel();
        v.setConnection_id(connection.getUid());
        v.setName(category + " film");
        v.setStream_id(id);
        v.setStream_type("movie");
        v.setCategory_id(categoryId);
        v.setCategory_name(category);
        return v;
    }
}
