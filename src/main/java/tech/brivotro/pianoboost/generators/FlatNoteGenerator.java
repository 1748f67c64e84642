/*
 * Builds a pool of flat note strings for the chosen hands and returns one at random as a whole
 * note on each handle() call. The constructor picks the wider or narrower pair of pools from
 * includeLedgerLines. It then copies the left-hand pool, the right-hand pool or both into
 * noteRange, which handle() reads.
 */
package tech.brivotro.pianoboost.generators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import tech.brivotro.pianoboost.models.NoteBarElement;

public class FlatNoteGenerator extends Generator{
    public FlatNoteGenerator(int handType[], boolean includeLedgerLines){
        super(handType);
        if(includeLedgerLines) {
            this.RHComponents = new String[]{"Db4", "Eb4", "Gb4", "Ab4", "Bb4", "Db5", "Eb5", "Gb5"};
            this.LHComponents = new String[]{"Gb2", "Ab2", "Bb2", "Db3", "Eb3", "Gb3", "Ab3", "Bb3"};
        }else{
            this.RHComponents = new String[]{"Eb4", "Gb4", "Bb4", "Db5", "Eb5"};
            this.LHComponents = new String[]{"Gb2", "Ab2", "Bb2", "Db3", "Eb3", "Gb3", "Ab3"};
        }
        this.noteRange = new ArrayList<>();
        // The left pool is added when either of the first two handType entries is HAND_TYPE_LEFT;
        // with both hands the left notes come first, then the right.
        if(handType[0] == NoteBarElementGenerator.HAND_TYPE_LEFT || handType.length > 1 && handType[1] == NoteBarElementGenerator.HAND_TYPE_LEFT) {
            this.noteRange.addAll(Arrays.asList(LHComponents));
        }
        if(handType[0] == NoteBarElementGenerator.HAND_TYPE_RIGHT || handType.length > 1 && handType[1] == NoteBarElementGenerator.HAND_TYPE_RIGHT) {
            this.noteRange.addAll(Arrays.asList(RHComponents));
        }
    }

    @Override
    public NoteBarElement handle() {
        // noteRange is reordered in place on every call, so its order is not stable between calls.
        Collections.shuffle(noteRange);
        Random rand = new Random();
        // If handType names neither hand constant, noteRange is empty and nextInt(0) throws
        // IllegalArgumentException.
        String randomNote = noteRange.get(rand.nextInt(noteRange.size()));
        // Strings are letter, accidental, octave, so substring(2) is the octave and the accidental
        // is always "b"; "Eb4" gives E, b, 4.
        return new NoteBarElement(randomNote.substring(0,1), "b", Integer.valueOf(randomNote.substring(2)), NoteBarElement.WHOLE);
    }
}
