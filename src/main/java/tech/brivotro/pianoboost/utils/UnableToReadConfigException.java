package tech.brivotro.pianoboost.utils;

import android.util.Log;

/**
 * Thrown when an item listed in the level config file has an invalid parameter or
 * is not valid at all
 */
public class UnableToReadConfigException extends RuntimeException {
    /**
     * Creates a new exception and logs the message describing the error
     */
    public UnableToReadConfigException(String message){
        super(message);
        // The message is logged at info level under the tag "MESSAGE" as soon as the exception is
        // built.
        Log.i("MESSAGE", message);
    }
}
