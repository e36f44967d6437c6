/*
 * Keeps a local SQLite copy of events, teams, fixture matches, a user id and an index timestamp.
 * Each insert method writes one row per list item, and each getter selects every row of one table
 * and rebuilds model objects, wrapping lists in the Events, Teams or Fixture containers. Every
 * public method opens the database through the helper and closes it before returning, so no
 * connection is shared between calls. Inserts only append, so refreshing a table means calling its
 * delete method first or rows pile up. Exceptions are caught and dropped, so getters return
 * whatever they built so far: an empty list, 0 or -1.
 */
package com.bravevia.fandromedalib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravevia.fandromedalib.models.home.event.Event;
import com.bravevia.fandromedalib.models.home.event.Events;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.fixture.Match;
import com.bravevia.fandromedalib.models.home.team.Team;
import com.bravevia.fandromedalib.models.home.team.Teams;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The framework calls onCreate the first time the database file is opened, and onUpgrade when
 * DATABASE_VERSION is higher than the version stored in an existing file.
 */
public class FandromedaDatabase extends SQLiteOpenHelper {

    private Context context;

    private static final String LOG_CLASS = FandromedaDatabase.class.getSimpleName();

    private static final String DATABASE_NAME = "fandromeda_db";
    /**
     * Raising this on a device that already has version 1 runs onUpgrade and not onCreate, so new
     * tables or columns added to onCreate only appear on fresh installs.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME_EVENT = "table_event";
    private static final String TABLE_NAME_FIXTURE = "table_fixture";
    private static final String TABLE_NAME_TEAMS = "table_teams";
    private static final String TABLE_NAME_INDEX = "table_index";
    private static final String TABLE_NAME_USER = "table_user";

    /**
     * Auto-increment row key for the event, team and fixture tables; no getter reads it back, and
     * the model ids live in their own columns.
     */
    private static final String P_ID = "id";
    /**
     * The index table uses this column as its key instead of P_ID.
     */
    private static final String INDEX_ID = "index_id";
    private static final String INDEX_TIMESTAMP = "index_timestamp";

    private static final String EVENT_ID = "event_id";
    private static final String EVENT_SCHEDULED_START = "sched_start";
    private static final String EVENT_STATUS = "status";
    private static final String EVENT_ACTIVE = "is_active";
    private static final String EVENT_TOURNAMENT_NAME = "tournament_name";
    /**
     * Event and fixture columns share plain names such as "ts", "type", "is_active" and
     * "sched_start"; they sit in different tables, so they never clash.
     */
    private static final String EVENT_TIMESTAMP = "ts";
    private static final String EVENT_IDENTIFIER_TEXT = "identifier_text";
    private static final String EVENT_TOURNAMENT_NAME_SHORT = "tournament_name_short";
    private static final String EVENT_TYPE = "type";
    private static final String EVENT_TOURNAMENT_ID = "tournament_id";
    private static final String EVENT_START_MATCH_ID = "start_match_id";
    private static final String EVENT_SCORE_UPDATED_TIME = "score_updated_time";
    private static final String EVENT_SCORE_UPDATED_TS = "score_updated_ts";
    private static final String EVENT_END_MATCH_ID = "end_match_id";
    private static final String EVENT_CAN_UNLOCK = "can_unlock";
    private static final String EVENT_UPDATING = "updating";
    /**
     * Holds the event's match list as Gson JSON text, not a relation to the fixture table.
     */
    private static final String EVENT_MATCHES = "event_matches";
    private static final String EVENT_ICON = "icon";
    private static final String EVENT_TITLE = "title";
    private static final String EVENT_COLOR = "color";

    private static final String FIXTURE_ID = "fixture_id";
    private static final String FIXTURE_TYPE = "type";
    private static final String FIXTURE_TOURNAMENT_ID = "tournament_id";
    private static final String FIXTURE_HOME = "home";
    private static final String FIXTURE_ACTIVE = "is_active";
    private static final String FIXTURE_SCORE_UPDATED = "score_updated";
    private static final String FIXTURE_SCHEDULED_START = "sched_start";
    private static final String FIXTURE_ACTUAL_START = "actual_start";
    private static final String FIXTURE_STATUS = "status";
    private static final String FIXTURE_VENUE = "venue";
    private static final String FIXTURE_TITLE = "title";
    private static final String FIXTURE_TEAM1 = "team1";
    private static final String FIXTURE_TEAM2 = "team2";
    private static final String FIXTURE_WINNING_TEAM = "winning_team";
    private static final String FIXTURE_UPDATING = "updating";
    private static final String FIXTURE_SUBS_APPL = "subs_appl";
    private static final String FIXTURE_TIMESTAMP = "ts";
    private static final String FIXTURE_LONG_NAME = "longname";
    private static final String FIXTURE_SHORTNAME = "shortname";

