/*
 * Runs one level of a note-reading game. A random note list is built from the level's entry in
 * games.json, the head of the list is shown in a ShowNoteFragment, and pitch estimates from the
 * microphone are compared with it. A RecordAudio task reads audio blocks on a background thread
 * and publishes one estimate per block to onProgressUpdate on the UI thread, which passes a right
 * or wrong verdict to the showing note fragment. Results come back through the
 * NoteFinalizedListener callbacks onPlayedNote and onOutOfTime; these slide in a
 * NoteCompletedFragment and, after a delay, pop it and call removeNote. removeNote drops the head
 * and either shows the next note or opens LevelCompleteActivity with the score and totalTime. The
 * first note, the game timer and recording start only once the RECORD_AUDIO permission is held.
 */
package tech.brivotro.pianoboost.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.brivotro.NoteRecognizer;
import tech.brivotro.Yin;
import tech.brivotro.pianoboost.R;
import tech.brivotro.pianoboost.fragments.NoteCompletedFragment;
import tech.brivotro.pianoboost.fragments.ShowNoteFragment;
import tech.brivotro.pianoboost.generators.NoteBarElementGenerator;
import tech.brivotro.pianoboost.models.NoteBarElement;
import tech.brivotro.pianoboost.utils.JSONReader;
import tech.brivotro.pianoboost.utils.SharedPreferencesManager;
import tech.brivotro.pianoboost.utils.UnableToReadConfigException;

/**
 * Holds the game state shared by the lifecycle callbacks, the timers' UI-thread runnables and the
 * recording task; the background loop reads started and the audio settings and writes
 * pitch_frequency and resultaatAudiorecord.
 */
public class GameActivity extends AppCompatActivity implements ShowNoteFragment.NoteFinalizedListener {
    /**
     * Created once in onCreate and reused by showDialog, which only sets its title, message and
     * button.
     */
    AlertDialog alertDialog;

    private PowerManager.WakeLock wakeLock;

    private SharedPreferencesManager sp;
    /**
     * Notes still to play; index 0 is the note being asked, so showCorrectAnswer, nextNote and
     * onProgressUpdate all read notes.get(0), and only removeNote removes it.
     */
    private ArrayList<NoteBarElement> notes;
    /**
     * Only read in onProgressUpdate; while false, estimates are not forwarded to the note fragment
     * as played notes, only as right or wrong verdicts.
     */
    private boolean showPlayedNote = false;
    private int level;
    private int numCorrectNotes = 0;
    private int totalNumNotes;
    /**
     * Per-note time limit from the level's "time" value; handed to each ShowNoteFragment and added
     * to totalTime when a note runs out.
     */
    private int timeInSeconds;
    /**
     * Elapsed seconds, ticked by gameTimer and raised by onOutOfTime; sent to
     * LevelCompleteActivity under the key "timeInSeconds".
     */
    private int totalTime = 0;
    /**
     * fragment1 and fragment2 are the outgoing and incoming fragments of the last transition;
     * fragment2 stays null until the first result is shown, which nextNote uses to recognise the
     * first note.
     */
    private Fragment fragment1 = null;
    private Fragment fragment2 = null;
    private FragmentTransactionExtended fragmentTransactionExtended;
    private Timer gameTimer;
    private Timer popStackTimer;
    private Timer removeNoteTimer;
    /**
     * Set by onPause; while it is true onOutOfTime schedules nothing, and onResume then drops the
     * interrupted note. It is saved in the instance state.
     */
    private boolean isPaused = false;
    /**
     * Pitch estimates received since the current note appeared; nextNote resets it, and a wrong
     * verdict is sent only after more than three.
     */
    private short amountOfSamples = 0;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_MICROPHONE = 0;

    // To Ask Permission and check if permission is denied
    private boolean permissionsDenied = false;

    private boolean startGameAfterTut = false;

    // This is True if recording is started.
    public boolean started = false;

    boolean oldMethod = false;

    int gevoeligheid;
    String oktaafNummer;

