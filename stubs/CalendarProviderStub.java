/*
 * Stand-in for the device's calendar provider (authority com.android.calendar), which Robolectric
 * lacks: calendars and events kept in an SQLite database with the columns that the app writes,
 * `visible` 1 by default as on a device. The tests register it with
 * Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY).
 */
package se.lorvaNor.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

public class CalendarProviderStub extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (" + Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + String.join(", ", Calendars.ACCOUNT_NAME, Calendars.ACCOUNT_TYPE, Calendars.NAME,
                        Calendars.CALENDAR_DISPLAY_NAME, Calendars.CALENDAR_COLOR,
                        Calendars.CALENDAR_ACCESS_LEVEL, Calendars.OWNER_ACCOUNT)
                + ", " + Calendars.VISIBLE + " INTEGER NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE events (" + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + String.join(", ", Events.CALENDAR_ID, Events.TITLE, Events.DESCRIPTION, Events.DTSTART,
                        Events.DTEND, Events.EVENT_TIMEZONE, Events.ACCESS_LEVEL, Events.SELF_ATTENDEE_STATUS,
                        Events.ALL_DAY, Events.ORGANIZER, Events.GUESTS_CAN_INVITE_OTHERS,
                        Events.GUESTS_CAN_MODIFY, Events.AVAILABILITY) + ")");
        return true;
    }

    /** The table of content://com.android.calendar/calendars or /events, sync-adapter parameters or not. */
    private static String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!table.equals("calendars") && !table.equals("events")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates throw here, whereas the device's calendar provider changes the matching rows.
        throw new UnsupportedOperationException("the app updates no calendar row");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes throw here, whereas the device's calendar provider removes the matching rows.
        throw new UnsupportedOperationException("the app deletes no calendar row");
    }
}
