/*
 * Holds one note or rest on a bar and can be passed between Android components as a Parcelable.
 * Notes come either from a frequency, decoded through NoteRecognizer, or from a name, accidental
 * and octave. In both cases calculateNote turns the pitch into the vertical position mMappedToBar
 * and sets restBarIsTop as a side effect. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, and getNoteString gives the key callers use to compare notes.
 */
package tech.brivotro.pianoboost.models;

import android.os.Parcel;
import android.os.Parcelable;

import tech.brivotro.NoteRecognizer;

public class NoteBarElement implements Parcelable {
    /**
     * These codes are stored in mNoteLength, and getNoteString appends them, so one pitch at two
     * lengths gives two different keys.
     */
    public static final int WHOLE = 0;
    public static final int HALF = 1;
    public static final int QUARTER = 2;
    public static final int EIGHTH = 3;
    public static final int SIXTEENTH = 4;

    public static final Creator<NoteBarElement> CREATOR = new Creator<NoteBarElement>() {
        @Override
        public NoteBarElement createFromParcel(Parcel in) {
            return new NoteBarElement(in);
        }

        @Override
        public NoteBarElement[] newArray(int size) {
            return new NoteBarElement[size];
        }
    };
    /**
     * The initializer runs for every constructor, the Parcel one included; the recognizer is not
     * part of the parcelled state.
     */
    private NoteRecognizer noteRecognizer = NoteRecognizer.getInstance();
    private boolean mIsNote = true; // if false, it is a rest bar
    /**
     * For rest bars the caller sets this; for notes built from a pitch, calculateNote overwrites
     * it.
     */
    private boolean restBarIsTop;

    // properties only for notebars
    private double mFrequency;
    private String mNoteName = "";
    private String mNoteAccidental = "";
    private int mOctave = 0;
    private int mMappedToBar = 0;

    // NOTE TYPES:
    // 0 whole
    // 1 half
    // 2 quarter
    // 3 eighth
    // 4 sixteenth
    private int mNoteLength;

    /**
     * Leaves mNoteLength at 0 (WHOLE) and mMappedToBar at 0, because calculateNote is not run.
     */
    public NoteBarElement() {
        this.mIsNote = true;
        this.mFrequency = 0;
        this.mNoteName = "";
        this.mNoteAccidental = "";
        this.mOctave = 0;
        this.restBarIsTop = false;
    }

    // constructor for rest bar
    public NoteBarElement(int noteLength, boolean isTop) {
        this.mIsNote = false;
        this.mFrequency = 0;
        this.mNoteLength = noteLength;
        this.mNoteName = "";
        this.mNoteAccidental = "";
        this.mOctave = 0;
        this.restBarIsTop = isTop;
    }

    // constructor for noteBar
    public NoteBarElement(double frequency, int noteLength) {
        this.mIsNote = true;
        this.mFrequency = frequency;
        this.mNoteLength = noteLength;
        // Name and accidental come from entries 0 and 1 of assignNote's array; the octave is
        // computed separately.
        this.mNoteName = noteRecognizer.assignNote(this.mFrequency)[0];
        this.mNoteAccidental = noteRecognizer.assignNote(this.mFrequency)[1];
        this.mOctave = noteRecognizer.calculateOctaveInt(this.mFrequency);
        // This must run after the name and octave are set, since calculateNote reads them through
        // the getters.
        this.mMappedToBar = calculateNote(this);
    }

