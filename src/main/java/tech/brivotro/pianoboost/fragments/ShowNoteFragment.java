/*
 * Shows a single note on a NoteBar while a countdown runs. The result goes to the hosting activity
 * through NoteFinalizedListener just once: onPlayedNote when notePlayed(boolean) is called, or
 * onOutOfTime when the timer ends. Whichever comes first clears the listener and stops further
 * reports. The host must implement the interface, or attaching throws. notePlayed(NoteBarElement)
 * only swaps the displayed note and does not report anything.
 */
package tech.brivotro.pianoboost.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import tech.brivotro.pianoboost.R;
import tech.brivotro.pianoboost.models.NoteBarElement;
import tech.brivotro.pianoboost.views.NoteBar;
import tech.brivotro.pianoboost.views.PrimaryTextView;

public class ShowNoteFragment extends Fragment {

    /**
     * Callbacks the host activity gets once per shown note: the played result, or running out of
     * time.
     */
    public interface NoteFinalizedListener {
        void onPlayedNote(boolean correct);

        void onOutOfTime();
    }

    private NoteBar noteBar;
    private ArrayList<NoteBarElement> elements;
    private NoteFinalizedListener listener;
    private int timeInSeconds;
    private PrimaryTextView timeText;
    private CountDownTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_note, container, false);

        timeText = (PrimaryTextView) view.findViewById(R.id.text_time);
        noteBar = (NoteBar) view.findViewById(R.id.note_bar);

        timeInSeconds = getArguments().getInt("timeInSeconds");

        Bundle bundle = getArguments();

        elements = new ArrayList<>();
        // The note from the arguments is wrapped in a one-element list, because NoteBar takes a
        // list.
        elements.add(bundle.getParcelable("note"));

        noteBar.setNotes(elements);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One second is added because the seconds are truncated: with 10 seconds the timer runs
        // 11000 ms, the first tick at about 10999 ms shows 00:10, and onFinish shows 00:00.
        timer = new CountDownTimer((timeInSeconds * 1000) + 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Hours are dropped by the modulo, so only minutes and seconds are shown; e.g. 125
                // s gives 2 minutes and 5 seconds, shown as "02:05".
                long secondsInHour = (millisUntilFinished / 1000) % 3600;
                long mins = secondsInHour / 60;
                long secs = (millisUntilFinished / 1000) % 60;
                timeText.setText(String.format("%s%s%02d:%02d", getString(R.string.time), " ", mins, secs));
            }

            public void onFinish() {
                timeText.setText(String.format("%s%s%02d:%02d", getString(R.string.time), " ", 0, 0));

                // isAdded stops a callback after the fragment has left its activity, and clearing
                // listener makes this the only report.
                if (isAdded() && listener != null) {
                    listener.onOutOfTime();
                    listener = null;
                }
            }
        }.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Host activities that do not implement the listener fail right at attach time instead of
        // later.
        if (context instanceof NoteFinalizedListener) {
            listener = (NoteFinalizedListener) context;
        } else {
            throw new RuntimeException("You need to implement NoteFinalizedListener on your activity");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Same check as the Context overload, for platform levels that call only this form.
        if (activity instanceof NoteFinalizedListener) {
            listener = (NoteFinalizedListener) activity;
        } else {
            throw new RuntimeException("You need to implement NoteFinalizedListener on your activity");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown so it cannot finish and update views after detaching.
        timer.cancel();
        listener = null;
    }

    /**
     * Replaces the note on the bar with the played one; completion is reported separately through
     * notePlayed(boolean).
     */
    public void notePlayed(NoteBarElement element) {
        elements = new ArrayList<>();
        elements.add(element);
        noteBar.setNotes(elements);
    }

    /**
     * Both branches cancel the timer before reporting so onFinish cannot also fire, then clear the
     * listener so repeat calls do nothing.
     */
    public void notePlayed(boolean correct) {
        if (correct) {
            if (listener != null && isAdded()) {
                timer.cancel();
                listener.onPlayedNote(true);
                listener = null;
            }
        } else {
            if (listener != null && isAdded()) {
                timer.cancel();
                listener.onPlayedNote(false);
                listener = null;
            }
        }
    }
}
