/*
 * Exercises SearchFavActivity's three modes, Search, Favorites and History, each chosen by the
 * "from" extra and opened through the fixture with the same text as the title. Search tests type
 * into the screen's box and check which names the list shows. The favourites and history test
 * stores entries through the repository or CommonMethods, then opens a new screen to read them.
 * Chosen items are checked through the intent the activity records: the details screen, or an
 * ACTION_VIEW intent sent to an external player.
 */
package brinenia.tv.videoplayer.vod;

import static brinenia.tv.videoplayer.vod.VodFixture.clickItem;
import static brinenia.tv.videoplayer.vod.VodFixture.clickPopupEntry;
import static brinenia.tv.videoplayer.vod.VodFixture.isShown;
import static brinenia.tv.videoplayer.vod.VodFixture.longPressItem;
import static brinenia.tv.videoplayer.vod.VodFixture.shown;
import static brinenia.tv.videoplayer.vod.VodFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.activities.MoviesSeriesDetailsActivity;
import brinenia.tv.videoplayer.ui.activities.SearchFavActivity;

import io.neun.CommonMethods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Search, Favorites and History from the dashboard (SearchFavActivity with "from" = the menu name). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SearchFavTest {
    /**
     * Recreated before each test, so no stored favourites, history or players carry over between
     * tests.
     */
    private VodFixture f;

    @Before
    public void setUp() throws Exception {
        f = new VodFixture();
    }

    @After
    public void tearDown() {
        f.close();
    }

    private SearchFavActivity open(String from) {
        // The menu name doubles as the title extra, as the dashboard passes it.
        return f.open(SearchFavActivity.class, new Intent().putExtra("from", from).putExtra("titlename", from));
    }

    /** With nothing stored yet the screen downloads live, VOD and series itself; typed text finds films and series. */
    @Test
    public void searchFindsMoviesAndSeriesByTypedText() throws Exception {
        SearchFavActivity search = open("Search");
        // Waits until the activity has set its public refreshListener before typing, so the text
        // reaches a list that is ready to filter.
        assertTrue("no search screen", waitFor(() -> search.refreshListener != null));
        EditText box = search.findViewById(R.id.et_search);
        box.setText("Sample");
        assertTrue(shown(search).toString(), waitFor(() -> shown(search).contains("Sample Film") && shown(search).contains("Sample Show")));
        // "News One" does not contain the typed text, so it must be left out of the results.
        assertFalse(shown(search).contains("News One"));
        clickItem(search, "Sample Film");
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(MoviesSeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        // 201 is the stream id of Sample Film in the portal's VOD list.
        assertEquals("201", details.getStringExtra("id"));

        // Text that matches nothing must show the empty-state view and drop the earlier hit.
        box.setText("zzz");
        assertTrue(waitFor(() -> isShown(search, R.id.text_no_data_found)));
        assertFalse(shown(search).contains("Sample Film"));
    }

    /** An external player added in the settings is offered in the search's long-press menu and gets the stream. */
    @Test
    public void externalPlayerChosenInTheSearchMenuGetsTheStreamUrl() throws Exception {
        f.download("movie");
        // Must be stored before the screen opens for the player to be offered in its long-press
        // menu.
        f.addVlcPlayer();
        SearchFavActivity search = open("Search");
        assertTrue("no search screen", waitFor(() -> search.refreshListener != null));
        ((EditText) search.findViewById(R.id.et_search)).setText("Sample");
        assertTrue(waitFor(() -> shown(search).contains("Sample Film")));
        longPressItem(search, "Sample Film");
        // The popup entry is found by the text it shows, here the package name.
        clickPopupEntry(search, "org.videolan.vlc");
        Intent view = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("org.videolan.vlc", view.getPackage());
        // The expected URL is built from the portal's base URL, the movie path, and the stream id
        // 201 with its mp4 extension.
        assertEquals(f.portal.url() + "/movie/demo/demo123/201.mp4", view.getDataString());
    }

    @Test
    public void favouritesAndHistoryListWhatWasStored() throws Exception {
        f.download("movie");
        f.download("series");
        // Nothing is marked as a favourite yet, so only the empty-state view is expected.
        SearchFavActivity emptyFavourites = open("Favorites");
        assertTrue(waitFor(() -> isShown(emptyFavourites, R.id.text_no_data_found)));

        // The favourite is stored for the current connection's uid, which is the value download()
        // reloaded.
        f.repo.setSeriesFavourite(f.connection.getUid(), "301", true);
        // A new screen is opened so its list is read after the change, rather than reusing the
        // first one.
        SearchFavActivity favourites = open("Favorites");
        assertTrue(shown(favourites).toString(), waitFor(() -> shown(favourites).contains("Sample Show")));
        assertFalse(shown(favourites).contains("Sample Film"));

        CommonMethods.saveToHistory(f.app, f.connection, f.repo.getVodByStreamId("201"));
        // Waits until the history write shows up in the repository before opening the History
        // screen.
        assertTrue(waitFor(() -> !f.repo.listHistory(f.connection.getUid()).isEmpty()));
        SearchFavActivity history = open("History");
        assertTrue(shown(history).toString(), waitFor(() -> shown(history).contains("Sample Film")));
        List<String> texts = shown(history);
        // Only the saved film is in history, so the series must not appear.
        assertFalse(texts.contains("Sample Show"));
    }
}
