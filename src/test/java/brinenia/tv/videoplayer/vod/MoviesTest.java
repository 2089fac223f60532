/*
 * Drives the Movies and Series screens in Robolectric against a local test portal, from the
 * category rows through the see-more grid to the details screen. Each test builds a fresh
 * VodFixture in setUp, which tearDown closes, and usually serves films before opening a screen.
 * Started activities are not launched by Robolectric, so each hop reads the recorded intent and,
 * where the flow goes on, opens it through the fixture. Screen contents are checked by polling:
 * waitFor idles the main looper until the texts, bound tiles or poster colours appear.
 */
package brinenia.tv.videoplayer.vod;

import static brinenia.tv.videoplayer.vod.VodFixture.bound;
import static brinenia.tv.videoplayer.vod.VodFixture.clickItem;
import static brinenia.tv.videoplayer.vod.VodFixture.isShown;
import static brinenia.tv.videoplayer.vod.VodFixture.layout;
import static brinenia.tv.videoplayer.vod.VodFixture.shown;
import static brinenia.tv.videoplayer.vod.VodFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.activities.CategoriesActivity;
import brinenia.tv.videoplayer.ui.activities.DetailedCategoryActivity;
import brinenia.tv.videoplayer.ui.activities.MoviesSeriesDetailsActivity;
import brinenia.tv.videoplayer.ui.activities.SeeMoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Movies and Series from the dashboard (CategoriesActivity), "see more" (SeeMoreActivity), the category grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MoviesTest {
    /**
     * Fresh per test; its open() records every screen so close() can destroy them along with the
     * database.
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

    /** Eleven films in category 10 "Films" with the served poster: more than a row's ten, so the row ends in a "More" tile. */
    private void elevenFilms() throws Exception {
        // Builds the vod_streams.json array by hand so the count, names, ids and category are all
        // fixed by the test.
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 11; i++) {
            // Names are zero-padded, giving "Film 01" to "Film 11", so text order matches number
            // order. Stream ids are 200 + i, so Film 11 has id 211, which the details intent must
            // carry.
            json.append(i > 1 ? "," : "").append("{\"num\":").append(i).append(",\"name\":\"Film ").append(i < 10 ? "0" : "").append(i)
                    .append("\",\"stream_type\":\"movie\",\"stream_id\":").append(200 + i)
                    .append(",\"stream_icon\":\"http://panel.example/images/movie.png\",\"added\":\"").append(1700000000 + i).append("\",\"category_id\":\"10\",\"container_extension\":\"mp4\"}");
        }
        // Overwrites what the portal serves, so this must come before download() fetches it.
        f.portal.write("vod_streams.json", json.append("]").toString());
        // Runs FetchDataActivity until it starts its next screen, then reloads the stored
        // connection, which later screens receive.
        f.download("movie");
    }

    /** A portal that can't serve the film categories: one more try, then the screen closes. */
    @Test
    public void failingMovieCategoriesCloseTheScreenAfterOneRetry() throws Exception {
        // The assert makes the test fail loudly if the portal had no such file to delete.
        assertTrue(new java.io.File(f.portal.dir, "vod_categories.json").delete());
        CategoriesActivity movies = openCategories("Movies");
        // Only the end state is checked: within waitFor's polling, up to 150 rounds of 50 ms, the
        // activity must be finishing.
        assertTrue(waitFor(movies::isFinishing));
    }

    /**
     * Both the request kind and the title use the same menu name, such as "Movies" or "Series".
     * The stored connection is passed too.
     */
    private CategoriesActivity openCategories(String reqfor) {
        return f.open(CategoriesActivity.class, new Intent().putExtra("reqfor", reqfor)
                .putExtra("connectionInfoModel", f.connection).putExtra("titlename", reqfor));
    }

    /** Also: the tiles show the served poster, loaded by Picasso (rows) and Glide (grid); Glide's scaling draws need real graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void moviesShowCategoryRowsAndMoreOpensTheWholeCategory() throws Exception {
        elevenFilms();
        CategoriesActivity activity = openCategories("Movies");
        // Tile names are hidden in the rows, so bound() looks for any bound tile with the text,
        // whether or not it is visible. The "All( 11 )" header is visible, so shown() is used for
        // it.
        assertTrue(shown(activity).toString(), waitFor(() -> bound(activity, "Film 01") && shown(activity).contains("All( 11 )")));
        // The first argument is only the failure message: the poster state at the time the assert
        // runs.
        assertTrue(posterOf(activity, "Film 01"), waitFor(() -> posterOf(activity, "Film 01").equals(SERVED_POSTER)));
        // listItem returns the RecyclerView child, so its parent is the row that holds the film
        // tiles.
        RecyclerView row = (RecyclerView) VodFixture.listItem(activity.getWindow().getDecorView(), "Film 01").getParent();
        // The row binds only what is on screen, so scrolling to the last position is needed before
        // the "More" tile can be found.
        row.scrollToPosition(row.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> bound(activity, "More 11 Movies")));
        clickItem(activity, "More 11 Movies");
        Intent seeMore = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeeMoreActivity.class.getName(), seeMore.getComponent().getClassName());
        assertEquals("Movies", seeMore.getStringExtra("reqfor"));

        // The intent is copied, and its class is set again in f.open, so the extras that
        // CategoriesActivity put in reach the grid unchanged.
        SeeMoreActivity grid = f.open(SeeMoreActivity.class, seeMore);
        assertTrue(shown(grid).toString(), waitFor(() -> shown(grid).contains("Film 11")));
        assertTrue(posterOf(grid, "Film 11"), waitFor(() -> posterOf(grid, "Film 11").equals(SERVED_POSTER)));
        clickItem(grid, "Film 11");
        Intent details = shadowOf(grid).getNextStartedActivity();
        assertEquals(MoviesSeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        // 200 + 11 = 211, the stream id that elevenFilms gave Film 11.
        assertEquals("211", details.getStringExtra("id"));
        assertEquals("Movies", details.getStringExtra("reqfor"));
    }

    /** The colour of the served movie.png (one solid colour; the bundled cover_vod differs). */
    private static final String SERVED_POSTER = "#ff3366cc";

    /** What the poster view of the tile showing the text holds: the colour of its bitmap's centre, else the drawable. */
    private static String posterOf(Activity activity, String text) {
        // Forces a measure and layout pass so the grid or row has bound the tile before it is
        // searched.
        layout(activity);
        View tile = VodFixture.listItem(activity.getWindow().getDecorView(), text);
        // A missing tile gives a null drawable, so the method returns "null" rather than throwing,
        // and waitFor can keep polling.
        Drawable d = tile == null ? null : ((ImageView) tile.findViewById(R.id.media_image)).getDrawable();
        if (!(d instanceof BitmapDrawable)) return String.valueOf(d);
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Integer.toHexString of an opaque ARGB pixel gives eight lowercase digits, the form
        // SERVED_POSTER is written in.
        return "#" + Integer.toHexString(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }

    /** The see-more grid sorts Z-A by its sort dialog, filters by typed text, says so when nothing matches, and shows all again on no text. */
    @Test
    public void seeMoreGridSortsAndSearches() throws Exception {
        elevenFilms();
        // The grid is opened directly with category id "10", the one every film in elevenFilms
        // has.
        SeeMoreActivity grid = f.open(SeeMoreActivity.class, new Intent().putExtra("reqfor", "Movies").putExtra("id", "10"));
        assertTrue(waitFor(() -> shown(grid).contains("Film 01")));
        grid.findViewById(R.id.btn_sorting_option).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.ll_za).performClick();
        // The OK button's id comes from the vlcplayer library's R class, not the app's.
        sort.findViewById(com.fof.android.vlcplayer.R.id.btn_ok).performClick();
        assertTrue(shown(grid).toString(), waitFor(() -> firstFilm(grid).equals("Film 11")));

        EditText search = grid.findViewById(R.id.et_search);
        // The typed text is lowercase while the name is "Film 03", so this also checks that
        // matching ignores case.
        search.setText("film 03");
        assertTrue(shown(grid).toString(), waitFor(() -> !shown(grid).contains("Film 11") && shown(grid).contains("Film 03")));
        search.setText("zzz");
        assertTrue(waitFor(() -> isShown(grid, R.id.text_no_data_found)));
        // Clearing the box must both hide the empty-state text and bring back all films, including
        // Film 11.
        search.setText("");
        assertTrue(waitFor(() -> !isShown(grid, R.id.text_no_data_found) && shown(grid).contains("Film 11")));
    }

    /**
     * Takes the first "Film " text in view-tree order. It returns an empty string when none is
     * bound, so the equals check in waitFor simply fails and polling goes on.
     */
    private static String firstFilm(SeeMoreActivity grid) {
        for (String t : shown(grid)) if (t.startsWith("Film ")) return t;
        return "";
    }

    @Test
    public void seriesShowInCategoryRowsAndOpenTheirDetails() throws Exception {
        // Series come from the portal's own files, so only the download is needed, with no custom
        // JSON.
        f.download("series");
        CategoriesActivity activity = openCategories("Series");
        assertTrue(shown(activity).toString(), waitFor(() -> bound(activity, "Sample Show")));
        clickItem(activity, "Sample Show");
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviesSeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Series", details.getStringExtra("reqfor"));
        // "301" is the series id the portal serves for Sample Show, the same id SeasonsTest opens.
        assertEquals("301", details.getStringExtra("id"));
    }

    /** DetailedCategoryActivity with the extras its code reads shows the category's films. */
    @Test
    public void categoryGridShowsTheCategorysFilms() throws Exception {
        elevenFilms();
        // Passes only reqfor, id and catname, with no connection extra.
        DetailedCategoryActivity activity = f.open(DetailedCategoryActivity.class,
                new Intent().putExtra("reqfor", "Movies").putExtra("id", "10").putExtra("catname", "Films"));
        assertTrue(shown(activity).toString(), waitFor(() -> {
            List<String> texts = shown(activity);
            return texts.contains("Film 01") && texts.contains("Film 11");
        }));
    }
}