    double pitch_frequency;
    int schaalKeuze = 0;
    int A = 0;
    int transposition = 0;

    // Audio information
    int frequency = 22050;
    int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Samples per read; at 22050 Hz a block of 8192 holds about 0.37 s of audio, so one pitch
     * estimate arrives roughly every 0.37 s.
     */
    int blockSize = 8192;

    /**
     * Minimum AudioRecord buffer in bytes for these settings; the recorder is opened with
     * bufferSizeIngesteld (six) times this, and the same value is given to Yin.
     */
    int bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncoding);
    int bufferSizeIngesteld = 6;

    int[] nootArray = new int[480];
    double[] freqArray = new double[480];

    boolean record = false;
    boolean start_record = false;

    int gekocht = 0;
    int max_index2 = 0;

    // False if recording could not be started
    boolean resultaatAudiorecord = true;

    int tellerCentsWijzer = 0;
    int[] arrayCentsWijzer = new int[12];
    /**
     * The running recording task, or null after onPause or onStop cancels it.
     */
    RecordAudio recordTask;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        alertDialog = new AlertDialog.Builder(this).create();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is acquired here and again each time recording is restarted in onResume or
        // onRestart, and released in onPause. It is not counted, so one release undoes them all.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MyMediaPlayer");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();

        sp = SharedPreferencesManager.getInstance(this);
        // A missing "level" extra defaults to level 1.
        level = getIntent().getIntExtra("level", 1);

        AppCompatImageButton exitButton = (AppCompatImageButton) findViewById(R.id.button_exit);
        assert exitButton != null;
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameActivity.this.finish();
            }
        });

        notes = new ArrayList<>();

        // On recreation the note list and counters come back from the bundle, so games.json is not
        // read again; when isPaused is restored as true, onResume drops the interrupted note and
        // shows the next one.
        if (savedInstanceState != null) {
            notes = savedInstanceState.getParcelableArrayList("notes");
            numCorrectNotes = savedInstanceState.getInt("numCorrectNotes");
            totalTime = savedInstanceState.getInt("totalTime");
            isPaused = savedInstanceState.getBoolean("isPaused");
            totalNumNotes = savedInstanceState.getInt("totalNumNotes");
            timeInSeconds = savedInstanceState.getInt("timeInSeconds");
            startGameTimer();
        } else {
            populateGame();
        }
    }

    private void populateGame() {
        // Takes the first games.json entry whose "level" equals level; if none matches, nothing is
        // set and no note is shown.
        JSONReader.read(this, "games.json",
            new JSONReader.OnReadJSONListener() {
                @Override
                public void onReadJSON(JSONArray jsonArray) throws UnableToReadConfigException, JSONException {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("level") == level) {
                            totalNumNotes = jsonObject.getInt("total_notes");
                            notes = generateRandomNoteBarElement(jsonObject.getJSONArray("note_types"), jsonObject.getJSONArray("clefs"), totalNumNotes);
                            timeInSeconds = jsonObject.getInt("time");

                            // Without the permission, and if it was not refused before, the
                            // request is made and the first note, timer and recording wait for
                            // onRequestPermissionsResult; otherwise all three start here.
                            if (ContextCompat.checkSelfPermission(GameActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && !permissionsDenied)

                                ActivityCompat.requestPermissions(GameActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_MICROPHONE);

                            else {
                                nextNote();
                                startGameTimer();

                                started = true;
                                recordTask = new RecordAudio();
                                recordTask.execute();
                            }

                            break;
                        }
                    }
                }
            }
        );
    }

    private void startGameTimer() {
        // Ticks once a second, first after one second; the increment is posted to the UI thread,
        // so totalTime changes only on the thread that reads it in onOutOfTime and removeNote.
        gameTimer = new Timer();
        gameTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        totalTime++;
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Slides a NoteCompletedFragment holding the verdict and the judged note over the current
     * fragment; the note is still notes.get(0) because removeNote runs only after the delay. The
     * previous incoming fragment becomes the outgoing one; on the first note fragment2 is null, so
     * fragment1 from nextNote stays outgoing.
     */
    private void showCorrectAnswer(boolean correctNote) {
        if (fragment2 != null) {
            fragment1 = fragment2;
        }
        fragment2 = new NoteCompletedFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCorrect", correctNote);
        args.putParcelable("note", notes.get(0));
        fragment2.setArguments(args);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransactionExtended = new FragmentTransactionExtended(this,fragmentTransaction,fragment1,fragment2,R.id.container);
        fragmentTransactionExtended.addTransition(FragmentTransactionExtended.SLIDING);
        fragmentTransactionExtended.commit();
    }

    @Override
    public void onOutOfTime() {
        // A timed-out note counts as wrong and is not added to numCorrectNotes.
        showCorrectAnswer(false);
        // While paused no timer is set; onResume pops the result and drops the note instead.
        if (!isPaused) {
            popStackTimer = new Timer();
            popStackTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getFragmentManager().popBackStack();
                            // The whole limit is added on top of the seconds the game timer
                            // counted, for example a limit of 10 with totalTime at 25 gives 35.
                            totalTime += timeInSeconds;
                            removeNote();
                        }
                    });
                }
            }, 3000);
        }
    }

    @Override
    public void onPlayedNote(boolean correctNote) {
        showCorrectAnswer(correctNote);
        if (correctNote) {
            numCorrectNotes++;
        }
        // The result stays for 1.5 s after a right note and 3.5 s after a wrong one before it is
        // popped and the next note comes.
        popStackTimer = new Timer();
        popStackTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getFragmentManager().popBackStack();
                        removeNote();
                    }
                });
            }
        }, correctNote ? 1500 : 3500);
    }

    private void nextNote() {
        // Reset per note so each new note gets its own three-estimate grace before a wrong
        // verdict.
        amountOfSamples = 0;
        // Only at the start, with nothing on the back stack and no earlier transition, is the note
        // fragment added or replaced plainly; later notes slide in.
        if (getFragmentManager().getBackStackEntryCount() == 0 && fragment2 == null) {
            fragment2 = null;
            fragment1 = new ShowNoteFragment();
            Bundle args = new Bundle();
            fragment1.setArguments(args);
            args.putParcelable("note", notes.get(0));
            args.putInt("timeInSeconds", timeInSeconds);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // An empty container takes add; one that already holds a view takes replace.
            if (((ViewGroup) findViewById(R.id.container)).getChildCount() == 0) {
                fragmentTransaction.add(R.id.container, fragment1);
            } else {
                fragmentTransaction.replace(R.id.container, fragment1);
            }
            fragmentTransaction.commit();
        } else {
            // Later notes are pushed in 100 ms later on the UI thread as fragment2, the fragment
            // onProgressUpdate tries first.
            removeNoteTimer = new Timer();
            removeNoteTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment2 = new ShowNoteFragment();
                            Bundle args = new Bundle();
                            fragment2.setArguments(args);

                            args.putInt("timeInSeconds", timeInSeconds);
                            args.putParcelable("note", notes.get(0));
                            FragmentManager fm = getFragmentManager();
                            FragmentTransaction fragmentTransaction = fm.beginTransaction();

                            fragmentTransactionExtended = new FragmentTransactionExtended(GameActivity.this,fragmentTransaction,fragment1,fragment2,R.id.container);
                            fragmentTransactionExtended.addTransition(FragmentTransactionExtended.SLIDE_HORIZONTAL_PUSH_TOP);
                            fragmentTransactionExtended.commit();
                        }
                    });
                }
            }, 100);
        }
    }

    private void removeNote() {
        // Precondition: notes is not empty; the judged note is dropped before choosing what comes
        // next.
        notes.remove(0);
        if (!notes.isEmpty()) {
            nextNote();
        } else {
            // The last note ends the level: totalTime is sent as "timeInSeconds" with the score,
            // and this activity finishes so back does not return to it.
            Intent intent = new Intent(this, LevelCompleteActivity.class);
            intent.putExtra("timeInSeconds", totalTime);
            intent.putExtra("numCorrectNotes", numCorrectNotes);
            intent.putExtra("totalNumNotes", totalNumNotes);
            intent.putExtra("level", level);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the game timer and pending result and next-note timers so they don't touch
        // fragments, the list or the time after this point.
        if (gameTimer != null) {
            gameTimer.cancel();
        }
        if (popStackTimer != null) {
            popStackTimer.cancel();
        }
        if (removeNoteTimer != null) {
            removeNoteTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pending result and next-note steps are cancelled so they do not change fragments after
        // the state is saved; the unfinished note is later dropped by onResume because isPaused is
        // saved too. gameTimer is not cancelled here.
        if (popStackTimer != null) {
            popStackTimer.cancel();
        }
        if (removeNoteTimer != null) {
            removeNoteTimer.cancel();
        }

        // These six values are what onCreate reads back when the activity is recreated.
        outState.putParcelableArrayList("notes", notes);
        outState.putInt("numCorrectNotes", numCorrectNotes);
        outState.putInt("totalTime", totalTime);
        outState.putBoolean("isPaused", isPaused);
        outState.putInt("totalNumNotes", totalNumNotes);
        outState.putInt("timeInSeconds", timeInSeconds);

        super.onSaveInstanceState(outState);
    }


    /**
     * Turns the level's note-type codes into allow flags and reads the clefs as ints. The codes
     * are 0 for white notes on lines, 1 white notes in spaces, 2 sharps, 3 flats and 4 ledger
     * lines; any other code is ignored. The generator then makes numNotes elements.
     */
    public ArrayList<NoteBarElement> generateRandomNoteBarElement(JSONArray noteTypesJson, JSONArray clefsJson, int numNotes) throws JSONException {

        final int NOTE_TYPE_WHITE_NOTE_LINES = 0;
        final int NOTE_TYPE_WHITE_NOTE_SPACES = 1;
        final int NOTE_TYPE_SHARP_NOTES = 2;
        final int NOTE_TYPE_FLAT_NOTES = 3;
        final int NOTE_TYPE_LEDGER_LINES = 4;

        ArrayList<Integer> noteTypes = new ArrayList<>();

        for (int i = 0; i < noteTypesJson.length(); ++i) {
            noteTypes.add(noteTypesJson.getInt(i));
        }

        int[] clefs = new int[clefsJson.length()];
        for (int i = 0; i < clefsJson.length(); ++i) {
            clefs[i] = clefsJson.getInt(i);
        }

        // Each flag is true if its code appears anywhere in the list, so duplicates do not matter
        // and an empty list turns all five off; for example note_types [0, 2] allows white notes
        // on lines and sharps only.
        boolean haveWhiteNoteLines = noteTypes.contains(NOTE_TYPE_WHITE_NOTE_LINES);
        boolean haveWhiteNoteSpaces = noteTypes.contains(NOTE_TYPE_WHITE_NOTE_SPACES);
        boolean haveSharpNotes = noteTypes.contains(NOTE_TYPE_SHARP_NOTES);
        boolean haveFlatNotes = noteTypes.contains(NOTE_TYPE_FLAT_NOTES);
        boolean haveLedgerLines = noteTypes.contains(NOTE_TYPE_LEDGER_LINES);

        NoteBarElementGenerator nbeg = new NoteBarElementGenerator(clefs, haveWhiteNoteLines, haveWhiteNoteSpaces, haveSharpNotes, haveFlatNotes, haveLedgerLines);
        return nbeg.generateNoteBarElements(numNotes);
    }

    /**
     * On Pause,
     * This is used to stop recording
     */
    @Override
    protected void onPause() {
        // Set first so that a timeout arriving during the pause schedules nothing.
        isPaused = true;
        super.onPause();
        wakeLock.release();
        if (started) {
            // cancel(true) interrupts the task, and clearing started also ends its loop at the
            // next check.
            recordTask.cancel(true);
            started = false;
            recordTask = null;
        }
        // Dropping these timers leaves the current note unjudged; onResume removes it because
        // isPaused is true.
        if (popStackTimer != null) {
            popStackTimer.cancel();
        }
        if (removeNoteTimer != null) {
            removeNoteTimer.cancel();
        }
    }


    /**
     * On Restart,
     * This is used to restart the recording
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume follows onRestart, so once this starts a task, started is true and onResume
        // does not start a second one.
        if (!started) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && !permissionsDenied)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_MICROPHONE);
            else {
                wakeLock.acquire();
                started = true;
                recordTask = new RecordAudio();
                recordTask.execute();
            }
        }
    }


    /**
     * On Resume,
     * This is used to begin recording
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!started) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && !permissionsDenied)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_MICROPHONE);
            else {
                wakeLock.acquire();

                started = true;
                recordTask = new RecordAudio();
                recordTask.execute();
            }
        }
        // Drops the note that was showing when the game paused: every back-stack entry is popped
        // and the head removed, so a pause during note 3 of 10 resumes on note 4 without scoring
        // note 3. Skipped after a refused permission.
        if (isPaused && !permissionsDenied) {
            isPaused = false;
            FragmentManager fm = getFragmentManager();
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
            removeNote();
        }
    }

    /**
     * On Stop,
     * This is used to stop the recording thread.
     */
    @Override
    protected void onStop() {
        super.onStop();

        // Stops recording here too in case onPause did not; the started guard means the task is
        // cancelled only once.
        if (started) {
            recordTask.cancel(true);
            started = false;
            recordTask = null;
        }
    }


    // Als audiorecord dan niet werkt, een alertdialog dat de app moet worden afgesloten
    void showDialog() {
        alertDialog.setTitle(getString(R.string.dialog_title_recording));
        alertDialog.setMessage(getString(R.string.dialog_message_recording));

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                GameActivity.this.finish();
            }
        });
        // Not cancelable, so the dialog closes only through its button, which finishes the
        // activity.
        alertDialog.setCancelable(false);
        alertDialog.show();
        // Reset so later estimates from the failed recorder do not call showDialog again.
        resultaatAudiorecord = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the microphone request is handled; a cancelled request, with empty results, changes
        // nothing.
        switch (requestCode) {
            case REQUEST_MICROPHONE: {
                // If request is cancelled, the result array is empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The permission dialog paused the game before any note showed, so onResume
                    // has no interrupted note to drop.
                    isPaused = false;
                    wakeLock.acquire();
                    nextNote();
                    startGameTimer();

                    started = true;
                    recordTask = new RecordAudio();
                    recordTask.execute();
                }
                // Permission request was denied
                else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Stops onResume and onRestart from asking again and blocks onResume's note
                    // drop.
                    permissionsDenied = true;
                    showDialog();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the game at once, like the exit button, with no result screen.
        finish();
    }

    /**
     * Runs the recording loop in doInBackground on a worker thread; publishProgress hands each
     * estimate to onProgressUpdate, which AsyncTask runs on the UI thread.
     */
    private class RecordAudio extends AsyncTask<Void, Double, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            if (!isCancelled()) {
                // The recorder buffer is six times the platform minimum.
                AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                        frequency,
                        channelConfiguration,
                        audioEncoding,
                        bufferSize*bufferSizeIngesteld);

                // One block of 8192 16-bit samples, 16384 bytes.
                short[] buffer = new short[blockSize];

                AcousticEchoCanceler echoCanceler = null;
                NoiseSuppressor noiseSuppressor = null;
                try {
                    // The effects are created only from API 16 and attached to this recorder's
                    // session; create may return null where an effect is unavailable, hence the
                    // null checks at release.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        echoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
                        noiseSuppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
                    }
                    audioRecord.startRecording();
                } catch (IllegalStateException e) {
                    resultaatAudiorecord = false;
                }
                // Each pass blocks in read until a block arrives, so the loop runs about once per
                // 0.37 s until onPause or onStop clears started or cancels the task.
                while (started && !isCancelled()) {
                    audioRecord.read(buffer, 0, blockSize);

                    // A new Yin is built for every block, and its estimate is published as is.
                    Yin fastyin = new Yin(frequency, bufferSize, 0.1);
                    pitch_frequency = fastyin.getPitch(buffer).getPitch();

                    publishProgress(pitch_frequency);
                }
                // Stopping is guarded because AudioRecord.stop throws IllegalStateException when
                // recording never started; the recorder and its effects are released either way.
                try {
                    audioRecord.stop();
                    Log.d("Intonation Trainer", " AudioRecord is RELEASED in Noterecognizer Activity");
                } catch (IllegalStateException e) {
                    Log.e("Stop failed", e.toString());
                }
                audioRecord.release();
                if (echoCanceler != null) {
                    echoCanceler.release();
                }
                if (noiseSuppressor != null) {
                    noiseSuppressor.release();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Double... frequencies) {
            // After the last note the list is empty while estimates may still arrive.
            if (notes.isEmpty()) {
                return;
            }
            DecimalFormat formatter = new DecimalFormat("##.#");

            formatter.setRoundingMode(RoundingMode.DOWN);

            NoteRecognizer noteRecognizer = NoteRecognizer.getInstance();

            NoteBarElement presentedNote = notes.get(0);
            String[] noteNames;
            // The recognizer singleton gets sharp names when the presented note has a "#"
            // accidental and flat names otherwise; this is set before the played frequency is
            // turned into a NoteBarElement below.
            if (presentedNote.getNoteAccidental().equals("#")) {
                noteNames = new String[] {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
            } else {
                noteNames = new String[] {"C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B"};
            }
            noteRecognizer.setNoteNames(noteNames);

            oktaafNummer = noteRecognizer.calculateOctaveString(frequencies[0]);

            double playedFrequency = frequencies[0];

            // Show a dialog when recording could not be started
            if (!resultaatAudiorecord) {
                showDialog();
            }

            NoteBarElement playedNote = new NoteBarElement(playedFrequency, NoteBarElement.WHOLE);

            // Counts every estimate, zero ones included.
            ++amountOfSamples;
            // A zero estimate gives no verdict at all.
            if (playedFrequency != 0) {
                if (showPlayedNote) {
                    // fragment2 is tried first as the newer fragment; when it is a
                    // NoteCompletedFragment or null, the check falls back to fragment1.
                    if (fragment2 != null && fragment2 instanceof ShowNoteFragment) {
                        ((ShowNoteFragment) fragment2).notePlayed(playedNote);
                    } else if (fragment1 != null && fragment1 instanceof ShowNoteFragment) {
                        ((ShowNoteFragment) fragment1).notePlayed(playedNote);
                    }
                }
                // A match needs the same name and octave and the same accidental, where a played
                // note with an empty accidental also matches a target whose accidental is " ". For
                // example, a target E with accidental " " in octave 4 matches an estimate named E
                // with accidental "" in octave 4.
                if (playedNote.getNoteName().equals(presentedNote.getNoteName()) &&
                        (playedNote.getNoteAccidental().equals(presentedNote.getNoteAccidental())
                                || (playedNote.getNoteAccidental().isEmpty() && presentedNote.getNoteAccidental().equals(" "))) &&
                        playedNote.getOctave() == presentedNote.getOctave()) {
                    if (fragment2 != null && fragment2 instanceof ShowNoteFragment) {
                        ((ShowNoteFragment) fragment2).notePlayed(true);
                    } else if (fragment1 != null && fragment1 instanceof ShowNoteFragment) {
                        ((ShowNoteFragment) fragment1).notePlayed(true);
                    }
                } else if (amountOfSamples > 3) {
                    if (fragment2 != null && fragment2 instanceof ShowNoteFragment) {
                        ((ShowNoteFragment) fragment2).notePlayed(false);
                    } else if (fragment1 != null && fragment1 instanceof ShowNoteFragment) {
                        ((ShowNoteFragment) fragment1).notePlayed(false);
                    }
                }
            }
        }
    }
}
