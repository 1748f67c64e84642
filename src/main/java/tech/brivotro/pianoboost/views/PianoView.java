/*
 * Draws a span of piano keys as two stacked rows and can tint one answer key. setRange turns a
 * start and end note and octave into a count of white keys, each split into RATIO equal columns.
 * setCorrect stores the note to tint. draw fills the white row with one key per white note and the
 * black row with one cell per column, looking each column up in a repeating one-octave pattern.
 * setRange must run before measuring and drawing, because both read the size it sets.
 */
package tech.brivotro.pianoboost.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.brivotro.pianoboost.R;

public class PianoView extends FrameLayout {

    /**
     * Column count across the range, equal to the white-key count times RATIO; it stays zero until
     * setRange runs.
     */
    private int size = 0;

    /**
     * Note code of the lowest white key, with A or B already moved up by 7.
     */
    private int noteNameFrom = 0;
    private int noteOctaveFrom = 0;

    /**
     * -1 means no key is tinted; the highlight checks in draw test for it.
     */
    private int correctNote = -1;
    private int correctOctave = -1;
    private int correctType = 0;

    /**
     * Each white key spans RATIO columns, so a black key fills the last column of one white key
     * and the first column of the next.
     */
    private static final int RATIO = 3;

    /**
     * These codes match the letters' character codes, so C through G are consecutive. Once A and B
     * are moved up by 7, a note minus C gives its place 0..6 in an octave starting at C.
     */
    public static final int A = 65;
    public static final int B = 66;
    public static final int C = 67;
    public static final int D = 68;
    public static final int E = 69;
    public static final int F = 70;
    public static final int G = 71;

    public static final int TYPE_NATURAL = 0;
    public static final int TYPE_SHARP = 1;
    public static final int TYPE_FLAT = 2;

    private LinearLayout blackBar;
    private LinearLayout whiteBar;

    /*
    0 = no black key
    1 = left side key of a pair
    2 = right side key of a pair
    */
    private static final int[] blackKeys = {
                                            0, 0, 1, 2,
                             0, 1, 2, 0, 0, 0, 0, 1, 2,
                             0, 1, 2, 0, 1, 2, 0, 0
    };

    public PianoView(Context context) {
        super(context);
        init(context);
    }

