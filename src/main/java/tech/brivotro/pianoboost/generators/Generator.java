/*
 * Base for the note generators: each subclass fills the two per-hand pools and noteRange in its
 * constructor, and handle() returns one NoteBarElement per call.
 */
package tech.brivotro.pianoboost.generators;

import java.util.ArrayList;

import tech.brivotro.pianoboost.models.NoteBarElement;

public abstract class Generator{
    protected ArrayList<String> noteRange;
    protected int[] handType;
    protected String[] RHComponents;
    protected String[] LHComponents;

    public Generator(int handType[]){
        this.handType = handType;
    }

    public abstract NoteBarElement handle();
}
