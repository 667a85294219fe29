/*
 * Robolectric tests of the Follow button on the episode screen. Each test walks from a search for
 * Harbour Lights through the season list to EpisodeActivity, with HTTP routed to the local
 * TraktStub server and the calendar authority served by CalendarProviderStub. The test then
 * presses Follow and reads calendars and events back through the content resolver. The four tests
 * cover a first press, a repeated press, an already aired season, and a press made before the
 * episodes have loaded.
 */
package se.lorvaNor.tv_serie_follower;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import se.lorvaNor.stubs.CalendarProviderStub;
import se.lorvaNor.tv_serie_follower.utils.TvSeriesMethods;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @BeforeClass
    public static void pointHttpAtTheTraktStandIn() throws Exception {
        // TraktStub.start only starts its server once, so this class and TraktJobsTest share one
        // server and one proxy setting.
        TraktJobsTest.pointHttpAtTheTraktStandIn();
    }

    @Before
    public void setUp() {
        // AsyncTask background work then runs synchronously inside execute, so each HTTP load has
        // finished when the click that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A new provider instance is registered for each test, so every test starts with empty
        // calendar and event tables.
        Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
    }

    /** The episode screen of the given season row of Harbour Lights, its episodes loaded. */
    private static EpisodeActivity episodes(int seasonRow) {
        // Row 0 of the season list is Season 1 and row 1 is Season 2, because seasons are listed
        // in numeric order.
        SeasonActivity season = TraktJobsTest.seasons("Harbour Lights", 0);
        TraktJobsTest.click((ListView) season.findViewById(R.id.listView_seasons), seasonRow);
        return TraktJobsTest.next(season, EpisodeActivity.class);
    }

    /**
     * The first projected column doubles as the sort order, so events come back by DTSTART and
     * calendars by _ID.
     */
    private static Cursor query(Uri uri, String... projection) {
        return RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, projection, null, null, projection[0]);
    }

    @Test
    public void followAddsOneHourEventsForTheComingEpisodesToANewLocalCalendar() {
        episodes(0).findViewById(R.id.button_follow).performClick();
        assertEquals("Added to calender", ShadowToast.getTextOfLatestToast());

        Cursor calendars = query(Calendars.CONTENT_URI, Calendars._ID, Calendars.NAME, Calendars.ACCOUNT_TYPE);
        // The provider starts empty, so exactly one row means Follow created the app's own
        // calendar.
        assertEquals(1, calendars.getCount());
        calendars.moveToFirst();
        assertEquals("Tv-serie Follower", calendars.getString(1));
        assertEquals(CalendarContract.ACCOUNT_TYPE_LOCAL, calendars.getString(2));

        // Season 1 has "First Light", long aired, then two episodes far to come.
        Cursor events = query(Events.CONTENT_URI, Events.DTSTART, Events.DTEND, Events.TITLE,
                Events.DESCRIPTION, Events.CALENDAR_ID);
        // Only the two episodes still to air are written; the aired one is skipped.
        assertEquals(2, events.getCount());
        events.moveToFirst();
        // DTSTART is in milliseconds, and DTEND is 3600000 ms, one hour, after it.
        assertEquals(4102444800000L, events.getLong(0));
        assertEquals(4102444800000L + 3600000, events.getLong(1));
        // The event title is the series name with spaces turned into hyphens: "Harbour Lights"
        // becomes "Harbour-Lights".
        assertEquals("Harbour-Lights", events.getString(2));
        assertEquals("Episode :Spring Storm", events.getString(3));
        // Each event is tied to the new calendar through CALENDAR_ID.
        assertEquals(calendars.getLong(0), events.getLong(4));
        events.moveToNext();
        assertEquals("Episode :Open Water", events.getString(3));
    }

    @Test
    public void followPressedAgainAddsNothing() {
        EpisodeActivity episodes = episodes(0);
        episodes.findViewById(R.id.button_follow).performClick();
        episodes.findViewById(R.id.button_follow).performClick();

        // The second press only shows a toast; the event and calendar counts stay as they were
        // after the first press.
        assertEquals("Allready added", ShadowToast.getTextOfLatestToast());
        assertEquals(2, query(Events.CONTENT_URI, Events._ID).getCount());
        assertEquals(1, query(Calendars.CONTENT_URI, Calendars._ID).getCount());
    }

    @Test
    public void followOnASeasonThatHasAiredAddsNothing() {
        // Row 1 is Season 2, whose episodes have all aired.
        episodes(1).findViewById(R.id.button_follow).performClick();

        assertEquals("No future episodes", ShadowToast.getTextOfLatestToast());
        assertEquals(0, query(Events.CONTENT_URI, Events._ID).getCount());
    }

    @Test
    public void followBeforeTheEpisodesHaveLoadedLeavesTheSeasonToFollowLater() {
        SeasonActivity season = TraktJobsTest.seasons("Harbour Lights", 0);
        TraktJobsTest.click((ListView) season.findViewById(R.id.listView_seasons), 0);
        List<Runnable> loads = new ArrayList<>();
        // From here on, AsyncTask work is queued in loads instead of being run, so the episode
        // request is still pending when Follow is pressed.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // Clears any episodes that an earlier test left in the shared TvSeriesMethods list, so the
        // new screen starts with none.
        TvSeriesMethods.getInstance().clearEpisodeList();
        EpisodeActivity episodes = TraktJobsTest.next(season, EpisodeActivity.class);
        episodes.findViewById(R.id.button_follow).performClick();
        // With no episodes loaded, Follow finds nothing in the future and writes nothing.
        assertEquals("No future episodes", ShadowToast.getTextOfLatestToast());

        loads.forEach(Runnable::run);
        // Runs the queued loads, then idles the main looper so that their results are posted back
        // to the screen.
        shadowOf(Looper.getMainLooper()).idle();
        // The early press left nothing behind that blocks a later follow on the same screen.
        episodes.findViewById(R.id.button_follow).performClick();
        assertEquals("Added to calender", ShadowToast.getTextOfLatestToast());
        assertEquals(2, query(Events.CONTENT_URI, Events._ID).getCount());
    }
}
