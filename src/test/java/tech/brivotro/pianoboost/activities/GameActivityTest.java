/*
 * Drives GameActivity under Robolectric, feeding its recordings from Microphone and playing each
 * shown note right, a tone sharp or not at all. The tests check the level-complete intent, the
 * result messages, the permission flow, the wake lock and what pausing and recreating keep. Each
 * step sleeps on the real clock so the recording side can read, then moves the main looper's clock
 * on.
 */
package tech.brivotro.pianoboost.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowPowerManager;

import tech.brivotro.pianoboost.Microphone;
import tech.brivotro.pianoboost.R;
import tech.brivotro.pianoboost.fragments.NoteCompletedFragment;
import tech.brivotro.pianoboost.fragments.ShowNoteFragment;
import tech.brivotro.pianoboost.models.NoteBarElement;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * One source per test; its frequency starts at 0, so the game hears silence until a test sets
     * one.
     */
    private final Microphone microphone = new Microphone();
    private Application app;
    private ActivityController<GameActivity> controller;
    /**
     * Result-screen messages in the order they appeared, filled by playToTheEnd.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every AudioRecord read in the test now comes from microphone.
        ShadowAudioRecord.setSource(microphone);
    }

    @After
    public void tearDown() {
        // Pausing ends the recording task, which would hold AsyncTask's executor for the next test.
        controller.pause().stop().destroy();
    }

    private ActivityController<GameActivity> start(int level) {
        // setup runs create, start and resume; the level extra chooses which notes are dealt.
        controller = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).putExtra("level", level)).setup();
        return controller;
    }

    /** The note on screen, or null while none waits for an answer. */
    private static NoteBarElement noteOnScreen(GameActivity game) {
        Fragment top = game.getFragmentManager().findFragmentById(R.id.container);
        // Only an added ShowNoteFragment counts, so a note fragment that is leaving reads as none.
        return top instanceof ShowNoteFragment && top.isAdded() ? (NoteBarElement) top.getArguments().getParcelable("note") : null;
    }

    private static void step(Duration played) throws InterruptedException {
        // Each Microphone read sleeps as long as its samples last, so this real sleep gives the
        // reader time to run; idleFor then runs main-looper work due within the played time.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(played);
    }

    /**
     * Answers the notes in the order they show: 'r' plays the note, 'w' a whole tone above it
     * and 't' nothing until its time runs out; notes past the answers are played right. Returns
     * the intent of the screen that the game starts at the end, and keeps each result screen's
     * message in results.
     */
    private Intent playToTheEnd(GameActivity game, String answers) throws InterruptedException {
        List<NoteBarElement> shown = new ArrayList<>();
        Fragment lastResult = null;
        // 2000 steps bound the loop, and peek leaves the intent queued for the check after it.
        for (int i = 0; i < 2000 && shadowOf(game).peekNextStartedActivity() == null; i++) {
            Fragment top = game.getFragmentManager().findFragmentById(R.id.container);
            // Each result fragment is recorded once, and only after its view exists, so its
            // message can be read.
            if (top instanceof NoteCompletedFragment && top != lastResult && top.getView() != null) {
                lastResult = top;
                results.add(((TextView) top.getView().findViewById(R.id.text_message)).getText().toString());
            }
            NoteBarElement note = noteOnScreen(game);
            if (note != null && !shown.contains(note)) {
                shown.add(note);
            }
            // A note's index in shown picks its answer: with "twr" the first note times out, the
            // second is wrong, and the third and every later note are right.
            char answer = note == null || shown.indexOf(note) >= answers.length() ? 'r' : answers.charAt(shown.indexOf(note));
            microphone.frequency = note == null || answer == 't' ? 0
                    : Microphone.frequencyOf(note) * (answer == 'w' ? Math.pow(2, 2 / 12.0) : 1);
            // A timed-out note moves the clock 1000 ms per step, so ten steps cover 10 seconds;
            // other steps move 50 ms.
            step(Duration.ofMillis(note != null && answer == 't' ? 1000 : 50));
        }
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(LevelCompleteActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void levelPlayedToTheEndScoresTimedOutWrongAndRightNotes() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent complete = playToTheEnd(start(1).get(), "twr");
        // Level 1 deals five notes: the timed-out one and the wrong one give two Wrong results,
        // the other three Correct.
        assertEquals(Arrays.asList("Wrong", "Wrong", "Correct", "Correct", "Correct"), results);
        assertEquals(5, complete.getIntExtra("totalNumNotes", 0));
        assertEquals(3, complete.getIntExtra("numCorrectNotes", 0));
        assertEquals(1, complete.getIntExtra("level", 0));
        // The timed-out note counts its full 10 seconds.
        assertTrue(complete.getIntExtra("timeInSeconds", 0) >= 10);
    }

    @Test
    public void microphoneGrantedAtRunTimeKeepsTheFirstNote() throws Exception {
        GameActivity game = start(1).get();
        // The permission dialog pauses the game until it is answered.
        controller.pause();
        // Granting and answering while paused follows the order a real dialog gives: the result
        // arrives before resume.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        game.onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        step(Duration.ofMillis(50));
        NoteBarElement first = noteOnScreen(game);

        controller.resume();
        step(Duration.ofMillis(50));
        // Resuming keeps the same note object on screen instead of dealing a new one.
        assertSame(first, noteOnScreen(game));
    }

    @Test
    public void refusedMicrophoneShowsDialogWhoseOkClosesTheGame() {
        GameActivity game = start(1).get();
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);

        // Request code 0 with a denial opens the dialog.
        game.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the main-looper work the click posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void leavingMidNoteDropsItAndARecreatedScreenKeepsTheRest() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        start(2);
        step(Duration.ofMillis(50));
        NoteBarElement first = noteOnScreen(controller.get());

        // The wake lock is held only while the game is resumed.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause();
        // Away from the game the screen may turn off.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        step(Duration.ofMillis(50));
        NoteBarElement next = noteOnScreen(controller.get());
        // The microphone stayed at 0 through both notes shown before recreation.
        assertNotEquals(first.getNoteString(), next.getNoteString());

        // Recreation builds a new activity, which goes on with the notes still left.
        controller.recreate();
        Intent complete = playToTheEnd(controller.get(), "");
        assertEquals(5, complete.getIntExtra("totalNumNotes", 0));
        // Only notes shown after recreation are answered, so with the first two left unanswered
        // three of five are correct.
        assertEquals(3, complete.getIntExtra("numCorrectNotes", 0));
        // The three notes after recreation take over a second each: the time went on.
        assertTrue(complete.getIntExtra("timeInSeconds", 0) >= 3);
    }
}
