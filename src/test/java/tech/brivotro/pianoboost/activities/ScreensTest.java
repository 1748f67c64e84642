/*
 * Runs the help, tutorial, level select, level tutorial, level complete and piano test screens
 * under Robolectric, clicking their buttons and checking pages, images, locks, texts and started
 * intents. Preferences go through the shared SharedPreferencesManager, so each test sets the
 * current level and best times it needs before starting a screen. The intents that screens start
 * are taken one at a time by started, which removes each from the queue.
 */
package tech.brivotro.pianoboost.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import tech.brivotro.pianoboost.R;
import tech.brivotro.pianoboost.utils.SharedPreferencesManager;
import tech.brivotro.pianoboost.views.PianoView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * One manager over the test application's preferences; what a test sets here is what the
     * screens read when they start.
     */
    private final SharedPreferencesManager sp = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The intent's class is set to the activity type, so callers pass an Intent holding only
        // extras.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // Idling runs the work the screen posted during setup before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int imageOf(View view) {
        // Compares resource ids, not pixels: the id the drawable was created from.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A missing level extra shows as 0, so a screen started without a level reads as
        // ".activities.TutorialActivity 0".
        return next == null ? null : next.getComponent().getShortClassName() + " " + next.getIntExtra("level", 0);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Frames, drawn as a screen would, that run the pager's page-turn animation.
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty frames of 50 ms move the looper on one second, enough for the page turn to
        // finish.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(canvas);
        }
    }

    @Test
    public void helpPagesTurnWithArrowsThatHideAtTheEnds() {
        HelpActivity help = start(HelpActivity.class, new Intent());
        ViewPager pager = help.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // On the first of the three help pages the previous arrow is gone.
        assertEquals(View.GONE, help.findViewById(R.id.button_previous).getVisibility());

        click(help, R.id.button_next);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, help.findViewById(R.id.button_previous).getVisibility());
        click(help, R.id.button_next);
        // After two turns the pager is on the last page and the next arrow is gone.
        assertEquals(View.GONE, help.findViewById(R.id.button_next).getVisibility());
        // The pager's last child view shows the third help image.
        assertEquals(R.drawable.help_3, imageOf(pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.image)));
        click(help, R.id.button_previous);
        assertEquals(1, pager.getCurrentItem());

        click(help, R.id.button_exit);
        assertTrue(help.isFinishing());
    }

    @Test
    public void tutorialShowsTutorialJsonOrTheGivenImagesWithThePlayIcon() {
        TutorialActivity tutorial = start(TutorialActivity.class, new Intent());
        // Without extras the tutorial shows three pages and the exit icon.
        assertEquals(3, ((ViewPager) tutorial.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(R.drawable.ic_exit, imageOf(tutorial.findViewById(R.id.button_exit)));

        Intent given = new Intent().putStringArrayListExtra("imageIds", new ArrayList<>(Arrays.asList("tutorial_2")));
        // Given one image name, both pagers show a single page and use the play icon on the exit
        // button.
        for (Activity pager : new Activity[]{start(TutorialActivity.class, given), start(HelpActivity.class, given)}) {
            assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
            assertEquals(R.drawable.ic_small_play, imageOf(pager.findViewById(R.id.button_exit)));
        }
    }

    @Test
    public void levelSelectLocksLevelsAboveTheCurrentOne() {
        // Level 1 is current, so only the first cell is open.
        sp.setCurrentLevel(1);
        ActivityController<LevelSelectActivity> controller = Robolectric.buildActivity(LevelSelectActivity.class).setup();
        LevelSelectActivity select = controller.get();
        AlertDialog disclaimer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The screen opens with a disclaimer dialog, and its OK button dismisses it.
        disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(disclaimer.isShowing());

        GridViewWithHeaderAndFooter grid = select.findViewById(R.id.list_grid);
        // This adapter's position 1 is level 2, as the cell text below shows.
        ListAdapter levels = grid.getOriginalAdapter();
        assertEquals(5, levels.getCount());
        View second = levels.getView(1, null, grid);
        assertEquals("2", ((TextView) second.findViewById(R.id.text_level)).getText().toString());
        assertEquals(R.drawable.level_2, imageOf(second.findViewById(R.id.image_level)));
        assertEquals(View.VISIBLE, second.findViewById(R.id.image_lock).getVisibility());
        // Level 2's lock is visible, level 1's is hidden.
        assertEquals(View.INVISIBLE, levels.getView(0, null, grid).findViewById(R.id.image_lock).getVisibility());

        // The header takes the first row of four positions.
        grid.performItemClick(null, 4 + 1, 1);
        // Level 2 is locked, so clicking it starts nothing.
        assertNull(started(select));
        // Grid position 4 is the first cell after the header row, level 1, which opens its level
        // tutorial.
        grid.performItemClick(null, 4, 0);
        assertEquals(".activities.LevelTutorialActivity 1", started(select));
        click(select, R.id.button_tutorial);
        // The tutorial button passes no level, so started shows 0.
        assertEquals(".activities.TutorialActivity 0", started(select));

        sp.setCurrentLevel(2);
        controller.pause().resume();
        // After pause and resume the grid reads level 2 as current and shows its cell open.
        assertEquals(View.INVISIBLE, levels.getView(1, null, grid).findViewById(R.id.image_lock).getVisibility());
        grid.performItemClick(null, 4 + 1, 1);
        assertEquals(".activities.LevelTutorialActivity 2", started(select));

        controller.recreate();
        // After recreation the latest dialog is still the first one, so no second disclaimer
        // appeared.
        assertSame(disclaimer, ShadowAlertDialog.getLatestDialog());
        click(controller.get(), R.id.button_back);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void levelTutorialPlaysItsLevelOrStartsTheGameAtOnce() {
        LevelTutorialActivity tutorial = start(LevelTutorialActivity.class, new Intent().putExtra("level", 1));
        // Level 1 has a two-page tutorial whose exit starts the game at that level.
        assertEquals(2, ((ViewPager) tutorial.findViewById(R.id.pager)).getAdapter().getCount());
        click(tutorial, R.id.button_exit);
        assertEquals(".activities.GameActivity 1", started(tutorial));

        LevelTutorialActivity none = start(LevelTutorialActivity.class, new Intent().putExtra("level", 2));
        // Level 2 has no tutorial pages, so the screen starts the game at once and finishes.
        assertEquals(".activities.GameActivity 2", started(none));
        assertTrue(none.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private LevelCompleteActivity complete(int level, int seconds, int correct) {
        // Every run here has five notes; only the level, time and correct count change.
        return start(LevelCompleteActivity.class, new Intent().putExtra("level", level)
                .putExtra("timeInSeconds", seconds).putExtra("numCorrectNotes", correct).putExtra("totalNumNotes", 5));
    }

    @Test
    public void levelCompleteScoresStoresTheBestAndOpensTheNextLevel() {
        sp.setCurrentLevel(3);
        // A best of 0 for level 3 is replaced by the first win below.
        sp.setPersonalBest(0, 3);
        LevelCompleteActivity won = complete(3, 75, 5);
        assertEquals(View.VISIBLE, won.findViewById(R.id.background_won).getVisibility());
        assertEquals(View.GONE, won.findViewById(R.id.background_lost).getVisibility());
        assertEquals("Level 3 completed", text(won, R.id.text_level));
        assertEquals("5/5", text(won, R.id.text_score));
        // 75 seconds shows as minutes and seconds, 01:15.
        assertEquals("Time 01:15", text(won, R.id.text_time));
        assertEquals("Personal best 01:15", text(won, R.id.text_personal_best));
        // Winning the current level 3 opens level 4.
        assertEquals(4, sp.getCurrentLevel());
        click(won, R.id.button_next);
        assertEquals(".activities.LevelTutorialActivity 4", started(won));

        // A lost run, however fast, keeps the best.
        LevelCompleteActivity lost = complete(3, 30, 3);
        assertEquals(View.VISIBLE, lost.findViewById(R.id.background_lost).getVisibility());
        assertEquals(View.GONE, lost.findViewById(R.id.button_next).getVisibility());
        assertEquals("3/5", text(lost, R.id.text_score));
        assertEquals("Personal best 01:15", text(lost, R.id.text_personal_best));
        click(lost, R.id.button_replay);
        // Replay starts the same level's tutorial again.
        assertEquals(".activities.LevelTutorialActivity 3", started(lost));

        // A faster replay of an older level sets the best and opens nothing.
        LevelCompleteActivity replayed = complete(3, 60, 5);
        // 60 s beats 75 s and is stored in seconds, while level 4 stays current because level 3 is
        // below it.
        assertEquals(60, sp.getPersonalBest(3));
        assertEquals(4, sp.getCurrentLevel());
        click(replayed, R.id.button_exit);
        assertTrue(replayed.isFinishing());
    }

    @Test
    public void pianoTestLightsDFlat6() {
        PianoTestActivity piano = start(PianoTestActivity.class, new Intent());
        LinearLayout white = piano.findViewById(R.id.bar_white);
        // The first white key carries the middle C label, one character per line.
        assertEquals("M\ni\nd\nd\nl\ne\n\nC", ((TextView) white.getChildAt(0)).getText().toString());
        LinearLayout black = piano.findViewById(R.id.bar_black);
        // C4 to E6: seventeen white keys of three boxes each.
        assertEquals(17, white.getChildCount());
        // 17 white keys times three boxes give 51 boxes in the black bar.
        assertEquals(51, black.getChildCount());
        // C6 is white key 14 counted from 0 at C4, boxes 42 to 44, and D6 is key 15, boxes 45 to
        // 47, so 44 and 45 should be lit.
        List<Integer> lit = new ArrayList<>();
        for (int i = 0; i < black.getChildCount(); i++) {
            // Boxes without a background are skipped; either of the two correct black-key
            // drawables marks a lit box.
            if (black.getChildAt(i).getBackground() != null) {
                int key = shadowOf(black.getChildAt(i).getBackground()).getCreatedFromResId();
                if (key == R.drawable.piano_black_key_1_correct || key == R.drawable.piano_black_key_2_correct) {
                    lit.add(i);
                }
            }
        }
        // D flat 6 spans the last third of C6, the fifteenth white key from C4, and the first of D6.
        assertEquals(Arrays.asList(44, 45), lit);
        // No white key is lit, since the note is a black key.
        for (int i = 0; i < white.getChildCount(); i++) {
            assertEquals(R.drawable.piano_white_key, shadowOf(white.getChildAt(i).getBackground()).getCreatedFromResId());
        }

        // A range from A3 to C5 counts A and B after G: ten keys, middle C the third, A4 the eighth.
        PianoView fromA = new PianoView(piano).setRange(PianoView.A, PianoView.C, 3, 5).setCorrect(PianoView.A, 4, PianoView.TYPE_NATURAL);
        fromA.draw();
        white = fromA.findViewById(R.id.bar_white);
        assertEquals(10, white.getChildCount());
        // Counting A3 as 0 and B3 as 1, index 2 is C4.
        assertEquals("M\ni\nd\nd\nl\ne\n\nC", ((TextView) white.getChildAt(2)).getText().toString());
        // A4 comes seven keys after A3, index 7, and is the one drawn as correct.
        assertEquals(R.drawable.piano_white_key_correct, shadowOf(white.getChildAt(7).getBackground()).getCreatedFromResId());
    }
}
