package tech.brivotro.pianoboost.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Allows access to all shared preferences, this class should always be used
 * instead of direct shared preference access, to avoid constantly hardcoding strings
 *
 * This class is a singleton
 */
public class SharedPreferencesManager {
    /**
     * Name of the settings file
     */
    public static final String NAME = "PianoBoost";

    /**
     * The users current level to allow saved progress up to their current level
     */
    public static final String CURRENT_LEVEL = "CURRENT_LEVEL";

    /**
     * The users personal best for each level will be appended by the level number
     */
    public static final String PERSONAL_BEST = "PERSONAL_BEST_";

    /**
     * Created on the first getInstance call and shared by every caller after that, so any context
     * passed after the first call is ignored.
     */
    private static SharedPreferencesManager instance;
    private SharedPreferences settings;

    /**
     * Setup the settings file access
     * This function is private due to the class being a singleton
     */
    private SharedPreferencesManager(Context context){
        settings = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Singleton instance getter
     * @param context The context for which the instance will be created
     * @return The sharedPreferencesManager instance
     */
    public static SharedPreferencesManager getInstance(Context context) {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (SharedPreferencesManager.class) {
                if (instance == null) {
                    instance = new SharedPreferencesManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Get the users current level, this is used to determine which levels have been played
     * @return The users current level
     */
    public int getCurrentLevel(){
        // Returns 1 when nothing has been saved yet, so a fresh install starts at level 1.
        return settings.getInt(CURRENT_LEVEL, 1);
    }

    /**
     * Set the players new current level
     * @param level The new level
     */
    public void setCurrentLevel(int level){
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(CURRENT_LEVEL, level);
        // apply() writes to disk in the background, but the next get already sees the new value.
        editor.apply();
    }

    /**
     * The players personal best for a specified level
     * @param level The level in question
     * @return The users personal best for a level
     */
    public int getPersonalBest(int level){
        // The key is the prefix plus the level number, e.g. level 3 reads "PERSONAL_BEST_3". A
        // result of 0 means no best is recorded.
        return settings.getInt(PERSONAL_BEST + String.valueOf(level), 0);
    }

    /**
     * Set a new personal best for a level
     * @param seconds The users new personal best
     * @param level The level in question
     */
    public void setPersonalBest(int seconds, int level){
        SharedPreferences.Editor editor = settings.edit();
        // Always overwrites, so callers must compare with getPersonalBest first if only better
        // times should be kept.
        editor.putInt(PERSONAL_BEST + String.valueOf(level), seconds);
        editor.apply();
    }


}
