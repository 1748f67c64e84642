/*
 * Checks under Robolectric that JSONReader.read reports both an unreadable file and a throwing
 * entry callback as UnableToReadConfigException.
 */
package tech.brivotro.pianoboost.utils;

import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JSONReaderTest {

    @Test
    public void missingFileOrBadEntryEndsInUnableToReadConfig() {
        Context context = RuntimeEnvironment.getApplication();
        // The empty callback leaves file lookup as the only failure here, while the next call's
        // failure can only come from inside the callback.
        assertThrows(UnableToReadConfigException.class, () -> JSONReader.read(context, "missing.json", array -> { }));
        assertThrows(UnableToReadConfigException.class, () -> JSONReader.read(context, "help.json", array -> array.getJSONObject(0)));
    }
}
