/*
 * Shows the result screen after a level is played. It reads the run's time, correct-note count,
 * total notes and level from the launching Intent. When every note was correct, it may record a
 * personal best in SharedPreferencesManager and unlock the next level, then shows the won layout;
 * otherwise it shows the lost layout. The personal best is read back only after that possible
 * write, so a new record appears on this same screen. Replay starts LevelTutorialActivity for the
 * same level and Next starts it for the following level; both then finish this screen.
 */
package tech.brivotro.pianoboost.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.ImageView;

import tech.brivotro.pianoboost.R;
import tech.brivotro.pianoboost.utils.SharedPreferencesManager;
import tech.brivotro.pianoboost.views.PrimaryTextView;

public class LevelCompleteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_complete);

        AppCompatImageButton exitButton = (AppCompatImageButton) findViewById(R.id.button_exit);
        assert exitButton != null;
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Missing extras fall back to fixed defaults. Because both note defaults are 10, a launch
        // with no extras counts as a won run and takes the won path below.
        int timeInSeconds = getIntent().getIntExtra("timeInSeconds", 3765);
        int numCorrectNotes = getIntent().getIntExtra("numCorrectNotes", 10);
        int totalNumNotes = getIntent().getIntExtra("totalNumNotes", 10);
        final int level = getIntent().getIntExtra("level", 1);

        final SharedPreferencesManager sp = SharedPreferencesManager.getInstance(this);

        // A stored best of 0 means no best yet, so the first won time is always saved. A lower time
        // is better. Only a won run, every note correct, can set the best.
        if (numCorrectNotes == totalNumNotes && (timeInSeconds < sp.getPersonalBest(level) || sp.getPersonalBest(level) == 0))
            sp.setPersonalBest(timeInSeconds, level);

        // View: widgets
        View wonBackground = findViewById(R.id.background_won);
        View lostBackground = findViewById(R.id.background_lost);

        // TextView: widgets
        PrimaryTextView completedMessageText = (PrimaryTextView) findViewById(R.id.text_completed_message);
        PrimaryTextView levelText = (PrimaryTextView) findViewById(R.id.text_level);
        PrimaryTextView scoreText = (PrimaryTextView) findViewById(R.id.text_score);
        PrimaryTextView timeText = (PrimaryTextView) findViewById(R.id.text_time);
        PrimaryTextView pbText = (PrimaryTextView) findViewById(R.id.text_personal_best);

        // ImageView: widgets
        ImageView completeImage = (ImageView) findViewById(R.id.image_complete);

        // ImageButton: widgets
        AppCompatImageButton replayButton = (AppCompatImageButton) findViewById(R.id.button_replay);
        AppCompatImageButton nextButton = (AppCompatImageButton) findViewById(R.id.button_next);

        // Won and lost use the same test as the personal-best check above: every note correct.
        if (numCorrectNotes == totalNumNotes) {
            assert wonBackground != null;
            wonBackground.setVisibility(View.VISIBLE);
            assert lostBackground != null;
            lostBackground.setVisibility(View.GONE);
            assert completeImage != null;
            completeImage.setImageResource(R.drawable.ic_won);

            assert completedMessageText != null;
            completedMessageText.setText(getString(R.string.well_done));
            assert levelText != null;
            levelText.setText(String.format("%s%s%d%s%s", getString(R.string.level), " ", level, " ",
                    getString(R.string.completed)));

            // Only finishing the highest unlocked level advances the unlock counter. For example,
            // with current level 5, winning level 5 sets it to 6, while replaying and winning
            // level 2 leaves it at 5.
            if (level == sp.getCurrentLevel())
                sp.setCurrentLevel(sp.getCurrentLevel() + 1);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            assert wonBackground != null;
            wonBackground.setVisibility(View.GONE);
            assert lostBackground != null;
            lostBackground.setVisibility(View.VISIBLE);
            assert completeImage != null;
            completeImage.setImageResource(R.drawable.ic_lost);

            assert completedMessageText != null;
            completedMessageText.setText(getString(R.string.awww_try_again));
            assert levelText != null;
            levelText.setText(String.format("%s%s%d", getString(R.string.level), " ", level));

            assert nextButton != null;
            nextButton.setVisibility(View.GONE);
        }

        // The listener is attached in both branches, but the button is GONE after a loss, so it
        // only fires after a win. It opens the tutorial for level + 1 and finishes this screen, so
        // Back does not return here.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelCompleteActivity.this,
                        LevelTutorialActivity.class);
                intent.putExtra("level", level + 1);
                startActivity(intent);
                finish();
            }
        });

        assert replayButton != null;
        // Replay reopens the same level's tutorial rather than the game, so that level's tutorial
        // pages show again before play.
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelCompleteActivity.this,
                        LevelTutorialActivity.class);
                intent.putExtra("level", level);
                startActivity(intent);
                finish();
            }
        });

        assert scoreText != null;
        scoreText.setText(String.format("%d/%d", numCorrectNotes, totalNumNotes));

        // Whole hours are dropped before splitting into minutes and seconds. For example, 125 s
        // gives 2 and 5, shown as "02:05", and 3725 s also shows "02:05".
        int minutes = (timeInSeconds % 3600) / 60;
        int seconds = timeInSeconds % 60;
        assert timeText != null;
        timeText.setText(String.format("%s%s%02d:%02d", getString(R.string.time), " ",
                minutes, seconds));

        // The best is read again here so it includes a time just saved above. A stored best of 0
        // (no best yet) shows as "00:00".
        minutes = (sp.getPersonalBest(level) % 3600) / 60;
        seconds = sp.getPersonalBest(level) % 60;
        assert pbText != null;
        pbText.setText(String.format("%s%s%02d:%02d", getString(R.string.personal_best),
                " ", minutes, seconds));
    }
}
