/*
 * Shows a single PianoView set up by chained setRange, setCorrect and draw calls, taking nothing
 * from the Intent.
 */
package tech.brivotro.pianoboost.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tech.brivotro.pianoboost.R;
import tech.brivotro.pianoboost.views.PianoView;

public class PianoTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano_test);
        PianoView pianoView = (PianoView) findViewById(R.id.piano);

        assert pianoView != null;
        // draw is called last, after the range and the correct key have been set.
        pianoView.setRange(PianoView.C, PianoView.E, 4, 6)
                .setCorrect(PianoView.D, 6, PianoView.TYPE_FLAT)
                .draw();
    }
}
