/*
 * Loads a whole asset as text, parses it as one JSONArray and passes it to the listener inside the
 * same try, so a JSONException from the listener is wrapped like the reader's own errors.
 */
package tech.brivotro.pianoboost.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads a JSON array from the app's assets and hands it to a listener before returning.
 */
public class JSONReader {

    public interface OnReadJSONListener {
        void onReadJSON(JSONArray array) throws UnableToReadConfigException, JSONException;
    }

    /**
     * A file that is missing, unreadable or not a JSON array, or a JSONException from the
     * listener, ends in an UnableToReadConfigException that names the file.
     */
    public static void read(Context context, String fileName, OnReadJSONListener listener) {
        // The stream and the scanner both close on every exit, whether the body returns or throws.
        try (InputStream in = context.getAssets().open(fileName);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes the whole stream one token; an empty file gives "", which the
            // JSONArray constructor rejects.
            listener.onReadJSON(new JSONArray(scanner.hasNext() ? scanner.next() : ""));
        } catch (IOException | JSONException e) {
            throw new UnableToReadConfigException("Unable to read " + fileName + ": " + e.getMessage());
        }
    }
}
