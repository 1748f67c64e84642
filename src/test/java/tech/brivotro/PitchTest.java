/*
 * Checks Yin on pure sine tones and on silence, and NoteRecognizer's note names and octave breaks.
 * The recognizer tests share its single instance, so the sharp names are restored after every
 * test.
 */
package tech.brivotro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class PitchTest {

    private static final int RATE = 22050;

    private static double pitchOf(double hz) {
        short[] samples = new short[8192];
        for (int i = 0; i < samples.length; i++) {
            // An amplitude of 8000 stays well inside the short range; 8192 samples with a 2048
            // buffer give the search 1024 lags.
            samples[i] = (short) (8000 * Math.sin(2 * Math.PI * hz * i / RATE));
        }
        return new Yin(RATE, 2048, 0.1).getPitch(samples).getPitch();
    }

    private static double cents(double a, double b) {
        // Cents are 1200 times log2 of the ratio, so the 5 allowed below is a twentieth of a
        // semitone.
        return 1200 * Math.log(a / b) / Math.log(2);
    }

    @Test
    public void yinFindsTrebleAndBassTonesAndNothingInSilence() {
        assertEquals(0, cents(pitchOf(880), 880), 5);
        // 65.41 Hz has a period near 337 samples at 22050 Hz, well inside the 1023-lag search.
        assertEquals(0, cents(pitchOf(65.41), 65.41), 5);
        assertEquals(0, new Yin(RATE, 2048, 0.1).getPitch(new short[8192]).getPitch(), 0);
    }

    @After
    public void sharpNames() {
        // setNoteNames changes the shared instance, so without this the flat names would carry
        // into later tests.
        NoteRecognizer.getInstance().setNoteNames(new String[]{"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"});
    }

    @Test
    public void noteRecognizerNamesWithSharpsAndFlats() {
        NoteRecognizer recognizer = NoteRecognizer.getInstance();
        assertArrayEquals(new String[]{"C", "#"}, recognizer.assignNote(277.18));
        assertArrayEquals(new String[]{"E", ""}, recognizer.assignNote(329.63));
        recognizer.setNoteNames(new String[]{"C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B"});
        assertArrayEquals(new String[]{"D", "b"}, recognizer.assignNote(277.18));
        // 116.54 Hz rounds to MIDI 46, and 46 mod 12 is 10, the "Bb" slot, split into "B" and "b".
        assertArrayEquals(new String[]{"B", "b"}, recognizer.assignNote(116.54));
    }

    @Test
    public void octavesChangeBetweenB3AndC4() {
        NoteRecognizer recognizer = NoteRecognizer.getInstance();
        // 246.94 Hz rounds to MIDI 59, giving floorDiv 4 minus 1, octave 3; 261.63 Hz rounds to
        // 60, giving 4.
        assertEquals(3, recognizer.calculateOctaveInt(246.94));
        assertEquals(4, recognizer.calculateOctaveInt(261.63));
        // A slightly flat C4 is still in octave 4.
        assertEquals("4", recognizer.calculateOctaveString(255));
        // GameActivity names every estimate, silence (0) too, before it skips it.
        new tech.brivotro.pianoboost.models.NoteBarElement(0, 0);
    }
}
