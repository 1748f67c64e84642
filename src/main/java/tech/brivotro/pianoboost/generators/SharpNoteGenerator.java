/*
 * Builds a pool of sharp note strings for the chosen hands and returns one at random as a whole
 * note on each handle() call. includeLedgerLines picks the wider or narrower pair of pools. The
 * constructor copies the pools for the named hands into noteRange, which handle() reads.
 */
package tech.brivotro.pianoboost.generators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import tech.brivotro.pianoboost.models.NoteBarElement;

public class SharpNoteGenerator extends Generator{
    public SharpNoteGenerator(int handType[], boolean includeLedgerLines){
        super(handType);
        if(includeLedgerLines) {
            this.RHComponents = new String[]{"D#4", "F#4", "G#4", "A#4", "C#4", "D#5", "F#5", "G#5"};
            this.LHComponents = new String[]{"F#2", "G#2", "A#2", "C#3", "D#3", "F#3", "G#3", "A#3"};
        }else{
            this.RHComponents = new String[]{"F#4", "G#4", "A#4", "D#5", "F#5"};
            this.LHComponents = new String[]{"G#2", "A#2", "C#3", "D#3", "F#3", "G#3", "A#3"};
        }
        this.noteRange = new ArrayList<>();
        // The left pool goes in when either of the first two handType entries is HAND_TYPE_LEFT;
        // with both hands, left notes precede right ones.
        if(handType[0] == NoteBarElementGenerator.HAND_TYPE_LEFT || handType.length > 1 && handType[1] == NoteBarElementGenerator.HAND_TYPE_LEFT) {
            this.noteRange.addAll(Arrays.asList(LHComponents));
        }
        if(handType[0] == NoteBarElementGenerator.HAND_TYPE_RIGHT || handType.length > 1 && handType[1] == NoteBarElementGenerator.HAND_TYPE_RIGHT) {
            this.noteRange.addAll(Arrays.asList(RHComponents));
        }
    }

    @Override
    public NoteBarElement handle(){
        Random rand = new Random();
        // An empty noteRange, which happens when handType names neither hand, makes nextInt(0)
        // throw IllegalArgumentException.
        String randomNote = noteRange.get(rand.nextInt(noteRange.size()));
        // The accidental is always "#" and the octave is everything from index 2, so "F#4" gives
        // F, #, 4.
        return new NoteBarElement(randomNote.substring(0,1), "#", Integer.valueOf(randomNote.substring(2)), NoteBarElement.WHOLE);
    }
}
