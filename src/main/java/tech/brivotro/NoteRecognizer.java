/*
 * Turns a frequency into one rounded MIDI note number, then takes the name from that number's
 * remainder by 12 and the octave from its quotient, so name and octave always describe the same
 * note. The single shared instance holds the name table, so setNoteNames changes naming for every
 * caller at once.
 */
package tech.brivotro;

/**
 * Names a frequency as the nearest equal-tempered note, A4 being 440 Hz. One instance is shared,
 * and its twelve note names, from C to B, are the ones that naming uses.
 */
public class NoteRecognizer {

    private static final NoteRecognizer instance = new NoteRecognizer();

    /**
     * Index 0 must be C, since MIDI numbers divisible by 12 are Cs; each name needs at least one
     * character, because its first one becomes the letter.
     */
    private String[] noteNames = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    public static NoteRecognizer getInstance() {
        return instance;
    }

    public String[] getNoteNames() {
        return noteNames;
    }

    public void setNoteNames(String[] noteNames) {
        // The array itself is kept, so later changes to its elements change the names as well.
        this.noteNames = noteNames;
    }

    /**
     * The nearest note as {letter, accidental}: "C#" gives {"C", "#"}, "E" gives {"E", ""}.
     */
    public String[] assignNote(double hz) {
        // floorMod keeps the index in 0 to 11 for any note number; 277.18 Hz gives MIDI 61, index
        // 1, "C#".
        String name = noteNames[Math.floorMod(midiNote(hz), 12)];
        return new String[]{name.substring(0, 1), name.substring(1)};
    }

    /**
     * The octave in scientific numbering: C4 starts octave 4.
     */
    public int calculateOctaveInt(double hz) {
        // MIDI 60 is C4 because floorDiv(60, 12) - 1 = 4, while 59 gives 3.
        return Math.floorDiv(midiNote(hz), 12) - 1;
    }

    public String calculateOctaveString(double hz) {
        return String.valueOf(calculateOctaveInt(hz));
    }

    /**
     * The MIDI number of the nearest note, A4 being 69. A frequency of 0 or less counts as the
     * lowest note, 0, so that it names a note without throwing.
     */
    private int midiNote(double hz) {
        if (hz <= 0) {
            return 0;
        }
        // 12 * log2(hz / 440) is the distance from A4 in semitones, rounded to the nearest: 277.18
        // Hz is about -8.0, so 69 - 8 = 61.
        return (int) Math.round(69 + 12 * Math.log(hz / 440) / Math.log(2));
    }
}
