/*
 * Draws a random natural note from a fixed set of ledger-line pitches for the chosen hands and
 * returns it as a whole note. Unlike the other generators, its entries carry a space in the
 * accidental slot, and handle() passes that space through.
 */
package tech.brivotro.pianoboost.generators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import tech.brivotro.pianoboost.models.NoteBarElement;

public class LedgerLinesGenerator extends Generator{
    public LedgerLinesGenerator(int handType[]){
        super(handType);
        // Each entry is a letter, one accidental character and an octave, so substring(1,2) yields
        // " " as the accidental here, not an empty string.
        this.RHComponents = new String[]{"C 4", "D 4", "G 5", "A 5", "B 5", "C 6"};
        // "C 4" is in both hand pools, so with both hands it sits in noteRange twice and is drawn
        // twice as often as any other entry.
        this.LHComponents = new String[]{"C 2", "D 2", "E 2", "F 2", "B 3", "C 4"};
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
        String randomNote = noteRange.get(rand.nextInt(noteRange.size()));
        return new NoteBarElement(randomNote.substring(0,1), randomNote.substring(1,2), Integer.valueOf(randomNote.substring(2)), NoteBarElement.WHOLE);
    }
}