    /**
     * Team ids and fixture team1/team2 values are both plain integers with no foreign key tying
     * them together.
     */
    private static final String TEAM_ID = "team_id";
    private static final String TEAM_SHORT_NAME = "team_shortname";
    /**
     * Filled from Team.getLongname() and read back into setLongname().
     */
    private static final String TEAM_FULL_NAME = "team_fullname";
    private static final String TEAM_ACTIVE = "is_active";

    /**
     * The user table has only this column and no key, so every insertUserId call adds another row.
     */
    private static final String USER_ID = "user_id";

    /**
     * Only records the file name and version; the file is opened, and onCreate run, on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public FandromedaDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs once, when the database file is created, and builds all five tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // All columns are nullable and event_id is not unique, so the same event can be stored in
        // several rows. SQLite does not enforce VARCHAR lengths, so longer text is still stored
        // whole.
        String CREATE_EVENT_TABLE = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME_EVENT +
                " ( " +
                P_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                EVENT_ID + " INTEGER, " +
                EVENT_SCHEDULED_START + " VARCHAR(50), " +
                EVENT_STATUS + " INTEGER, " +
                EVENT_ACTIVE + " INTEGER, " +
                EVENT_TITLE + " VARCHAR(50), " +
                EVENT_TOURNAMENT_NAME + " VARCHAR(50), " +
                EVENT_TIMESTAMP + " VARCHAR(50), " +
                EVENT_IDENTIFIER_TEXT + " VARCHAR(50), " +
                EVENT_TOURNAMENT_NAME_SHORT + " VARCHAR(30), " +
                EVENT_MATCHES + " VARCHAR(150), " +
                EVENT_TYPE + " INTEGER, " +
                EVENT_TOURNAMENT_ID + " INTEGER, " +
                EVENT_START_MATCH_ID + " INTEGER, " +
                EVENT_SCORE_UPDATED_TIME + " VARCHAR(50), " +
                EVENT_SCORE_UPDATED_TS + " VARCHAR(50), " +
                EVENT_END_MATCH_ID + " INTEGER, " +
                EVENT_CAN_UNLOCK + " INTEGER, " +
                EVENT_UPDATING + " INTEGER, " +
                EVENT_COLOR + " VARCHAR(10), " +
                EVENT_ICON + " VARCHAR(300) " +
                " )";

        String CREATE_TEAM_TABLE = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME_TEAMS +
                " ( " +
                P_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                TEAM_ID + " INTEGER, " +
                TEAM_ACTIVE + " INTEGER, " +
                TEAM_SHORT_NAME + " VARCHAR(10), " +
                TEAM_FULL_NAME + " VARCHAR(50)" +
                ")";

        String CREATE_FIXTURE_TABLE = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME_FIXTURE +
                " ( " +
                P_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                FIXTURE_ID + " INTEGER, " +
                FIXTURE_TOURNAMENT_ID + " INTEGER, " +
                FIXTURE_TYPE + " INTEGER, " +
                FIXTURE_ACTIVE + " INTEGER, " +
                FIXTURE_STATUS + " INTEGER, " +
                FIXTURE_SCHEDULED_START + " VARCHAR(50), " +
                FIXTURE_ACTUAL_START + " VARCHAR(50), " +
                FIXTURE_TIMESTAMP + " VARCHAR(50), " +
                FIXTURE_TITLE + " VARCHAR(50), " +
                FIXTURE_VENUE + " VARCHAR(30), " +
                FIXTURE_TEAM1 + " INTEGER, " +
                FIXTURE_TEAM2 + " INTEGER, " +
                FIXTURE_SUBS_APPL + " INTEGER, " +
                FIXTURE_UPDATING + " INTEGER, " +
                FIXTURE_LONG_NAME + " VARCHAR(50), " +
                FIXTURE_WINNING_TEAM + " INTEGER, " +
                FIXTURE_HOME + " INTEGER, " +
                FIXTURE_SHORTNAME + " VARCHAR(50), " +
                FIXTURE_SCORE_UPDATED + " INTEGER" +
                " )";

        // The timestamp is kept as text holding epoch milliseconds written by insertIndex and
        // parsed back by getTimeStamp.
        String CREATE_INDEX_TABLE = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME_INDEX +
                " ( " +
                INDEX_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                INDEX_TIMESTAMP + " VARCHAR(20)" +
                ")";

        String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME_USER +
                " ( " +
                USER_ID + " INTEGER" +
                ")";

        // IF NOT EXISTS makes each statement do nothing when the table is already there; no table
        // refers to another, so the order carries no meaning.
        db.execSQL(CREATE_EVENT_TABLE);
        db.execSQL(CREATE_TEAM_TABLE);
        db.execSQL(CREATE_FIXTURE_TABLE);
        db.execSQL(CREATE_INDEX_TABLE);
        db.execSQL(CREATE_USER_TABLE);
    }

    /**
     * Left empty, so a version bump keeps the existing tables and rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Appends one row per event in list order. There is no transaction, so each insert stands
     * alone; an exception midway stops the loop but keeps the rows already written. A null list
     * fails at size() and nothing is written.
     */
    public void insertEvents(final ArrayList<Event> eventList) {

        SQLiteDatabase database = this.getWritableDatabase();

        try {

            for (int pos = 0; pos < eventList.size(); pos++) {

                Event event = eventList.get(pos);


                ContentValues values = new ContentValues();
                values.put(EVENT_ID, event.getId());
                values.put(EVENT_SCHEDULED_START, event.getSchedStart());
                values.put(EVENT_STATUS, event.getStatus());
                values.put(EVENT_ACTIVE, event.getIsActive());
                values.put(EVENT_TITLE, event.getTitle());
                values.put(EVENT_TOURNAMENT_NAME, event.getTournamentName());
                values.put(EVENT_TIMESTAMP, event.getTs());
                values.put(EVENT_IDENTIFIER_TEXT, event.getIdentifierText());
                values.put(EVENT_TOURNAMENT_NAME_SHORT, event.getTournamentNameShort());

                // getEvents reads this back as ArrayList<String>. A null match list serializes to
                // the text "null" and comes back as null.
                Gson gson = new Gson();
                String json = gson.toJson(event.getMatches());
                values.put(EVENT_MATCHES, json);

                values.put(EVENT_TYPE, event.getType());
                values.put(EVENT_TOURNAMENT_ID, event.getTournamentId());
                values.put(EVENT_START_MATCH_ID, event.getStartMatchId());
                // Unlike the score times and icon below, a null color is stored as SQL NULL.
                values.put(EVENT_COLOR, event.getColor());

                // A null score time is stored as "", so getEvents returns "" and not null for it.
                if (event.getScoreUpdatedTime() != null) {
                    values.put(EVENT_SCORE_UPDATED_TIME, event.getScoreUpdatedTime());
                } else {
                    values.put(EVENT_SCORE_UPDATED_TIME, "");
                }

                if (event.getScoreUpdateTs() != null) {
                    values.put(EVENT_SCORE_UPDATED_TS, event.getScoreUpdateTs());
                } else {
                    values.put(EVENT_SCORE_UPDATED_TS, "");
                }

                values.put(EVENT_END_MATCH_ID, event.getEndMatchId());
                values.put(EVENT_CAN_UNLOCK, event.getCanUnlock());
                values.put(EVENT_UPDATING, event.getUpdating());

                if (event.getIcon() != null) {
                    values.put(EVENT_ICON, event.getIcon());
                } else {
                    values.put(EVENT_ICON, "");
                }

                // SQLiteDatabase.insert reports a failed insert by returning -1 instead of
                // throwing; the result is not checked, so a failed row is skipped silently and the
                // loop goes on.
                database.insert(TABLE_NAME_EVENT, null, values);

            }


        } catch (Exception ex) {
        } finally {
            // Closing here means the next call on this helper reopens the database.
            database.close();
        }
    }

