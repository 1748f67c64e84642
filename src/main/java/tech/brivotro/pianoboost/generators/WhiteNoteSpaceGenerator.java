/*
 * Returns random whole notes in the staff spaces for the chosen hands: F A C E from octaves 4 and
 * 5 for the right, and A C E G from octaves 2 and 3 for the left. The constructor fills noteRange
 * once, and handle() draws from it.
 */
package tech.brivotro.pianoboost.generators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import tech.brivotro.pianoboost.models.NoteBarElement;

public class WhiteNoteSpaceGenerator extends Generator {
    public WhiteNoteSpaceGenerator(int handType[]){
        super(handType);
        // The underscore keeps the octave at index 2 for substring(2); it never reaches the
        // NoteBarElement.
        this.RHComponents = new String[]{"F_4", "A_4", "C_5", "E_5"};
        this.LHComponents =  new String[]{"A_2", "C_3", "E_3", "G_3"};
        this.noteRange = new ArrayList<>();
        if(handType[0] == NoteBarElementGenerator.HAND_TYPE_LEFT || handType.length > 1 && handType[1] == NoteBarElementGenerator.HAND_TYPE_LEFT) {
            this.noteRange.addAll(Arrays.asList(LHComponents));
        }
        if(handType[0] == NoteBarElementGenerator.HAND_TYPE_RIGHT || handType.length > 1 && handType[1] == NoteBarElementGenerator.HAND_TYPE_RIGHT) {
            this.noteRange.addAll(Arrays.asList(RHComponents));
        }
    }

    @Override
    public NoteBarElement handle() {
        Random rand = new Random();
        // An empty noteRange, when neither hand constant is in handType, makes nextInt(0) throw
        // IllegalArgumentException.
        String randomNote = noteRange.get(rand.nextInt(noteRange.size()));
        return new NoteBarElement(randomNote.substring(0,1), "", Integer.valueOf(randomNote.substring(2)), NoteBarElement.WHOLE);
    }

}