    public NoteBarElement(String noteName, String noteAccidental, int octave, int noteLength) {
        this.mIsNote = true;
        this.mFrequency = 0;
        this.mNoteName = noteName;
        this.mNoteAccidental = noteAccidental;
        this.mOctave = octave;
        this.mNoteLength = noteLength;
        // Only name and octave feed the position, so the accidental never changes it; "Eb4" and
        // "E4" map to the same mMappedToBar.
        this.mMappedToBar = calculateNote(this);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either side alone
     * mixes up the fields.
     */
    protected NoteBarElement(Parcel in) {
        mIsNote = in.readByte() != 0;
        restBarIsTop = in.readByte() != 0;
        mFrequency = in.readDouble();
        mNoteName = in.readString();
        mNoteAccidental = in.readString();
        mOctave = in.readInt();
        mNoteLength = in.readInt();
        mMappedToBar = in.readInt();
    }

    /**
     * Finds the name's index among the first 12 entries of getNoteNames, then maps octave and
     * index through the tables below. A higher pitch gives a smaller value, and each octave is 7
     * steps: octave 2 starts at 30, octave 3 at 23. An unmatched name leaves note at -1, and an
     * octave outside 2–6 matches no case; both give 0.
     */
    private int calculateNote(NoteBarElement nbElement){
        int val = 0;
        int note = -1;
        String[] notes = noteRecognizer.getNoteNames();
        // This assumes getNoteNames returns at least 12 entries; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        for(int i=0; i<12; i++){
            if(notes[i].equals(nbElement.getNoteName())){
                note = i;
                break;
            }
        }
        // Example: octave 4 with name index 4 gives 14; octave 3 with index 0 gives 23.
        switch(nbElement.getOctave()){
            case 2:
                switch(note){
                    case 0: case 1: val = 30; break;
                    case 2: case 3: val = 29; break;
                    case 4:         val = 28; break;
                    case 5: case 6: val = 27; break;
                    case 7: case 8: val = 26; break;
                    case 9: case 10:val = 25; break;
                    case 11:        val = 24; break;
                }break;
            case 3:
                switch(note){
                    case 0: case 1: val = 23; break;
                    case 2: case 3: val = 22; break;
                    case 4:         val = 21; break;
                    case 5: case 6: val = 20; break;
                    case 7: case 8: val = 19; break;
                    case 9: case 10:val = 18; break;
                    case 11:        val = 17; break;
                }break;
            case 4:
                switch(note){
                    case 0: case 1: val = 16; break;
                    case 2: case 3: val = 15; break;
                    case 4:         val = 14; break;
                    case 5: case 6: val = 13; break;
                    case 7: case 8: val = 12; break;
                    case 9: case 10:val = 11; break;
                    case 11:        val = 10; break;
                }break;
            case 5:
                switch(note){
                    case 0: case 1: val = 9; break;
                    case 2: case 3: val = 8; break;
                    case 4:         val = 7; break;
                    case 5: case 6: val = 6; break;
                    case 7: case 8: val = 5; break;
                    case 9: case 10:val = 4; break;
                    case 11:        val = 3; break;
                }break;
            // In octave 6 only indices 0 to 3 get distinct positions, and indices 4 and up all
            // give 0.
            case 6:
                switch(note){
                    case 0: case 1: val = 2; break;
                    case 2: case 3: val = 1; break;
                    case 4:         val = 0; break;
                    case 5: case 6: val = 0; break;
                    case 7: case 8: val = 0; break;
                    case 9: case 10:val = 0; break;
                    case 11:val = 0; break;
                }break;
        }
        // Octaves 2 and 3 always give values above 16, so they set true. Octave 4 index 0 gives
        // 16, so it sets false, as does an unmatched 0.
        if(val>16) {
            restBarIsTop = true;
        } else {
            restBarIsTop = false;
        }
        return val;
    }

    public boolean isRestBarIsTop() {
        return restBarIsTop;
    }

    public void setRestBarIsTop(boolean restBarIsTop) {
        this.restBarIsTop = restBarIsTop;
    }

    public void setIsNote(boolean value){
        this.mIsNote = value;
    }
    public boolean isNote(){
        return this.mIsNote;
    }
    public double getFrequency() {
        return this.mFrequency;
    }
    public void setFrequency(double mFrequency) {
        this.mFrequency = mFrequency;
    }
    public String getNoteName() {
        return this.mNoteName;
    }
    /**
     * Setters for name, accidental and octave do not update mMappedToBar; call calculateNote()
     * afterwards to keep the position in step.
     */
    public void setNoteName(String mNoteName) {
        this.mNoteName = mNoteName;
    }
    public String getNoteAccidental(){ return mNoteAccidental; }
    public void setNoteAccidental(String noteAccidental){ mNoteAccidental = noteAccidental; }
    public int getOctave() {
        return this.mOctave;
    }
    public void setOctave(int mOctave) {
        this.mOctave = mOctave;
    }
    public int getNoteLength() {
        return this.mNoteLength;
    }
    public void setNoteLength(int mNoteLength) {
        this.mNoteLength = mNoteLength;
    }
    public int getMappedToBar(){
        return this.mMappedToBar;
    }
    public void setMappedToBar(int val){
        this.mMappedToBar = val;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (mIsNote?1:0));
        parcel.writeByte((byte) (restBarIsTop?1:0));
        parcel.writeDouble(mFrequency);
        parcel.writeString(mNoteName);
        parcel.writeString(mNoteAccidental);
        parcel.writeInt(mOctave);
        parcel.writeInt(mNoteLength);
        parcel.writeInt(mMappedToBar);
    }

    /**
     * Recomputes the position from the current name and octave and also resets restBarIsTop, even
     * on a rest bar.
     */
    public void calculateNote(){
        this.mMappedToBar = calculateNote(this);
    }

    /**
     * Example: name "E", accidental "b", octave 4, length WHOLE gives "Eb40"; a ledger-line note
     * keeps its space, as in "C 40".
     */
    public String getNoteString() {
        return mNoteName+mNoteAccidental+mOctave+mNoteLength;
    }
}