    /**
     * Appends one row per team and does not replace rows already stored for the same team id.
     */
    public void insertTeams(final ArrayList<Team> teamList) {

        SQLiteDatabase database = this.getWritableDatabase();

        try {
            for (int pos = 0; pos < teamList.size(); pos++) {

                Team team = teamList.get(pos);

                ContentValues values = new ContentValues();
                values.put(TEAM_ID, team.getId());
                values.put(TEAM_ACTIVE, team.getActive());
                values.put(TEAM_SHORT_NAME, team.getShortname());
                values.put(TEAM_FULL_NAME, team.getLongname());

                database.insert(TABLE_NAME_TEAMS, null, values);
            }
        } catch (Exception ex) {
        } finally {
            database.close();
        }
    }

    /**
     * Appends one row per match. Score-updated, winning-team and home values are stored exactly as
     * the Match getters return them.
     */
    public void insertFixtures(final ArrayList<Match> fixtureList) {

        SQLiteDatabase database = this.getWritableDatabase();

        try {
            for (int pos = 0; pos < fixtureList.size(); pos++) {

                ContentValues values = new ContentValues();
                Match match = fixtureList.get(pos);
                values.put(FIXTURE_ID, match.getId());
                values.put(FIXTURE_TOURNAMENT_ID, match.getTournamentId());
                values.put(FIXTURE_TYPE, match.getType());
                values.put(FIXTURE_ACTIVE, match.getIsActive());
                values.put(FIXTURE_STATUS, match.getStatus());
                values.put(FIXTURE_SCHEDULED_START, match.getSchedStart());
                values.put(FIXTURE_ACTUAL_START, match.getActualStart());
                values.put(FIXTURE_TIMESTAMP, match.getTs());
                values.put(FIXTURE_TITLE, match.getTitle());
                values.put(FIXTURE_VENUE, match.getVenue());
                values.put(FIXTURE_TEAM1, match.getTeam1());
                values.put(FIXTURE_TEAM2, match.getTeam2());
                values.put(FIXTURE_SCORE_UPDATED, match.getScoreUpdated());
                values.put(FIXTURE_SUBS_APPL, match.getSubsAppl());
                values.put(FIXTURE_UPDATING, match.getUpdating());
                values.put(FIXTURE_LONG_NAME, match.getLongname());
                values.put(FIXTURE_WINNING_TEAM, match.getWinningTeam());
                values.put(FIXTURE_HOME, match.getHome());
                values.put(FIXTURE_SHORTNAME, match.getShortname());

                database.insert(TABLE_NAME_FIXTURE, null, values);
            }
        } catch (Exception ex) {
        } finally {
            database.close();
        }
    }

