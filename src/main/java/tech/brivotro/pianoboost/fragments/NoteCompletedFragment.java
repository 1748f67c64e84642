/*
 * Shows the result of one note attempt, driven by the "isCorrect" flag and the "note" parcelable
 * in the arguments. Views and arguments are captured in onCreateView, and onViewCreated fills them
 * in. A correct answer shows the correct background, a star, the note's name, accidental and
 * octave, and the correct message, and hides the piano behind a spacer. A wrong answer shows the
 * piano with the right key marked, the wrong background, a red circle, the same note details and
 * the wrong message in white.
 */
package tech.brivotro.pianoboost.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tech.brivotro.pianoboost.R;
import tech.brivotro.pianoboost.models.NoteBarElement;
import tech.brivotro.pianoboost.views.MusicTextView;
import tech.brivotro.pianoboost.views.PianoView;
import tech.brivotro.pianoboost.views.PrimaryTextView;

public class NoteCompletedFragment extends Fragment {
    private ImageView backgroundImage, correctNoteImage;
    private PrimaryTextView correctNoteNameText, correctNoteOctaveText, messageText;
    private MusicTextView correctNoteFlatText;
    private PianoView pianoView;
    private View spacer;

    private NoteBarElement note;

    private boolean isCorrect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_completed, container, false);

        backgroundImage = (ImageView) view.findViewById(R.id.image_background);
        correctNoteImage = (ImageView) view.findViewById(R.id.image_correct_note);
        correctNoteNameText = (PrimaryTextView) view.findViewById(R.id.text_correct_note_name);
        correctNoteFlatText = (MusicTextView) view.findViewById(R.id.text_correct_flat);
        correctNoteOctaveText = (PrimaryTextView) view.findViewById(R.id.text_correct_note_octave);
        messageText = (PrimaryTextView) view.findViewById(R.id.text_message);
        // Gray is the default message color; the wrong-answer branch overrides it with white.
        messageText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGrayDark));
        pianoView = (PianoView) view.findViewById(R.id.piano);
        spacer = view.findViewById(R.id.spacer);

        isCorrect = getArguments().getBoolean("isCorrect");
        note = getArguments().getParcelable("note");

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isCorrect) {
            backgroundImage.setImageResource(R.drawable.background_correct_note);
            correctNoteImage.setImageResource(R.drawable.ic_star);
            Log.i("SIGN", note.getNoteAccidental());
            correctNoteNameText.setText(note.getNoteName());

            // A "#" accidental is shown as the letter "B" and a "b" as "b" in the music text view;
            // any other value leaves the field empty.
            switch (note.getNoteAccidental()) {
                case "#":
                    correctNoteFlatText.setText("B");
                    break;
                case "b":
                    correctNoteFlatText.setText("b");
                    break;
                default:
                    correctNoteFlatText.setText("");
                    break;
            }

            correctNoteOctaveText.setText(String.valueOf(note.getOctave()));
            messageText.setText(R.string.correct);

            pianoView.setVisibility(View.GONE);
            spacer.setVisibility(View.VISIBLE);

        } else {
            // The same accidental string is mapped to the PianoView type: "#" to sharp, "b" to
            // flat, and anything else, such as an empty string, to natural.
            String noteAccidentalSign = note.getNoteAccidental();
            int accSign;
            if (noteAccidentalSign.equals("#")) {
                accSign = PianoView.TYPE_SHARP;
            } else if (noteAccidentalSign.equals("b")) {
                accSign = PianoView.TYPE_FLAT;
            } else {
                accSign = PianoView.TYPE_NATURAL;
            }

            // The piano replaces the spacer here, the opposite of the correct branch.
            pianoView.setVisibility(View.VISIBLE);
            spacer.setVisibility(View.GONE);

            // A note in octave 4 or above, e.g. octave 5, passes the octave pair 4 and 6; one
            // below, e.g. octave 3, passes 2 and 4.
            if (note.getOctave() >= 4) {
                pianoView.setRange(PianoView.C, PianoView.D, 4, 6);
            } else {
                pianoView.setRange(PianoView.C, PianoView.D, 2, 4);
            }

            // Only the first character of the note name is passed, e.g. 'C' from "C"; the
            // accidental travels separately as accSign. setCorrect returns the view, so draw is
            // chained on it.
            pianoView.setCorrect(note.getNoteName().charAt(0), note.getOctave(), accSign)
                    .draw();

            backgroundImage.setImageResource(R.drawable.background_wrong_note);
            correctNoteImage.setImageResource(R.drawable.ic_red_circle);
            correctNoteNameText.setText(note.getNoteName());

            // Same accidental display mapping as the correct branch.
            switch (note.getNoteAccidental()) {
                case "#":
                    correctNoteFlatText.setText("B");
                    break;
                case "b":
                    correctNoteFlatText.setText("b");
                    break;
                default:
                    correctNoteFlatText.setText("");
                    break;
            }
            correctNoteOctaveText.setText(String.valueOf(note.getOctave()));
            messageText.setText(R.string.wrong);
            // Set last so that it replaces the gray color chosen in onCreateView.
            messageText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        }
    }
}
