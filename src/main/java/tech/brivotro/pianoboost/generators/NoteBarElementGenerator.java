/*
 * Combines the per-category generators chosen by the caller's flags and uses them to build a
 * random sequence of whole notes. The constructor adds one generator per enabled category. It also
 * adds extra white-line and white-space generators next to the sharp and flat ones.
 * generateNoteBarElements picks a generator uniformly for each draw and redraws until the note
 * string is not one of the two just placed.
 */
package tech.brivotro.pianoboost.generators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import tech.brivotro.pianoboost.models.NoteBarElement;

public class NoteBarElementGenerator{
    /**
     * Each generator constructor compares its handType entries against these values; the array may
     * hold one entry or two.
     */
    public static final int HAND_TYPE_RIGHT = 0;
    public static final int HAND_TYPE_LEFT = 1;

    private ArrayList<Generator> generators;

    // for each NBE generation type, for each option, add the generator
    public NoteBarElementGenerator(int[] handType, boolean haveWhiteNoteLines, boolean haveWhiteNoteSpaces, boolean haveSharpNotes, boolean haveFlatNotes, boolean haveLedgerLines) {
        generators = new ArrayList<>();
        if (haveWhiteNoteSpaces) {
            generators.add(new WhiteNoteSpaceGenerator(handType));
        }
        if (haveWhiteNoteLines) {
            generators.add(new WhiteNoteLineGenerator(handType));
        }
        // With white lines and sharps on, the list becomes [line, sharp, line], so a line note is
        // chosen from a generator 2 times in 3 rather than 1 in 2.
        if (haveSharpNotes) {
            generators.add(new SharpNoteGenerator(handType, haveLedgerLines));
            if(haveWhiteNoteLines){
                generators.add(new WhiteNoteLineGenerator(handType));
            }
            if(haveWhiteNoteSpaces){
                generators.add(new WhiteNoteSpaceGenerator(handType));
            }
        }
        if (haveFlatNotes) {
            generators.add(new FlatNoteGenerator(handType, haveLedgerLines));
            if(haveWhiteNoteLines){
                generators.add(new WhiteNoteLineGenerator(handType));
            }
            if(haveWhiteNoteSpaces){
                generators.add(new WhiteNoteSpaceGenerator(handType));
            }
        }
        if (haveLedgerLines) {
            generators.add(new LedgerLinesGenerator(handType));
        }
        Collections.shuffle(generators);
    }

    /**
     * With every flag false, generators is empty, size() is not 1, and nextInt(0) throws
     * IllegalArgumentException.
     */
    public ArrayList<NoteBarElement> generateNoteBarElements(int numElements){
        ArrayList<NoteBarElement> returnNBEs = new ArrayList<>();
        ArrayList<String> noteStrings = new ArrayList<>();
        // check each noteStrings for 2 matching within 3 notes
        for(int element = 0; element < numElements; element++){
            NoteBarElement nextNBE;
            int randomGenerator;
            // The loop only ends when an acceptable note comes up. If all generators together
            // offer fewer than three distinct note strings, a later element can never qualify and
            // drawing never stops.
            while(true) {
                // select random generator from list
                randomGenerator = 0;
                if (generators.size() != 1) {
                    Random rand = new Random();
                    randomGenerator = rand.nextInt(generators.size());
                }
                // Every generator here builds WHOLE notes, so the length digit at the end of
                // getNoteString is the same for all of them and comparison turns on name,
                // accidental and octave.
                nextNBE = generators.get(randomGenerator).handle();
                if(element > 0) {
                    // if the note we just got is already in the list
                    if (noteStrings.indexOf(nextNBE.getNoteString()) != -1) {
                        // if that note is at least 3 notes back, we can use that
                        if(noteStrings.lastIndexOf(nextNBE.getNoteString()) <= element - 3) {
                            returnNBEs.add(nextNBE);
                            noteStrings.add(nextNBE.getNoteString());
                            break;
                        }
                        // if it is not three notes back, then generate a new note
                    }else{
                        returnNBEs.add(nextNBE);
                        noteStrings.add(nextNBE.getNoteString());
                        break;
                    }
                }else{
                    returnNBEs.add(nextNBE);
                    noteStrings.add(nextNBE.getNoteString());
                    break;
                }
            }
        }
        return returnNBEs;
    }
}