    public PianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PianoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_piano, this);
        // setRange and draw use both bars, so these lookups must succeed first.
        whiteBar = (LinearLayout) findViewById(R.id.bar_white);
        blackBar = (LinearLayout) findViewById(R.id.bar_black);
    }

    public PianoView setRange(int whiteNoteFrom, int whiteNoteTo, int octaveFrom, int octaveTo) {
        /* A and B come after G in an octave that starts at C, so move them up */
        if(whiteNoteFrom == A || whiteNoteFrom == B) {
            whiteNoteFrom += 7;
        }
        if(whiteNoteTo == A || whiteNoteTo == B) {
            whiteNoteTo += 7;
        }
        noteNameFrom = whiteNoteFrom;
        noteOctaveFrom = octaveFrom;
        // This is a linear white-key position. For example, C4 to B4 gives from = 67+28 = 95 and
        // to = 73+28 = 101, so size = 7*3 = 21.
        int from = whiteNoteFrom + octaveFrom*7;
        int to = whiteNoteTo + octaveTo*7;
        size = ((to - from) + 1) * RATIO;
        // Both rows share the same weight sum. White keys of weight RATIO and black cells of
        // weight 1 therefore line up column for column.
        whiteBar.setWeightSum(size * 1f);
        blackBar.setWeightSum(size * 1f);
        return this;
    }

    public PianoView setCorrect(int correctNote, int correctOctave, int type) {
        this.correctNote = correctNote;
        this.correctOctave = correctOctave;
        this.correctType = type;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth, finalHeight;

        // The width is the white-key count divided by 4.5, times the height. For example, 9 keys
        // and a height of 450 give a width of 900.
        final double ASPECT_RATIO = (double) (size/RATIO) / 4.5;

        finalWidth = (int) Math.round(originalHeight * ASPECT_RATIO);
        finalHeight = originalHeight;

        super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));

        int h = MeasureSpec.getSize(heightMeasureSpec);
        // The black row takes the upper half of the given height.
        blackBar.getLayoutParams().height = h/2;
        blackBar.invalidate();
    }

    public void draw() {
        /*
        Draw white keys
         */
        for(int i = 0; i < size/RATIO; i ++) {
            PrimaryTextView whiteKey = new PrimaryTextView(getContext());
            LinearLayout.LayoutParams whiteKeyParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, RATIO);
            whiteKey.setLayoutParams(whiteKeyParams);
            whiteKey.setGravity(Gravity.CENTER);

            /* A and B come after G in an octave that starts at C, so move them up */
            if(correctNote == A || correctNote == B) {
                // After the shift the value is no longer A or B, so later passes of this loop and
                // later calls to draw leave it unchanged.
                correctNote  += 7;
            }
            // Only a natural answer tints a white key, matched by linear position.
            if(correctNote != -1 && correctNote + correctOctave*7 == noteNameFrom + noteOctaveFrom*7 + i && correctType == TYPE_NATURAL) {
                whiteKey.setBackgroundResource(R.drawable.piano_white_key_correct);
            } else {
                whiteKey.setBackgroundResource(R.drawable.piano_white_key);
            }

            // 67 + 4*7 = 95 marks middle C. The label is split into one letter per line so it
            // reads down the narrow key.
            if(noteNameFrom + noteOctaveFrom*7 + i == C + 4*7) {
                whiteKey.setText("M\ni\nd\nd\nl\ne\n\nC");
                whiteKey.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrayDark));
                whiteKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.piano_text));
            }

            whiteBar.addView(whiteKey);
        }

        /*
        Draw black keys.
        However we need to calculate from which position relative to C we need to start
         */
        int numberOfBoxes = size;

        // setRange has moved A and B after G, so A gives (72 - 67) * 3 = 15.
        int startPoint = (noteNameFrom - C) * RATIO;

        for(int i = 0; i < numberOfBoxes; i ++) {
            TextView blackKey = new TextView(getContext());
            LinearLayout.LayoutParams blackKeyParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            blackKey.setLayoutParams(blackKeyParams);

            // The index wraps every 21 columns, so the pattern repeats for each octave.
            int index = (startPoint + i) % blackKeys.length;
            // For example, E gives (69-67)*3 = 6, the first column of E.
            int correctIndex = ((correctNote - C) * RATIO) % blackKeys.length;

            int correctFrom = -1;
            int correctTo = -1;

            int addOctave = 0;
            // The octave advances once the columns pass the end of the first pattern. For example,
            // with startPoint 15 (from A), i = 6 is the next C and gets 1, and i = 27 gets 2.
            if(i >= blackKeys.length - startPoint) {
                addOctave = ((i - (blackKeys.length - startPoint)) / blackKeys.length) + 1;
            }
            addOctave += noteOctaveFrom;

            // A left half lies in the last column of the lower white key. For a flat, the range is
            // [correctIndex-3, correctIndex), so E flat gives [3,6) and tints column 5. C flat
            // gives -3, which wraps to [18,21) in the previous octave.
            if(blackKeys[index] == 1) { //First part
                int octave = correctOctave;

                if(correctType == TYPE_FLAT) {
                    correctFrom = correctIndex - RATIO;
                    if(correctFrom < 0) { //If flat is before pressed note in the scale
                        correctFrom = blackKeys.length - correctFrom * -1;
                        octave -= 1;
                    }
                    correctTo = correctIndex;
                    if(correctTo == 0) { // In case note is last note in the scale
                        correctTo = blackKeys.length;
                    }
                } else if(correctType == TYPE_SHARP) {
                    correctFrom = correctIndex;
                    correctTo = correctIndex + RATIO;
                }
                if(correctNote != -1 && correctType != TYPE_NATURAL
                        && octave == addOctave && index >= correctFrom && index < correctTo) {
                    blackKey.setBackgroundResource(R.drawable.piano_black_key_1_correct);
                } else {
                    blackKey.setBackgroundResource(R.drawable.piano_black_key_1);
                }

            } else if(blackKeys[index] == 2) { //second part
                int octave = correctOctave;
                if(correctType == TYPE_FLAT) {
                    correctFrom = correctIndex;
                    correctTo = correctIndex + RATIO;
                } else if(correctType == TYPE_SHARP) {
                    correctFrom = correctIndex + RATIO;
                    correctTo = correctIndex + (RATIO*2);

                    if(correctTo > blackKeys.length) {
                        correctTo -= blackKeys.length;
                        octave += 1;
                    }
                    if(correctFrom > blackKeys.length-1) {
                        correctFrom -= blackKeys.length;
                    }
                }
                if(correctNote != -1 && correctType != TYPE_NATURAL
                        && octave == addOctave && index >= correctFrom && index < correctTo) {
                    blackKey.setBackgroundResource(R.drawable.piano_black_key_2_correct);
                } else {
                    blackKey.setBackgroundResource(R.drawable.piano_black_key_2);
                }
            }
            // Cells with pattern value 0 get no background, which leaves a gap over the white
            // keys.
            blackBar.addView(blackKey);
        }
    }

}