    /**
     * Adds a row instead of replacing one, so after several calls getUserId returns the value on
     * the last row the cursor reaches. A null id is stored as SQL NULL.
     */
    public void insertUserId(final Integer userId) {

        SQLiteDatabase database = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put(USER_ID, userId);
            database.insert(TABLE_NAME_USER, null, values);
        } catch (Exception ex) {
        } finally {
            database.close();
        }
    }

    /**
     * Turns a text timestamp into epoch milliseconds and appends it as a new index row.
     */
    public void insertIndex(final String timeStamp) {

        SQLiteDatabase database = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();

            // The pattern expects a comma after the date. With lenient parsing off, out-of-range
            // fields such as month 13 throw, the exception is dropped, and no row is written. The
            // formatter uses the device's default time zone, so the same text can give different
            // milliseconds on devices in other zones.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd, HH:mm:ss");
            formatter.setLenient(false);

            Date oldDate = formatter.parse(timeStamp);

            // The value is stored as decimal text because the column is VARCHAR; getTimeStamp
            // turns it back into a long with Long.valueOf.
            values.put(INDEX_TIMESTAMP, String.valueOf(oldDate.getTime()));

            database.insert(TABLE_NAME_INDEX, null, values);
        } catch (Exception ex) {
        } finally {
            database.close();
        }

    }

    /**
     * Walks every index row and keeps the last value read. It returns 0 when the table is empty or
     * a row cannot be parsed.
     */
    public long getTimeStamp() {

        long timeStampInMilliSec = 0;
        SQLiteDatabase database = this.getReadableDatabase();

        try {

            String query = "select * from " + TABLE_NAME_INDEX;
            Cursor cursor = database.rawQuery(query, null);
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop body never
            // runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A NULL or non-numeric value throws here, and the method returns the value kept
                // from earlier rows.
                timeStampInMilliSec = Long.valueOf(cursor.getString(cursor.getColumnIndex(INDEX_TIMESTAMP)));
                cursor.moveToNext();
            }
        } catch (Exception ex) {
        } finally {
            database.close();
        }
        return timeStampInMilliSec;
    }

    /**
     * Rebuilds one Event per row in cursor order. If a row fails partway, the events read before
     * it are still returned.
     */
    public Events getEvents() {

        Events events = new Events();
        ArrayList<Event> eventList = new ArrayList<>();

        SQLiteDatabase database = this.getReadableDatabase();

        try {
            String query = "select * from " + TABLE_NAME_EVENT;
            Cursor cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Event event = new Event();
                // An SQL NULL in an integer column comes back from getInt as 0, so an event stored
                // with a null status reads as status 0.
                event.setId(cursor.getInt(cursor.getColumnIndex(EVENT_ID)));
                event.setStatus(cursor.getInt(cursor.getColumnIndex(EVENT_STATUS)));
                event.setIsActive(cursor.getInt(cursor.getColumnIndex(EVENT_ACTIVE)));
                event.setTournamentId(cursor.getInt(cursor.getColumnIndex(EVENT_TOURNAMENT_ID)));
                event.setTournamentName(cursor.getString(cursor.getColumnIndex(EVENT_TOURNAMENT_NAME)));
                event.setTournamentNameShort(cursor.getString(cursor.getColumnIndex(EVENT_TOURNAMENT_NAME_SHORT)));
                event.setIdentifierText(cursor.getString(cursor.getColumnIndex(EVENT_IDENTIFIER_TEXT)));
                event.setTitle(cursor.getString(cursor.getColumnIndex(EVENT_TITLE)));
                event.setSchedStart(cursor.getString(cursor.getColumnIndex(EVENT_SCHEDULED_START)));
                event.setType(cursor.getInt(cursor.getColumnIndex(EVENT_TYPE)));
                event.setTs(cursor.getString(cursor.getColumnIndex(EVENT_TIMESTAMP)));
                event.setStartMatchId(cursor.getInt(cursor.getColumnIndex(EVENT_START_MATCH_ID)));
                event.setScoreUpdatedTime(cursor.getString(cursor.getColumnIndex(EVENT_SCORE_UPDATED_TIME)));
                event.setScoreUpdateTs(cursor.getString(cursor.getColumnIndex(EVENT_SCORE_UPDATED_TS)));
                event.setEndMatchId(cursor.getInt(cursor.getColumnIndex(EVENT_END_MATCH_ID)));
                event.setCanUnlock(cursor.getInt(cursor.getColumnIndex(EVENT_CAN_UNLOCK)));
                event.setUpdating(cursor.getInt(cursor.getColumnIndex(EVENT_UPDATING)));
                event.setIcon(cursor.getString(cursor.getColumnIndex(EVENT_ICON)));
                event.setColor(cursor.getString(cursor.getColumnIndex(EVENT_COLOR)));

                // The anonymous TypeToken subclass keeps the generic element type, which erasure
                // would otherwise lose, so Gson can build an ArrayList<String>.
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();

                ArrayList<String> matches = gson.fromJson(cursor.getString(cursor.getColumnIndex(EVENT_MATCHES)), type);

                event.setMatches(matches);

                eventList.add(event);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
        } finally {
            database.close();
        }
        // Runs after the finally block, so a failure still returns an Events object wrapping the
        // partial or empty list, never null.
        events.setEvents(eventList);
        return events;
    }

    /**
     * The outer try also catches a failure of getReadableDatabase itself, so unlike the other
     * getters this method returns an empty Teams instead of throwing when the database cannot be
     * opened.
     */
    public Teams getTeams() {

        Teams teams = new Teams();
        ArrayList<Team> teamList = new ArrayList<>();

        try {
            SQLiteDatabase database = this.getReadableDatabase();

            try {
                String query = "select * from " + TABLE_NAME_TEAMS;
                Cursor cursor = database.rawQuery(query, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Team team = new Team();
                    team.setId(cursor.getInt(cursor.getColumnIndex(TEAM_ID)));
                    team.setActive(cursor.getInt(cursor.getColumnIndex(TEAM_ACTIVE)));
                    team.setShortname(cursor.getString(cursor.getColumnIndex(TEAM_SHORT_NAME)));
                    team.setLongname(cursor.getString(cursor.getColumnIndex(TEAM_FULL_NAME)));
                    teamList.add(team);
                    cursor.moveToNext();
                }
            } catch (Exception ex) {
            } finally {
                database.close();
            }
        }catch (Exception ex){
        }
        teams.setTeams(teamList);
        return teams;
    }

    /**
     * Returns -1 when the user table has no rows, or the value on the last row read when it has
     * several. A stored NULL reads as 0.
     */
    public Integer getUserId() {

        Integer user_id = -1;

        SQLiteDatabase database = this.getReadableDatabase();

        try {
            String query = "select * from " + TABLE_NAME_USER;
            Cursor cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                user_id = cursor.getInt(cursor.getColumnIndex(USER_ID));
                cursor.moveToNext();
            }
        } catch (Exception ex) {
        } finally {
            database.close();
        }
        return user_id;
    }

    /**
     * Returns a Fixture wrapping every stored match row, in the same shape insertFixtures takes as
     * a list.
     */
    public Fixture getFixtures() {

        Fixture fixture = new Fixture();

        ArrayList<Match> fixtureList = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();

        try {

            String query = "select * from " + TABLE_NAME_FIXTURE;
            Cursor cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Match fixtureResponse = new Match();
                fixtureResponse.setId(cursor.getInt(cursor.getColumnIndex(FIXTURE_ID)));
                fixtureResponse.setTournamentId(cursor.getInt(cursor.getColumnIndex(FIXTURE_TOURNAMENT_ID)));
                fixtureResponse.setType(cursor.getInt(cursor.getColumnIndex(FIXTURE_TYPE)));
                fixtureResponse.setIsActive(cursor.getInt(cursor.getColumnIndex(FIXTURE_ACTIVE)));
                fixtureResponse.setStatus(cursor.getInt(cursor.getColumnIndex(FIXTURE_STATUS)));
                fixtureResponse.setScoreUpdated(cursor.getInt(cursor.getColumnIndex(FIXTURE_SCORE_UPDATED)));
                fixtureResponse.setSchedStart(cursor.getString(cursor.getColumnIndex(FIXTURE_SCHEDULED_START)));
                fixtureResponse.setActualStart(cursor.getString(cursor.getColumnIndex(FIXTURE_ACTUAL_START)));
                fixtureResponse.setTs(cursor.getString(cursor.getColumnIndex(FIXTURE_TIMESTAMP)));
                fixtureResponse.setTitle(cursor.getString(cursor.getColumnIndex(FIXTURE_TITLE)));
                fixtureResponse.setVenue(cursor.getString(cursor.getColumnIndex(FIXTURE_VENUE)));
                fixtureResponse.setTeam1(cursor.getInt(cursor.getColumnIndex(FIXTURE_TEAM1)));
                fixtureResponse.setTeam2(cursor.getInt(cursor.getColumnIndex(FIXTURE_TEAM2)));
                fixtureResponse.setSubsAppl(cursor.getInt(cursor.getColumnIndex(FIXTURE_SUBS_APPL)));
                fixtureResponse.setUpdating(cursor.getInt(cursor.getColumnIndex(FIXTURE_UPDATING)));
                fixtureResponse.setLongname(cursor.getString(cursor.getColumnIndex(FIXTURE_LONG_NAME)));
                fixtureResponse.setWinningTeam(cursor.getInt(cursor.getColumnIndex(FIXTURE_WINNING_TEAM)));
                fixtureResponse.setHome(cursor.getInt(cursor.getColumnIndex(FIXTURE_HOME)));
                fixtureResponse.setShortname(cursor.getString(cursor.getColumnIndex(FIXTURE_SHORTNAME)));

                fixtureList.add(fixtureResponse);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
        } finally {
            database.close();
        }

        fixture.setFixtures(fixtureList);
        return fixture;
    }

    /**
     * A delete without a WHERE clause removes all rows but keeps the table. AUTOINCREMENT keeps
     * its counter, so new rows continue numbering after the last id used. If execSQL throws, close
     * is skipped.
     */
    public void deleteEventTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_NAME_EVENT);
            db.close();
        } catch (Exception ex) {
        }
    }

    public void deleteTeamTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_NAME_TEAMS);
            db.close();
        } catch (Exception ex) {
        }
    }

    public void deleteFixtureTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_NAME_FIXTURE);
            db.close();
        } catch (Exception ex) {
        }
    }

    /**
     * After this runs, getTimeStamp returns 0 until insertIndex succeeds again.
     */
    public void deleteIndexTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_NAME_INDEX);
            db.close();
        } catch (Exception ex) {
        }
    }
}
