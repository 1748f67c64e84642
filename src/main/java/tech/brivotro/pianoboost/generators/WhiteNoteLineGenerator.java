/*
 * Returns random whole notes on the staff lines for the chosen hands: E G B D F from octaves 4 and
 * 5 for the right, and G B D F A from octaves 2 and 3 for the left. The constructor fills
 * noteRange once, and handle() draws from it.
 */
package tech.brivotro.pianoboost.generators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import tech.brivotro.pianoboost.models.NoteBarElement;

public class WhiteNoteLineGenerator extends Generator{
    public WhiteNoteLineGenerator(int handType[]){
        super(handType);
        // The underscore only fills the accidental slot so the octave stays at index 2; handle()
        // ignores it and passes an empty accidental.
        this.RHComponents = new String[]{"E_4", "G_4", "B_4", "D_5", "F_5"};
        this.LHComponents =  new String[]{"G_2", "B_2", "D_3", "F_3", "A_3"};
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
        // If handType names neither hand, noteRange is empty and nextInt(0) throws
        // IllegalArgumentException.
        String randomNote = noteRange.get(rand.nextInt(noteRange.size()));
        return new NoteBarElement(randomNote.substring(0,1), "", Integer.valueOf(randomNote.substring(2)), NoteBarElement.WHOLE);
    }
}
