/*
 * Produces the samples that every recording read receives, keeping phase between reads so
 * successive buffers join without a jump. frequencyOf turns a note element back into the frequency
 * that should name it.
 */
package tech.brivotro.pianoboost;

import org.robolectric.shadows.ShadowAudioRecord;

import tech.brivotro.pianoboost.models.NoteBarElement;

/**
 * Feeds Robolectric's AudioRecord a sine wave at the set frequency (0: silence), blocking about as
 * long as the samples last, as a microphone does.
 */
public class Microphone implements ShadowAudioRecord.AudioRecordSource {
    public static final int SAMPLE_RATE = 22050;

    /**
     * Volatile, since one thread sets it while the thread that reads the recording uses it.
     */
    public volatile double frequency;
    private double phase;

    @Override
    public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
        for (int i = 0; i < size; i++) {
            data[offset + i] = (short) (frequency == 0 ? 0 : 8000 * Math.sin(phase));
            phase += 2 * Math.PI * frequency / SAMPLE_RATE;
        }
        try {
            // A 2048-sample read sleeps 2048 * 1000 / 22050, about 92 ms.
            Thread.sleep(size * 1000L / SAMPLE_RATE);
        } catch (InterruptedException e) {
            // Restoring the flag lets the reading thread still see that it was interrupted.
            Thread.currentThread().interrupt();
        }
        return size;
    }

    /**
     * The equal-tempered frequency of a note, A4 being 440 Hz.
     */
    public static double frequencyOf(NoteBarElement note) {
        // The table gives each letter A to G its semitones above C, and with the octave this forms
        // the MIDI number: A4 is 9 + 5 * 12 = 69, so 440 Hz, and C4 is 60, about 261.63 Hz.
        int semitone = new int[]{9, 11, 0, 2, 4, 5, 7}[note.getNoteName().charAt(0) - 'A'];
        semitone += note.getNoteAccidental().equals("#") ? 1 : note.getNoteAccidental().equals("b") ? -1 : 0;
        return 440 * Math.pow(2, (semitone + (note.getOctave() + 1) * 12 - 69) / 12.0);
    }
}
