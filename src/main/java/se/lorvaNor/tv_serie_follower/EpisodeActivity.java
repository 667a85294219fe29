/*
 * Shows the episodes of one season of a series and, when the follow button is pressed, adds each
 * upcoming episode to a local calendar as a one-hour event. onCreate reads the series index and
 * season from the intent, turns the title into a hyphenated form and starts a season request.
 * updateEpisodeList fills the list from the episode list held by the TvSeriesMethods singleton,
 * and the follow path reads the same list. The hyphenated title and the season together form the
 * preferences key that marks a season as already followed, and the title is also used as each
 * event's title.
 */
package se.lorvaNor.tv_serie_follower;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import se.lorvaNor.tv_serie_follower.utils.Episode;
import se.lorvaNor.tv_serie_follower.utils.SearchListAdapter;
import se.lorvaNor.tv_serie_follower.utils.TvSeriesMethods;
import se.lorvaNor.tv_seriefollower.URLHandler.JSONHandlerEpisode;

@SuppressLint("UseSparseArrays")
public class EpisodeActivity extends Activity implements OnClickListener {
	private ListView listView;
	/**
	 * Hyphenated title: used as the calendar event title and, joined with season, as the
	 * preferences key.
	 */
	private String serie;
	/**
	 * Calendar row id found on the latest follow click, or -1 when no calendar matched.
	 */
	private long calId;
	/**
	 * Seasons already followed, read afresh from preferences on each click under the key
	 * serie+season.
	 */
	private Set<String> episodeSet;
	private String season;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_episode);
		// The dialog goes into SerieActivity's static field, so this screen's dialog replaces
		// whatever reference was held there before.
		SerieActivity.pDialog = ProgressDialog.show(this, "", "Loading...");
		// Index into the shared series list, 0 when the extra is missing.
		int index = getIntent().getIntExtra("index", 0);
		findViewById(R.id.button_follow).setOnClickListener(this);
		serie = TvSeriesMethods.getInstance().getSerie(index).getTitle();
		// For example, "Two Words" becomes "Two-Words".
		serie = serie.replaceAll(" ", "-");
		season = getIntent().getStringExtra("season");
		String url = "http://api.trakt.tv/show/season.json/YOUR_TRAKT_API_KEY/"+serie+"/"+season;
		JSONHandlerEpisode uhe = new JSONHandlerEpisode();

		// The handler receives this activity together with the URL.
		uhe.searchEpisode(url, this);
	}

	public void updateEpisodeList() {

		ArrayList<Episode> episode = TvSeriesMethods.getInstance().getAllEpisodes();
		SearchListAdapter adapter = new SearchListAdapter(this,
				R.layout.list_episodes, episode, true, 1);
		listView = (ListView) findViewById(R.id.listview_episodes);

		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Preferences from getPreferences belong to this activity alone, and an empty set is the
		// default for a season never followed.
		episodeSet = this.getPreferences(Context.MODE_PRIVATE).getStringSet(serie+season, new HashSet<String>());
		
		
		switch (v.getId()) {
		case R.id.button_follow:
			// getCalendarId creates the calendar with this name when it is absent, then looks it
			// up.
			calId = getCalendarId("Tv-serie Follower");
			if (calId != -1) {
				// isDuplicate stores the season as followed when it is not found, so it is asked
				// only once there are future episodes to add. The later branch conditions call it
				// again and then see the season as already stored.
				if ((!hasNoFutureEpisodes()) && (!isDuplicate())) {
					Toast addedToast = Toast.makeText(this, "Added to calender", Toast.LENGTH_SHORT);
					addedToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 500);
					addedToast.show();
					Log.d("Not duplicate", "Not duplicate");
					loopTheEpisodes();
				} else if ((!hasNoFutureEpisodes()) && (isDuplicate())) {
					Toast duplicateToast = Toast.makeText(this, "Allready added", Toast.LENGTH_SHORT);
					duplicateToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 500);
					duplicateToast.show();
					Log.d("duplicate", "duplicate");
				}else if (hasNoFutureEpisodes()){
					Toast noFutureEpisodes = Toast.makeText(this, "No future episodes", Toast.LENGTH_SHORT);
					noFutureEpisodes.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 500);
					noFutureEpisodes.show();
				}
			}
			break;
		}
	}
	
	/**
	 * Loops through all episodes to create a calender event
	 */
	private void loopTheEpisodes(){
		// Passes every episode in the shared list, and createEvent skips those already aired.
		for (int i = 0; i < TvSeriesMethods.getInstance().episodeList.size(); i++) {
			createEvent(calId, TvSeriesMethods.getInstance().getEpisode(i));
			Log.d("arraylist2", TvSeriesMethods.getInstance().getEpisode(i).getEpisodeName());
		}
	}

	/**
	 * Creates an event on the calender
	 */
	private void createEvent(long calId, Episode ep) {
        // The date string holds Unix seconds, and a non-numeric value makes Long.parseLong throw
        // NumberFormatException. For example, "1400000000" becomes 1400000000000 ms.
        long timeStamp = Long.parseLong(ep.getDate());
        Date dt = new Date (timeStamp*1000);
        Date d = new Date();
        // Episodes airing at this moment or later get an event.
        if(!dt.before(d)){
        	Calendar cal = dateToCalendar(dt);
    		long start = cal.getTimeInMillis();
    		ContentValues values = new ContentValues();
    		values.put(Events.DTSTART, start);
    		// Every event lasts one hour.
    		values.put(Events.DTEND, start + DateUtils.HOUR_IN_MILLIS);
    		values.put(Events.TITLE, serie);
    		values.put(Events.CALENDAR_ID, calId);
    		// Every event uses this fixed zone, whatever the device zone is.
    		values.put(Events.EVENT_TIMEZONE, "America/New_York");
    		values.put(Events.DESCRIPTION, "Episode :"+ep.getEpisodeName() );
    		values.put(Events.ACCESS_LEVEL, Events.ACCESS_PRIVATE);
    		values.put(Events.SELF_ATTENDEE_STATUS, Events.STATUS_CONFIRMED);
    		values.put(Events.ALL_DAY, 0);
    		values.put(Events.ORGANIZER, "Tv-serie Follower");
    		values.put(Events.GUESTS_CAN_INVITE_OTHERS, 1);
    		values.put(Events.GUESTS_CAN_MODIFY, 1);
    		values.put(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);
    		// The insert goes to the calendar with id calId, which the follow click has just
    		// found.
    		Uri uri = getContentResolver().insert(Events.CONTENT_URI, values);
    		Long eventID = new Long(uri.getLastPathSegment());
        }
	}

	/**
	 * Get all the visible calenders from the phone
	 * 
	 * @return the names of the calendars
	 */
	@SuppressLint("NewApi")
	private ArrayList<String> getAllCalenders() {
		// Column order fixes the cursor indexes: index 0 is _ID and index 1 is Calendars.NAME, so
		// the list holds NAME values.
		String[] projection = new String[] { Calendars._ID, Calendars.NAME,
				Calendars.ACCOUNT_NAME, Calendars.ACCOUNT_TYPE };
		// Only visible calendars are returned, ordered by id.
		Cursor calCursor = getContentResolver().query(Calendars.CONTENT_URI,
				projection, Calendars.VISIBLE + " = 1", null,
				Calendars._ID + " ASC");
		ArrayList<String> calendars = new ArrayList<String>();
		if (calCursor.moveToFirst()) {
			do {
				final long id = calCursor.getLong(0);
				final String displayName = calCursor.getString(1);

				calendars.add(displayName);
				Log.d("Found calendar", id + "; " + displayName);
			} while (calCursor.moveToNext());
		}
		calCursor.close();
		return calendars;
	}

	/**
	 * Creates a calender if it hasnt been created
	 */
	private void createCalendar(String myAccountName) {
		ArrayList<String> calendars = getAllCalenders();
		// Compares against NAME values, the same column this method sets to myAccountName.
		if (!calendars.contains(myAccountName)) {
			ContentValues values = new ContentValues();
			values.put(Calendars.ACCOUNT_NAME, myAccountName);
			values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
			values.put(Calendars.NAME, myAccountName);
			values.put(Calendars.CALENDAR_DISPLAY_NAME, myAccountName);
			values.put(Calendars.CALENDAR_COLOR, Color.RED);
			values.put(Calendars.CALENDAR_ACCESS_LEVEL,
					Calendars.CAL_ACCESS_OWNER);
			values.put(Calendars.OWNER_ACCOUNT, myAccountName + " account");

			// CalendarContract lets only a sync adapter insert calendars, so the URI carries the
			// account parameters and CALLER_IS_SYNCADAPTER.
			Uri.Builder builder = Calendars.CONTENT_URI.buildUpon();
			builder.appendQueryParameter(Calendars.ACCOUNT_NAME,
					"se.tv-serie_follower");
			builder.appendQueryParameter(Calendars.ACCOUNT_TYPE,
					CalendarContract.ACCOUNT_TYPE_LOCAL);
			builder.appendQueryParameter(
					CalendarContract.CALLER_IS_SYNCADAPTER, "true");
			getContentResolver().insert(builder.build(), values);
		}
	}

	/**
	 * checks if the calender exists and collects it. If it cant find it it
	 * creates a new one.
	 * 
	 * @return the calendar id, or -1 if none was found
	 */
	private long getCalendarId(String myAccountName) {
		Log.d("Try to get calendar ", myAccountName);
		// Ensures the calendar exists before querying for its id.
		createCalendar(myAccountName);
		Log.d("Calendar collected: ", myAccountName);
		String[] projection = new String[] { Calendars._ID };
		// The two ? placeholders take the values in selArgs, in order.
		String selection = Calendars.ACCOUNT_NAME + " = ? " + "AND "
				+ Calendars.ACCOUNT_TYPE + " = ? ";
		// use the same values as above:
		String[] selArgs = new String[] { myAccountName,
				CalendarContract.ACCOUNT_TYPE_LOCAL };
		Cursor cursor = getContentResolver().query(Calendars.CONTENT_URI,
				projection, selection, selArgs, null);
		// The finally block closes the cursor on both return paths. The first matching row's id is
		// used.
		try {
			if (cursor.moveToFirst()) {
				return cursor.getLong(0);
			} else {
				return -1;
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * Converts a date to a Calendar.
	 */
	private Calendar dateToCalendar(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}
	
	/**
	 * Checks if the growing list has a season and show that the episodes from that season has
	 * been added to the calender. If not, the season is stored as added.
	 */
	private boolean isDuplicate(){
		// Works as a check that also writes: a miss stores the season, so any later call for the
		// same season returns true.
		boolean duplicate = false;
		
		// The contains check does not depend on i, and an empty set skips the loop and goes
		// straight to storing.
		for(int i = 0; i < episodeSet.size(); i++){
			if(episodeSet.contains(serie+season)){
				duplicate = true;
				return duplicate;
			}
		}
		
		episodeSet.add(serie+season);
		Log.d("episodeSet", episodeSet.toString());
		SharedPreferences prefs;
		prefs = getPreferences(Context.MODE_PRIVATE);
		// commit writes synchronously, so a later read on the next click sees the new entry.
		prefs.edit().putStringSet(serie+season, episodeSet).commit();
		return duplicate;
	}
	
	/**
	 * Checks if there are no future episodes
	 */
	private boolean hasNoFutureEpisodes(){
		// Uses a strict after-now test, while createEvent also accepts an airtime equal to now.
		boolean noFuture = true;
		
		for (int i = 0; i < TvSeriesMethods.getInstance().episodeList.size(); i++) {
			long timeStamp = Long.parseLong(TvSeriesMethods.getInstance().getEpisode(i).getDate());
			Date dt = new Date (timeStamp*1000);
			Date d = new Date();
			if(dt.after(d)){
				noFuture = false;
				return noFuture;
			}
		}
		
		return noFuture;
	}
}
