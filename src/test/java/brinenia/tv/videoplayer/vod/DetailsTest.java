/*
 * Tests the movie and series detail screens, the trailer screen and the long-press menus under
 * Robolectric. VodFixture supplies the test portal, the stored connection and the repository.
 * Tests download content through the fixture, open a screen with the extras it reads, and wait for
 * views or stored rows to change. They then check the intents the screen recorded or the rows it
 * wrote. Started screens, such as the player, are opened by hand from the recorded intent.
 */
package brinenia.tv.videoplayer.vod;

import static brinenia.tv.videoplayer.vod.VodFixture.bound;
import static brinenia.tv.videoplayer.vod.VodFixture.clickPopupEntry;
import static brinenia.tv.videoplayer.vod.VodFixture.longPressItem;
import static brinenia.tv.videoplayer.vod.VodFixture.shown;
import static brinenia.tv.videoplayer.vod.VodFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fof.android.vlcplayer.VLCPlayer;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.CategoriesActivity;
import brinenia.tv.videoplayer.ui.activities.MoviesSeriesDetailsActivity;
import brinenia.tv.videoplayer.ui.activities.SeasonsActivity;
import brinenia.tv.videoplayer.ui.activities.SeeMoreActivity;
import brinenia.tv.videoplayer.ui.activities.TrailerActivity;
import brinenia.tv.videoplayer.ui.activities.VideoPlayerActivity;
import brinenia.tv.videoplayer.ui.models.PlayerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Movie/series details, play, favourite, trailer, external player, cloud favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DetailsTest {
    /**
     * Fixture rebuilt for each test and closed after it.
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

    private MoviesSeriesDetailsActivity openDetails(String reqfor, String id) {
        // In these tests reqfor is Movies or Series, pos is always 0, and id names the item.
        return f.open(MoviesSeriesDetailsActivity.class, new Intent().putExtra("connectionInfoModel", f.connection)
                .putExtra("reqfor", reqfor).putExtra("pos", 0).putExtra("id", id));
    }

    @Test
    public void movieDetailsShowTheInfoPlayInTheInternalPlayerAndFavouriteIsStored() throws Exception {
        f.download("movie");
        MoviesSeriesDetailsActivity details = openDetails("Movies", "201");
        // The shown text is passed as the failure message, so a timeout prints what the screen did
        // show.
        assertTrue(shown(details).toString(), waitFor(() -> shown(details).contains("Director : Cleo")));
        assertTrue(shown(details).contains("A short sample film."));
        assertTrue(shown(details).contains("Release date : 2023-01-01"));

        details.findViewById(R.id.txt_playnow).performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        PlayerModel model = play.getParcelableExtra("player_model");
        // The stream url is built from the portal address, the connection's user and password, and
        // stream id 201 with an mp4 extension.
        assertEquals(f.portal.url() + "/movie/demo/demo123/201.mp4", model.getMedia_url());
        // Opened by hand from the recorded intent, since the start is only recorded.
        VideoPlayerActivity player = f.open(VideoPlayerActivity.class, play);
        VLCPlayer vlc = player.findViewById(R.id.vlc_player);
        assertTrue("the stream did not open", waitFor(() -> vlc.isPrepared));
        // Playback must leave exactly one history row for the connection.
        assertTrue("not in history", waitFor(() -> f.repo.listHistory(f.connection.getUid()).size() == 1));

        details.findViewById(R.id.txtadd_removefavorite).performClick();
        assertTrue(waitFor(() -> f.repo.getVodByStreamId("201").isFavourite()));
        // The favourite button's label switches to the remove text once the flag is stored.
        assertTrue(shown(details).contains(details.getString(R.string.str_remove_from_favourite)));
    }

    @Test
    public void seriesDetailsShowSeasonsAndOpenTheSeasonScreen() throws Exception {
        f.download("series");
        MoviesSeriesDetailsActivity details = openDetails("Series", "301");
        assertTrue(shown(details).toString(), waitFor(() -> shown(details).contains("Season 1")));
        assertTrue(shown(details).contains("Director : Eve"));
        details.findViewById(R.id.txt_playnow).performClick();
        Intent seasons = shadowOf(details).getNextStartedActivity();
        assertEquals(SeasonsActivity.class.getName(), seasons.getComponent().getClassName());
        // The series id is passed as a string extra named seriesid.
        assertEquals("301", seasons.getStringExtra("seriesid"));
    }

    /** Series info the portal doesn't have: one more try, then the loading placeholder gives way to the stored details. */
    @Test
    public void missingSeriesInfoEndsTheLoading() throws Exception {
        f.download("series");
        // The delete must succeed, or the portal would still serve the info this test takes away.
        assertTrue(new java.io.File(f.portal.dir, "series_info/301.json").delete());
        MoviesSeriesDetailsActivity details = openDetails("Series", "301");
        // A placeholder still visible after the wait means the loading never ended.
        assertTrue(waitFor(() -> details.findViewById(R.id.llplaceholder).getVisibility() == View.GONE));
    }

    @Test
    public void trailerPlaysTheStreamTheExtractorFinds() throws Exception {
        // Every media source reports a 1000 ms length and no prepare delay, so prepare can
        // complete on the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        TrailerActivity trailer = f.open(TrailerActivity.class, new Intent().putExtra("youtube_id", "sampletrailer"));
        assertTrue(waitFor(() -> trailer.prepared));
        // The player's data source must be the stream url the extractor produced for the sample
        // id.
        assertEquals(DataSource.toDataSource(trailer, Uri.parse("https://www.youtube.com/videoplayback/sampletrailer/22.mp4")),
                shadowOf(trailer.mediaPlayer).getDataSource());
    }

    /** A trailer id the site doesn't know: the code's "can't play" message, and the screen closes. */
    @Test
    public void unknownTrailerCannotPlay() throws Exception {
        TrailerActivity trailer = f.open(TrailerActivity.class, new Intent().putExtra("youtube_id", "nosuchvideo"));
        // Waits until the screen finishes itself.
        assertTrue(waitFor(trailer::isFinishing));
        assertEquals(trailer.getString(R.string.str_can_not_play), ShadowToast.getTextOfLatestToast());
    }

    /** An external player added in the settings is offered in the long-press menu and gets the stream. */
    @Test
    public void externalPlayerChosenInThePopupGetsTheStreamUrl() throws Exception {
        f.download("movie");
        // Registers an external player, so the long-press menu gets an entry shown under its
        // package name.
        f.addVlcPlayer();
        CategoriesActivity movies = f.open(CategoriesActivity.class, new Intent().putExtra("reqfor", "Movies")
                .putExtra("connectionInfoModel", f.connection).putExtra("titlename", "Movies"));
        assertTrue(waitFor(() -> bound(movies, "Sample Film")));
        longPressItem(movies, "Sample Film");
        // The entry is picked by the package name it shows.
        clickPopupEntry(movies, "org.videolan.vlc");
        Intent view = shadowOf(movies).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("org.videolan.vlc", view.getPackage());
        // The chosen player gets a view intent for its package, with the same stream url the
        // internal player uses.
        assertEquals(f.portal.url() + "/movie/demo/demo123/201.mp4", view.getDataString());

        // The grid screen for category 10 must offer the same entry.
        SeeMoreActivity grid = f.open(SeeMoreActivity.class, new Intent().putExtra("reqfor", "Movies").putExtra("id", "10"));
        assertTrue(waitFor(() -> shown(grid).contains("Sample Film")));
        longPressItem(grid, "Sample Film");
        clickPopupEntry(grid, "org.videolan.vlc");
        assertEquals("org.videolan.vlc", shadowOf(grid).getNextStartedActivity().getPackage());
    }

    /** With cloud_recent_fav "true" in the config, a favourite toggle is posted to cloud_recent_fav_url. */
    @Test
    public void favouriteIsSyncedToTheCloudWhenTheConfigSaysSo() throws Exception {
        // The flag is the string true, not a boolean, and the url is where favourite changes are
        // posted.
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson("{\"about_name\":\"Player\",\"cloud_recent_fav\":\"true\","
                + "\"cloud_recent_fav_url\":\"https://panel.example/cloud/favourites\"}");
        f.download("movie");
        SeeMoreActivity grid = f.open(SeeMoreActivity.class, new Intent().putExtra("reqfor", "Movies").putExtra("id", "10"));
        assertTrue(waitFor(() -> shown(grid).contains("Sample Film")));
        longPressItem(grid, "Sample Film");
        clickPopupEntry(grid, grid.getString(R.string.str_add_to_favourite));
        // The post is detected through the file the portal keeps for it.
        assertTrue("nothing posted", waitFor(() -> new java.io.File(f.portal.dir, "cloud_favourites.json").exists()));
        String sent = f.portal.read("cloud_favourites.json");
        // The body names the item as favorite_ followed by its stream id and marks it as a movie.
        assertTrue(sent, sent.contains("favorite_201") && sent.contains("\"movie\""));
        // The local flag is set as well as the cloud post.
        assertTrue(f.repo.getVodByStreamId("201").isFavourite());
    }
}
