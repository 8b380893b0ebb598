/*
 * Stores pinned line journeys and their stop visits in a local SQLite database through
 * SQLiteOpenHelper. Each journey row is keyed by its journey link and owns visit rows that point
 * back to it. onConfigure turns on foreign keys, so deleting a journey, whether by removeJourney
 * or by expiry, cascades to its visits. addJourney overwrites a journey and rewrites its visits.
 * getAllJourneys purges expired journeys and then rebuilds each remaining one with its visits
 * sorted by time, while getJourney and isSaved look up a single link. onUpgrade moves older
 * databases through versioned steps, and some of those steps drop and recreate both tables.
 */
package com.fensanix.moose.ui.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fensanix.api.model.Colours;
import com.fensanix.features.linejourney.api.PinnedLineJourney;
import com.fensanix.features.linejourney.api.PinnedLineStopVisit;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * A helper for saving and removing pinned line journeys and their stop visits.
 */
@Deprecated(since = "Geofencing disabled, database obsolete")
public class PinnedLineJourneyHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper as the schema version, so onUpgrade runs when a stored database
     * has a lower number. Each month-named constant below is a threshold that onUpgrade compares
     * the old version against.
     */
    private static final int CURRENT_DATABASE_VERSION = 10;
    private static final int VERSION_2016_JANUARY = 1;
    private static final int VERSION_2016_FEBRUARY = 2;
    private static final int VERSION_2016_MARCH = 3;
    private static final int VERSION_2016_SEPTEMBER = 4;
    private static final int VERSION_2016_OCTOBER = 5;
    private static final int VERSION_2017_AUGUST = 6;
    private static final int VERSION_2017_OCTOBER = 7;
    private static final int VERSION_2017_DECEMBER = 8;
    private static final int VERSION_2018_JANUARY = 9;
    private static final int VERSION_2018_JULY = 10;

    /**
     * File name of the database that SQLiteOpenHelper opens, or creates if it is absent.
     */
    private static final String DATABASE_NAME = "PinnedJourneys";
    /**
     * Current journeys schema, used only by onCreate. journey_link is the primary key, so a
     * replace with the same link overwrites the row. The colour, vehicles and shapes columns may
     * be NULL.
     */
    private static final String CREATE_JOURNEYS_TABLE = "CREATE TABLE " + Table.JOURNEYS + " ( " +
            Column.JOURNEY_LINK + " TEXT NOT NULL, " +
            Column.ORIGINAL_HREF + " TEXT NOT NULL, " +
            Column.LINE_TITLE + " TEXT NOT NULL, " +
            Column.LINE_BACKGROUND + " TEXT, " +
            Column.LINE_FOREGROUND + " TEXT, " +
            Column.LINE_SECONDARY_BACKGROUND + " TEXT, " +
            Column.LINE_SECONDARY_FOREGROUND + " TEXT, " +
            Column.EXPIRY_DATE_TIME + " LONG NOT NULL, " +
            Column.VEHICLES_LINK + " TEXT, " +
            Column.SHAPES_LINK + " TEXT, PRIMARY KEY (" + Column.JOURNEY_LINK + "))";

    /**
     * Current visits schema. A visit is unique by time, journey link and stop href together, and
     * it is deleted along with its journey through ON DELETE CASCADE.
     */
    private static final String CREATE_VISITS_TABLE = "CREATE TABLE " + Table.VISITS + " ( " +
            Column.BEST_DATE + " LONG NOT NULL, " +
            Column.STOP_NAME + " TEXT NOT NULL, " +
            Column.STOP_HREF + " TEXT NOT NULL, " +
            Column.LAT + " TEXT NOT NULL, " +
            Column.LNG + " TEXT NOT NULL, " +
            Column.KEY_JOURNEY_LINK + " TEXT NOT NULL, " +
            Column.NOTIFY + " INTEGER NOT NULL, " +
            Column.STOP_TYPE + " TEXT NOT NULL, " +
            "PRIMARY KEY (" + Column.BEST_DATE + "," + Column.KEY_JOURNEY_LINK + "," + Column.STOP_HREF + ") " +
            "FOREIGN KEY (" + Column.KEY_JOURNEY_LINK + ") " +
            "REFERENCES " + Table.JOURNEYS + "(" + Column.JOURNEY_LINK + ") " +
            "ON DELETE CASCADE)";

    // Application context
    public Context context;

    /**
     * The given context is used to open the helper, but only its application context is kept in
     * the public field.
     */
    public PinnedLineJourneyHelper(Context context) {
        super(context, DATABASE_NAME, null, CURRENT_DATABASE_VERSION);
        this.context = context.getApplicationContext();
    }

    /**
     * SQLiteOpenHelper calls this on every open, before onCreate or onUpgrade, so the cascade also
     * holds during migrations and normal use.
     */
    @Override
    public void onConfigure(SQLiteDatabase database) {
        // The visits' ON DELETE CASCADE runs only with foreign keys on.
        database.setForeignKeyConstraintsEnabled(true);
    }

    /**
     * A fresh install gets the current schema directly, and none of the upgrade steps run.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        createTables(database);
    }

    /**
     * Journeys must exist before visits, because the visits table references it.
     */
    private void createTables(SQLiteDatabase database) {
        database.execSQL(CREATE_JOURNEYS_TABLE);
        database.execSQL(CREATE_VISITS_TABLE);
    }

    /**
     * The steps run in ascending order and each is guarded by the old version, so an old database
     * passes through every later step. Example: from version 7, the August 2017 step is skipped,
     * vehicles_link is added, then updatePrimaryKeyForVisits drops and recreates both tables, and
     * shapes_link is added last. Starting from version 8 or lower therefore loses all saved
     * journeys. From version 9 only shapes_link is added.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion <= VERSION_2016_JANUARY) {
            database.execSQL(CREATE_VISITS_TABLE);
        }
        if (oldVersion <= VERSION_2016_FEBRUARY) {
            database.execSQL("ALTER TABLE " + Table.JOURNEYS + " ADD COLUMN " + Column.LINE_BACKGROUND + " TEXT NOT NULL DEFAULT '#00000000'");
        }
        // A visits table made by the first step above already has notify and stop_type.
        if (oldVersion > VERSION_2016_JANUARY && oldVersion <= VERSION_2016_MARCH) {
            database.execSQL("ALTER TABLE " + Table.VISITS + " ADD COLUMN " + Column.NOTIFY + " INTEGER NOT NULL DEFAULT 0");
        }
        if (oldVersion > VERSION_2016_JANUARY && oldVersion <= VERSION_2016_SEPTEMBER) {
            database.execSQL("ALTER TABLE " + Table.VISITS + " ADD COLUMN " + Column.STOP_TYPE + " TEXT NOT NULL DEFAULT 'bus'");
        }
        if (oldVersion <= VERSION_2016_OCTOBER) {
            database.execSQL("ALTER TABLE " + Table.JOURNEYS + " ADD COLUMN " + Column.LINE_FOREGROUND + " TEXT");
            database.execSQL("ALTER TABLE " + Table.JOURNEYS + " ADD COLUMN " + Column.LINE_SECONDARY_BACKGROUND + " TEXT");
            database.execSQL("ALTER TABLE " + Table.JOURNEYS + " ADD COLUMN " + Column.LINE_SECONDARY_FOREGROUND + " TEXT");
        }
        if (oldVersion <= VERSION_2017_AUGUST) {
            addNewHrefs(database);
        }
        if (oldVersion <= VERSION_2017_OCTOBER) {
            database.execSQL("ALTER TABLE " + Table.JOURNEYS + " ADD COLUMN " + Column.VEHICLES_LINK + " TEXT");
        }
        if (oldVersion <= VERSION_2017_DECEMBER) {
            updatePrimaryKeyForVisits(database);
        }
        if (oldVersion <= VERSION_2018_JULY) {
            database.execSQL("ALTER TABLE " + Table.JOURNEYS + " ADD COLUMN " + Column.SHAPES_LINK + " TEXT");
        }
    }

    /**
     * The recreated journeys table has no vehicles_link or shapes_link, and the visits key leaves
     * out stop_href. The later steps in onUpgrade add these, so this schema never remains as the
     * final one.
     */
    private void addNewHrefs(SQLiteDatabase database) {
        // Drops both tables and recreates them, discarding any saved journeys
        database.execSQL("DROP TABLE " + Table.JOURNEYS);
        database.execSQL("DROP TABLE " + Table.VISITS);
        database.execSQL("CREATE TABLE " + Table.JOURNEYS + " ( " +
                Column.JOURNEY_LINK + " TEXT NOT NULL, " +
                Column.ORIGINAL_HREF + " TEXT NOT NULL, " +
                Column.LINE_TITLE + " TEXT NOT NULL, " +
                Column.LINE_BACKGROUND + " TEXT, " +
                Column.LINE_FOREGROUND + " TEXT, " +
                Column.LINE_SECONDARY_BACKGROUND + " TEXT, " +
                Column.LINE_SECONDARY_FOREGROUND + " TEXT, " +
                Column.EXPIRY_DATE_TIME + " LONG NOT NULL, PRIMARY KEY (" + Column.JOURNEY_LINK + "))");

        database.execSQL("CREATE TABLE " + Table.VISITS + " ( " +
                Column.BEST_DATE + " LONG NOT NULL, " +
                Column.STOP_NAME + " TEXT NOT NULL, " +
                Column.STOP_HREF + " TEXT NOT NULL, " +
                Column.LAT + " TEXT NOT NULL, " +
                Column.LNG + " TEXT NOT NULL, " +
                Column.KEY_JOURNEY_LINK + " TEXT NOT NULL, " +
                Column.NOTIFY + " INTEGER NOT NULL, " +
                Column.STOP_TYPE + " TEXT NOT NULL, " +
                "PRIMARY KEY (" + Column.BEST_DATE + "," + Column.KEY_JOURNEY_LINK + ") " +
                "FOREIGN KEY (" + Column.KEY_JOURNEY_LINK + ") " +
                "REFERENCES " + Table.JOURNEYS + "(" + Column.JOURNEY_LINK + ") " +
                "ON DELETE CASCADE)");
    }

    /**
     * The journeys table built here has vehicles_link but no shapes_link. The final onUpgrade step
     * adds that column.
     */
    private void updatePrimaryKeyForVisits(SQLiteDatabase database) {
        // Recreates both tables; the visits primary key now also includes the stop href
        database.execSQL("DROP TABLE " + Table.JOURNEYS);
        database.execSQL("DROP TABLE " + Table.VISITS);
        database.execSQL("CREATE TABLE " + Table.JOURNEYS + " ( " +
                Column.JOURNEY_LINK + " TEXT NOT NULL, " +
                Column.ORIGINAL_HREF + " TEXT NOT NULL, " +
                Column.LINE_TITLE + " TEXT NOT NULL, " +
                Column.LINE_BACKGROUND + " TEXT, " +
                Column.LINE_FOREGROUND + " TEXT, " +
                Column.LINE_SECONDARY_BACKGROUND + " TEXT, " +
                Column.LINE_SECONDARY_FOREGROUND + " TEXT, " +
                Column.EXPIRY_DATE_TIME + " LONG NOT NULL, "+
                Column.VEHICLES_LINK + " TEXT, PRIMARY KEY (" + Column.JOURNEY_LINK + "))");

        database.execSQL("CREATE TABLE " + Table.VISITS + " ( " +
                Column.BEST_DATE + " LONG NOT NULL, " +
                Column.STOP_NAME + " TEXT NOT NULL, " +
                Column.STOP_HREF + " TEXT NOT NULL, " +
                Column.LAT + " TEXT NOT NULL, " +
                Column.LNG + " TEXT NOT NULL, " +
                Column.KEY_JOURNEY_LINK + " TEXT NOT NULL, " +
                Column.NOTIFY + " INTEGER NOT NULL, " +
                Column.STOP_TYPE + " TEXT NOT NULL, " +
                "PRIMARY KEY (" + Column.BEST_DATE + "," + Column.KEY_JOURNEY_LINK + "," + Column.STOP_HREF + ") " +
                "FOREIGN KEY (" + Column.KEY_JOURNEY_LINK + ") " +
                "REFERENCES " + Table.JOURNEYS + "(" + Column.JOURNEY_LINK + ") " +
                "ON DELETE CASCADE)");
    }

    /**
     * Saves a journey along with all of its stop visits
     *
     * @param journey Journey to save to the database
     */
    public void addJourney(PinnedLineJourney journey) {
        // Opens, creating or upgrading if needed, a writable database, then hands it to the
        // private overload.
        addJourney(getWritableDatabase(), journey);
    }

    /**
     * Writes the journey row first and then its visits, so each visit's key_journey_link refers to
     * a journey that exists.
     */
    private void addJourney(SQLiteDatabase database, PinnedLineJourney journey) {
        ContentValues values = new ContentValues();
        values.put(Column.JOURNEY_LINK, journey.getJourneyLink());
        values.put(Column.ORIGINAL_HREF, journey.getHref());
        values.put(Column.LINE_TITLE, journey.getLineTitle());
        // With no Colours object the four colour columns are left out and stored as NULL.
        // parseOutJourney then reads them back as nulls.
        if (journey.getColours() != null) {
            values.put(Column.LINE_BACKGROUND, journey.getColours().getBackground());
            values.put(Column.LINE_FOREGROUND, journey.getColours().getForeground());
            values.put(Column.LINE_SECONDARY_BACKGROUND, journey.getColours().getSecondaryBackground());
            values.put(Column.LINE_SECONDARY_FOREGROUND, journey.getColours().getSecondaryForeground());
        }
        // Expiry is stored as epoch milliseconds, which is the same unit removeExpiredJourneys
        // compares against.
        values.put(Column.EXPIRY_DATE_TIME, journey.getExpiryDateTime().getMillis());
        values.put(Column.VEHICLES_LINK, journey.getVehiclesLink());
        values.put(Column.SHAPES_LINK, journey.getShapesLink());
        // replace inserts the row or overwrites the one with the same journey_link, so re-pinning
        // a journey updates it instead of failing.
        database.replace(Table.JOURNEYS, null, values);

        // Removing the stops for the journey. This starts by deleting any that are already there
        database.delete(Table.VISITS, Column.KEY_JOURNEY_LINK + "= ?", new String[]{journey.getJourneyLink()});

        // Now add all the stop visits of the journey
        database.beginTransaction();
        // The visit inserts are grouped in one transaction. Within a journey, two visits with the
        // same time and stop href collide on the primary key, and the later one replaces the
        // earlier.
        for (PinnedLineStopVisit visit : journey.getStopVisits()) {
            ContentValues visitValues = new ContentValues();
            visitValues.put(Column.BEST_DATE, visit.getBestDateTime().getMillis());
            visitValues.put(Column.STOP_NAME, visit.getStopName());
            visitValues.put(Column.STOP_HREF, visit.getStopHref());
            // Coordinates are stored as decimal text by string concatenation, and
            // retrieveStopVisits turns them back into doubles with Double.parseDouble.
            visitValues.put(Column.LAT, "" + visit.getLocation().latitude);
            visitValues.put(Column.LNG, "" + visit.getLocation().longitude);
            visitValues.put(Column.KEY_JOURNEY_LINK, journey.getJourneyLink());
            // The alert flag is stored as 1 or 0, and retrieveStopVisits treats only 1 as true.
            visitValues.put(Column.NOTIFY, visit.getHasAlert() ? 1 : 0);
            visitValues.put(Column.STOP_TYPE, visit.getStopType());
            database.replace(Table.VISITS, null, visitValues);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    // Removes the journey with the given link from the database
    public void removeJourney(String journeyLink) {
        // An empty link is rejected with IllegalStateException before the database is opened.
        if (journeyLink.isEmpty()) {
            throw new IllegalStateException("journeyLink cannot be null");
        }
        SQLiteDatabase database = getWritableDatabase();
        // Removing the journey row also removes its visits, through the cascade enabled in
        // onConfigure.
        database.delete(Table.JOURNEYS, Column.JOURNEY_LINK + "= ?", new String[]{journeyLink});
    }

    /**
     * Checks whether a journey has been saved
     *
     * @param journeyLink Trip link for the journey
     * @return Whether the journey with this journey link has already been saved
     */
    public boolean isSaved(String journeyLink) {
        SQLiteDatabase database = getReadableDatabase();
        // The link is bound as a query argument rather than concatenated into the SQL.
        Cursor cursor = database.rawQuery("SELECT * FROM " + Table.JOURNEYS + " WHERE " + Column.JOURNEY_LINK + "= ?", new String[]{journeyLink});
        // moveToNext is true only when at least one row matched, which serves as the existence
        // test.
        boolean isSaved = cursor.moveToNext();
        cursor.close();
        return isSaved;
    }

    /**
     * Deletes any journeys which have passed their expiry date, then obtains all the remaining
     * journeys from the database
     *
     * @return ArrayList<PinnedLineJourney> of all saved, unexpired journeys
     */
    public ArrayList<PinnedLineJourney> getAllJourneys() {
        ArrayList<PinnedLineJourney> list = new ArrayList<>();
        // A writable database is needed because expired rows are deleted before reading.
        SQLiteDatabase database = getWritableDatabase();
        // Because the purge comes first, the returned list never contains a journey whose expiry
        // is before now.
        removeExpiredJourneys(database);
        // Journeys come back sorted by journey link in ascending order, not by time.
        Cursor cursor = database.rawQuery("SELECT * FROM " + Table.JOURNEYS + " ORDER BY " + Column.JOURNEY_LINK + " ASC", null);
        while (cursor.moveToNext()) {
            // Each journey runs its own visits query inside parseOutJourney, so n journeys cost
            // n+1 queries.
            PinnedLineJourney lineJourney = parseOutJourney(database, cursor);
            list.add(lineJourney);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns null when no journey has this link. Unlike getAllJourneys, it deletes nothing, so an
     * expired journey can still be returned until getAllJourneys runs.
     */
    public PinnedLineJourney getJourney(String journeyLink) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + Table.JOURNEYS + " WHERE " + Column.JOURNEY_LINK + "= ?", new String[]{journeyLink});
        PinnedLineJourney lineJourney = null;
        if (cursor.moveToNext()) {
            lineJourney = parseOutJourney(database, cursor);
        }
        cursor.close();
        return lineJourney;
    }

    private PinnedLineJourney parseOutJourney(SQLiteDatabase database, Cursor cursor) {
        // Columns are looked up by name, so this works with both column orders: tables built by
        // onCreate and tables that gained columns through ALTER TABLE.
        String journeyLink = cursor.getString(cursor.getColumnIndex(Column.JOURNEY_LINK));
        String originalHref = cursor.getString(cursor.getColumnIndex(Column.ORIGINAL_HREF));
        String lineName = cursor.getString(cursor.getColumnIndex(Column.LINE_TITLE));
        String background = cursor.getString(cursor.getColumnIndex(Column.LINE_BACKGROUND));
        String foreground = cursor.getString(cursor.getColumnIndex(Column.LINE_FOREGROUND));
        String secondaryBackground = cursor.getString(cursor.getColumnIndex(Column.LINE_SECONDARY_BACKGROUND));
        String secondaryForeground = cursor.getString(cursor.getColumnIndex(Column.LINE_SECONDARY_FOREGROUND));
        // All four values are parsed before any is reassigned, so a failure on any one leaves all
        // four as stored. Example: "-16777216" parses to 0xFF000000, masking keeps 0x000000,
        // giving "#000000". "16711680" gives "#FF0000". A NULL or "#00000000" throws, and the
        // stored strings are kept.
        try {
            // Colours stored as decimal integers are converted to "#RRGGBB" strings;
            // if any of them is not a plain integer, all are kept as stored
            int backgroundValue = Integer.parseInt(background);
            int foregroundValue = Integer.parseInt(foreground);
            int secondaryBackgroundValue = Integer.parseInt(secondaryBackground);
            int secondaryForegroundValue = Integer.parseInt(secondaryForeground);
            background = String.format("#%06X", backgroundValue & 0xFFFFFF);
            foreground = String.format("#%06X", foregroundValue & 0xFFFFFF);
            secondaryBackground = String.format("#%06X", secondaryBackgroundValue & 0xFFFFFF);
            secondaryForeground = String.format("#%06X", secondaryForegroundValue & 0xFFFFFF);
        } catch (Exception ignored) {}
        // Rebuilds the expiry from the stored epoch milliseconds.
        DateTime expiryDateTime = new DateTime(cursor.getLong(cursor.getColumnIndex(Column.EXPIRY_DATE_TIME)));
        String vehiclesLink = cursor.getString(cursor.getColumnIndex(Column.VEHICLES_LINK));
        String shapesLink = cursor.getString(cursor.getColumnIndex(Column.SHAPES_LINK));
        // The visits are loaded here using the same database handle, so every returned journey
        // carries its stop visits.
        return new PinnedLineJourney(journeyLink, vehiclesLink, shapesLink, lineName, expiryDateTime,
                retrieveStopVisits(database, journeyLink), originalHref,
                new Colours(background, foreground, secondaryBackground, secondaryForeground));
    }

    /**
     * @param database    SQLiteDatabase for querying
     * @param journeyLink - Key for showing which visits go with which journeys
     * @return PinnedLineStopVisit objects of the journey, ordered by best date
     */
    private ArrayList<PinnedLineStopVisit> retrieveStopVisits(SQLiteDatabase database, String journeyLink) {
        ArrayList<PinnedLineStopVisit> list = new ArrayList<>();
        // Visits are filtered by their journey's link and sorted by best_date from earliest to
        // latest.
        Cursor cursor = database.rawQuery("SELECT * FROM " + Table.VISITS + " WHERE " + Column.KEY_JOURNEY_LINK + "= ? " +
                "ORDER BY " + Column.BEST_DATE + " ASC " , new String[]{journeyLink});
        while (cursor.moveToNext()) {
            DateTime arrivalDateTime = new DateTime(cursor.getLong(cursor.getColumnIndex(Column.BEST_DATE)));
            String stopName = cursor.getString(cursor.getColumnIndex(Column.STOP_NAME));
            String stopHref = cursor.getString(cursor.getColumnIndex(Column.STOP_HREF));
            // These parses assume the text written by addJourney. A malformed value would throw
            // NumberFormatException out of this method.
            double latitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex(Column.LAT)));
            double longitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex(Column.LNG)));
            // Any stored value other than 1, including 0, reads as no alert.
            boolean hasAlert = cursor.getInt(cursor.getColumnIndex(Column.NOTIFY)) == 1;
            String stopType = cursor.getString(cursor.getColumnIndex(Column.STOP_TYPE));
            list.add(new PinnedLineStopVisit(stopName, stopHref, stopType, new LatLng(latitude, longitude), arrivalDateTime, hasAlert));
        }
        cursor.close();
        return list;
    }

    private void removeExpiredJourneys(SQLiteDatabase database) {
        // Deletes journeys whose expiry is strictly before the current time in milliseconds. A
        // journey expiring exactly now is kept. Their visits go with them through the cascade.
        database.delete(Table.JOURNEYS, Column.EXPIRY_DATE_TIME + " < ?", new String[]{"" + new DateTime().getMillis()});
    }

    // List of Tables and their Column names
    private class Table {
        private static final String JOURNEYS = "journeys";
        private static final String VISITS = "visits";
    }

    /**
     * Column names shared by the create statements, the migrations, the ContentValues writes and
     * the cursor lookups. LINE_TITLE is stored under the name "line_name".
     */
    private class Column {
        private static final String STOP_TYPE = "stop_type";
        private static final String NOTIFY = "notify";
        private static final String KEY_JOURNEY_LINK = "key_journey_link";
        private static final String LNG = "lng";
        private static final String LAT = "lat";
        private static final String ORIGINAL_HREF = "original_href";
        private static final String SHAPES_LINK = "shapes_link";
        private static final String JOURNEY_LINK = "journey_link";
        private static final String LINE_TITLE = "line_name";
        private static final String LINE_BACKGROUND = "line_background";
        private static final String LINE_FOREGROUND = "line_foreground";
        private static final String LINE_SECONDARY_BACKGROUND = "line_secondary_background";
        private static final String LINE_SECONDARY_FOREGROUND = "line_secondary_foreground";
        private static final String EXPIRY_DATE_TIME = "expiry_date_time";
        private static final String BEST_DATE = "best_date";
        private static final String STOP_NAME = "stop_name";
        private static final String STOP_HREF = "stop_href";
        private static final String VEHICLES_LINK = "vehicles_link";
    }



}
