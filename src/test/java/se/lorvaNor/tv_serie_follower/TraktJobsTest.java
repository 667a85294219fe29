/*
 * Robolectric tests of the trakt-driven screens, from search through a series' info and seasons to
 * its episodes, with every HTTP request sent through a proxy to the local TraktStub server. The
 * static helpers type a search, start the next activity from its recorded intent, lay out a
 * ListView so that its rows exist, click rows, and read texts and image widths; FollowTest reuses
 * them. Tasks run on the test thread, and the main looper is idled wherever images and results are
 * posted back. Screens pass results through intent extras such as index and season, and through
 * the shared TvSeriesMethods lists.
 */
package se.lorvaNor.tv_serie_follower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import se.lorvaNor.stubs.TraktStub;
import se.lorvaNor.tv_serie_follower.utils.TvSeriesMethods;
import se.lorvaNor.tv_seriefollower.URLHandler.UrlSeasonHandler;

@RunWith(RobolectricTestRunner.class)
public class TraktJobsTest {

    @BeforeClass
    public static void pointHttpAtTheTraktStandIn() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        // HTTP requests through java.net.URL honour these proxy properties, so the app's
        // api.trakt.tv URLs reach the local server unchanged, and the server answers them by path.
        System.setProperty("http.proxyPort", String.valueOf(TraktStub.start()));
    }

    @Before
    public void runTasksAtOnce() {
        // AsyncTask background work runs synchronously inside execute, so a test sees the results
        // right after the call that starts the task.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Types the title in MainActivity, presses Search and returns the intent that it starts. */
    static Intent search(String title) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((EditText) main.findViewById(R.id.editText_searchfield)).setText(title);
        main.findViewById(R.id.button_search).performClick();
        // This is null when MainActivity started nothing, as with a one-character query.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the activity that `from` has started, which must be of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call consumes one recorded intent, so two calls in a row need two started
        // activities.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so it has already started its
        // own loads when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the list out, lets the images that its rows load arrive and returns the row. */
    static View row(ListView list, int position) {
        // The first idle delivers pending adapter updates.
        shadowOf(Looper.getMainLooper()).idle();
        // A ListView creates no child views until it has been measured and laid out; 480 by 2000
        // pixels gives room for the few rows the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // The second idle lets the image loads started by the new rows post their bitmaps.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts visible children, which match adapter positions here only because the
        // list is never scrolled.
        return list.getChildAt(position);
    }

    static void click(ListView list, int position) {
        // The position is passed as both position and id, so an item listener that reads either
        // one gets the row.
        list.performItemClick(row(list, position), position, position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int imageWidth(View view, int id) {
        // The bitmap width shows which image arrived: in these tests 30 means a poster and 64 an
        // episode screen.
        return ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    /** Searches, opens the info screen of the given row and presses its Seasons button. */
    static SeasonActivity seasons(String title, int position) {
        SerieActivity series = Robolectric.buildActivity(SerieActivity.class, search(title)).setup().get();
        click((ListView) series.findViewById(R.id.listView_tvseries), position);
        LorvaNorInfoActivity info = next(series, LorvaNorInfoActivity.class);
        info.findViewById(R.id.button_seasons).performClick();
        return next(info, SeasonActivity.class);
    }

    @Test
    public void searchListsTheMatchingShowsWithTheirPosters() {
        Intent intent = search("Harbour Lights");
        // The search text is handed on lower-cased, with spaces turned into hyphens.
        assertEquals("harbour-lights", intent.getStringExtra("searchText"));

        SerieActivity series = Robolectric.buildActivity(SerieActivity.class, intent).setup().get();
        ListView list = series.findViewById(R.id.listView_tvseries);
        // The server's search matches titles that hold every word, so only one show fits.
        assertEquals(1, list.getCount());
        View row = row(list, 0);
        // The row joins title and rating: a percentage of 85, read as a double, shows as 85.0.
        assertEquals("Harbour Lights\nRating:85.0/100", text(row, R.id.lorvaNorName));
        assertEquals(30, imageWidth(row, R.id.lorvaNorImage));
    }

    @Test
    public void aSearchThatFindsNothingGoesBackToMainWithAToast() {
        SerieActivity series = Robolectric.buildActivity(SerieActivity.class, search("no such show")).setup().get();
        // With no hits, SerieActivity starts MainActivity with serieNotFound set, and MainActivity
        // then shows the toast.
        Intent back = shadowOf(series).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("serieNotFound", false));

        Robolectric.buildActivity(MainActivity.class, back).setup();
        assertEquals("No such serie", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClickedSerieShowsItsInfoAndItsSeasonsButtonHandsOnItsPosition() {
        SerieActivity series = Robolectric.buildActivity(SerieActivity.class, search("harbour")).setup().get();
        // "harbour" matches more than one show; row 1 is the second of them.
        click((ListView) series.findViewById(R.id.listView_tvseries), 1);
        LorvaNorInfoActivity info = next(series, LorvaNorInfoActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("A pilot guides ships into a busy port.", text(info.getWindow().getDecorView(),
                R.id.textView_info_about_serie));
        assertEquals(30, imageWidth(info.getWindow().getDecorView(), R.id.imageView_serieLog));
        info.findViewById(R.id.button_seasons).performClick();
        // The Seasons button forwards the clicked row's position as the index extra.
        assertEquals(1, shadowOf(info).getNextStartedActivity().getIntExtra("index", -1));
    }

    @Test
    public void seasonsAreListedInNumericOrderWithoutSeasonZero() {
        ListView list = seasons("Harbour Lights", 0).findViewById(R.id.listView_seasons);
        assertEquals(3, list.getCount());
        assertEquals("Season 1", text(row(list, 0), R.id.seasonName));
        assertEquals("Season 2", text(row(list, 1), R.id.seasonName));
        // Seasons are sorted as numbers, so Season 10 follows Season 2; string order would put it
        // before.
        assertEquals("Season 10", text(row(list, 2), R.id.seasonName));
    }

    @Test
    public void aSerieWithoutSeasonsGoesBackToItsOwnInfoScreen() {
        // The second "harbour" hit has no seasons, so SeasonActivity sends the user back to that
        // show's info screen with seasonNotFound set and the list position in whereInList.
        Intent back = shadowOf(seasons("harbour", 1)).getNextStartedActivity();
        assertEquals(LorvaNorInfoActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("seasonNotFound", false));
        assertEquals(1, back.getIntExtra("whereInList", -1));
        // The progress dialog is dismissed on this path too.
        assertFalse(SerieActivity.pDialog.isShowing());
    }

    @Test
    public void aClickedSeasonListsItsEpisodes() {
        SeasonActivity season = seasons("Captain's Log", 0);
        click((ListView) season.findViewById(R.id.listView_seasons), 0);
        EpisodeActivity episodes = next(season, EpisodeActivity.class);

        View row = row((ListView) episodes.findViewById(R.id.listview_episodes), 0);
        // The row text is "Episode: ", then the episode number, a space and the title.
        assertEquals("Episode: 1 Cast Off", text(row, R.id.episodeName));
        // Only the prefix is checked; the formatted date that follows it is not compared.
        assertTrue(text(row, R.id.episodeAirDate).startsWith("AirDate: "));
        assertEquals("The voyage begins.", text(row, R.id.episodeOverView));
        assertEquals(64, imageWidth(row, R.id.episodeImage));
    }

    @Test
    public void aSeasonWithoutEpisodesOrThatFailsToLoadShowsAnEmptyListAndClosesTheDialog() {
        SeasonActivity season = seasons("Harbour Lights", 0);
        // Row 2 is Season 10, which has no episodes.
        click((ListView) season.findViewById(R.id.listView_seasons), 2);
        EpisodeActivity none = next(season, EpisodeActivity.class);
        assertFalse(SerieActivity.pDialog.isShowing());
        assertEquals(0, ((ListView) none.findViewById(R.id.listview_episodes)).getAdapter().getCount());

        // Season 1's episodes are loaded; the request for season 3, which the stand-in lacks, fails.
        click((ListView) season.findViewById(R.id.listView_seasons), 0);
        // Opening Season 1 first fills the shared episode list, so the empty list after the failed
        // load shows that a failure leaves none of Season 1's episodes behind.
        next(season, EpisodeActivity.class);
        // The server has no season 3 for this show, so the request gets a 404 JSON object instead
        // of an array.
        Intent failing = new Intent().putExtra("index", 0).putExtra("season", "3");
        EpisodeActivity failed = Robolectric.buildActivity(EpisodeActivity.class, failing).setup().get();
        assertFalse(SerieActivity.pDialog.isShowing());
        assertEquals(0, ((ListView) failed.findViewById(R.id.listview_episodes)).getAdapter().getCount());
    }

    @Test
    public void theOlderSearchScreenListsTheShowsAndOpensTheirInfo() {
        Intent intent = new Intent().putExtra("searchText", "harbour-lights");
        // The older SearchActivity takes the text already as a slug and searches through
        // UrlHandler.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ListView list = search.findViewById(R.id.listView_tvseries);
        assertEquals("Harbour Lights\nRating:85.0/100", text(row(list, 0), R.id.lorvaNorName));

        click(list, 0);
        LorvaNorInfoActivity info = next(search, LorvaNorInfoActivity.class);
        // Row 0 is Harbour Lights, so its info screen shows that show's overview.
        assertEquals("A lighthouse keeper's family runs a small harbour town.",
                text(info.getWindow().getDecorView(), R.id.textView_info_about_serie));
    }

    @Test
    public void theOlderSeasonLoaderFillsTheSeasonListAndRefreshesTheActivity() {
        SeasonActivity season = seasons("Harbour Lights", 0);
        // Captain's Log has one season; the handler replaces the shared seasonList and refreshes
        // the given activity.
        new UrlSeasonHandler().searchSerie("captains-log", season, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Only Captain's Log's season remains, so the list was replaced, not added to after
        // Harbour Lights' three seasons.
        assertEquals(Arrays.asList("Season 1"), TvSeriesMethods.getInstance().seasonList);
        ListView list = season.findViewById(R.id.listView_seasons);
        assertEquals(1, list.getCount());
        assertEquals("Season 1", list.getItemAtPosition(0));

        // A request that fails leaves an empty list.
        new UrlSeasonHandler().searchSerie("no-such-show", season, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getCount());
    }
}
