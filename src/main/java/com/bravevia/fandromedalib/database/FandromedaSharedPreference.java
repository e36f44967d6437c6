/*
 * Stores login details, authorization state, a saved cookie, server times and per-data-set update
 * times in one private SharedPreferences file. Every setter writes through a single Editor made in
 * the constructor and calls commit right away, so each value is on disk before the setter returns.
 * Getters fall back to fixed defaults for missing keys: false, "", 0, or null for the cookie.
 */
package com.bravevia.fandromedalib.database;

import android.content.Context;
import android.content.SharedPreferences;

public class FandromedaSharedPreference {

    private SharedPreferences preferences;
    /**
     * One Editor is shared by all setters. Because each setter commits at once, no change is left
     * pending for a later call.
     */
    private SharedPreferences.Editor editor;

    public FandromedaSharedPreference(Context context){
        // Every instance built from the same application opens the same "FandromedaSP" file, so
        // values written through one instance are seen by the others.
        preferences = context.getSharedPreferences("FandromedaSP",Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean isDbCreated(){
        return preferences.getBoolean("db_created",false);
    }

    public void dbCreated(final boolean status){
        editor.putBoolean("db_created",status);
        editor.commit();
    }

    public boolean getAppInitialInstallation(){
        return preferences.getBoolean("initial_setup",false);
    }

    public void setAppInitialInstallation(final boolean status){
        editor.putBoolean("initial_setup",status);
        editor.commit();
    }

    public String getUserName(){
        return preferences.getString("username","");
    }

    public void setUserName(final String userName){
        editor.putString("username",userName);
        editor.commit();
    }

    public String getPassword(){
        return preferences.getString("password","");
    }

    public void setPassword(final String password){
        editor.putString("password",password);
        editor.commit();
    }

    public boolean getRememberMeStatus(){
        return preferences.getBoolean("remember_me",false);
    }

    public void setRememberMeStatus(final boolean status){
        editor.putBoolean("remember_me",status);
        editor.commit();
    }

    /**
     * A flag kept separate from the header text; clearing the flag leaves
     * getAuthorizationHeaderValue unchanged.
     */
    public boolean hasAuthorizationHeader(){
        return preferences.getBoolean("authorization_status",false);
    }

    public void setAuthorizationHeader(boolean status){
        editor.putBoolean("authorization_status",status);
        editor.commit();
    }

    public String getAuthorizationHeaderValue(){
        return preferences.getString("authorization_value","");
    }

    public void setAuthorizationHeaderValue(final String auth){
        editor.putString("authorization_value",auth);
        editor.commit();
    }

    public boolean hasUserId(){
        return preferences.getBoolean("valid_user_id",false);
    }

    /**
     * Stores only a boolean under "valid_user_id"; the id number itself goes to the user table
     * through the database's insertUserId.
     */
    public void setUserId(final boolean status){
        this.editor.putBoolean("valid_user_id",status);
        editor.commit();
    }

    /**
     * "server_time" and "current_server_time" are separate keys, and each setter writes only its
     * own.
     */
    public long getLastServerTime(){
        return preferences.getLong("server_time",0);
    }

    public void setLastServerTime(long lastServerTime){
        this.editor.putLong("server_time",lastServerTime);
        this.editor.commit();
    }

    public long getCurrentServerTime(){
        return preferences.getLong("current_server_time",0);
    }

    public void setCurrentServerTime(long currentServerTime){
        this.editor.putLong("current_server_time",currentServerTime);
        this.editor.commit();
    }

    /**
     * Defaults to null rather than "", so callers must handle a missing cookie as null.
     */
    public String getSaveLastValidCookie(){
        return preferences.getString("fandromeda_app_cookie",null);
    }

    public void setSaveLastValidCookie(String cookie){
        editor.putString("fandromeda_app_cookie",cookie);
        editor.commit();
    }

    public boolean getUserLoggedInStatus(){
        return this.preferences.getBoolean("user_login",false);
    }

    public void setUserLoggedInStatus(boolean logged_in){
        this.editor.putBoolean("user_login",logged_in);
        this.editor.commit();
    }

    public void setEventLastUpdateTime(long eventTime){
        this.editor.putLong("event_last_update_time",eventTime);
        this.editor.commit();
    }

    public void setFixtureLastUpdateTime(long fixtureTime){
        this.editor.putLong("fixture_last_update_time",fixtureTime);
        this.editor.commit();
    }

    /**
     * Writes the key that getTeamLastUpdateTime reads; until it is called, that getter returns 0.
     */
    public void setTeamtLastUpdateTime(long teamTime){
        this.editor.putLong("team_last_update_time",teamTime);
        this.editor.commit();
    }

    public long getEventLastUpdateTime(){
        return this.preferences.getLong("event_last_update_time",0);
    }

    public long getFixtureLastUpdateTime(){
        return this.preferences.getLong("fixture_last_update_time",0);
    }

    public long getTeamLastUpdateTime(){
        return this.preferences.getLong("team_last_update_time",0);
    }
}
