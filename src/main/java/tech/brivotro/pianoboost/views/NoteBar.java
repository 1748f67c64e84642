/*
 * Draws a two-staff music bar (treble over bass, joined by a brace) and the notes and rests in
 * noteBarElements. All vertical positions come from offset, which is one thirtieth of the content
 * height; an element's getMappedToBar value is a row index, so its y is paddingTop + offset * row,
 * and the staff lines sit on even rows 6 to 14 and 18 to 26. onDraw recomputes the sizes and draws
 * the staves first, because drawStaves sets noteUsableSpaceStartX. Each note or rest drawn after
 * that moves noteUsableSpaceStartX right, so elements are laid out left to right in list order.
 * setNotes swaps in a new list and schedules a redraw.
 */
package tech.brivotro.pianoboost.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

import tech.brivotro.pianoboost.R;
import tech.brivotro.pianoboost.models.NoteBarElement;

/**
 * Draws a grand staff (treble and bass) with notes and rests on it.
 */
public class NoteBar extends View {

    /**
     * These are the time signature ids read from the timeSignature attribute. The value -1 means
     * none is drawn.
     */
    public static final int FOURTWO = 0;
    public static final int THREETWO = 1;
    public static final int TWOTWO = 2;
    public static final int FOURFOUR = 3;
    public static final int THREEFOUR = 4;
    public static final int TWOFOUR = 5;
    public static final int FOUREIGHT = 6;
    public static final int THREEEIGHT = 7;
    public static final int TWOEIGHT = 8;

    /**
     * Glyphs loaded once in init and reused on every draw, except rest signs, which drawRest loads
     * per call.
     */
    private Drawable mBassClef;
    private Drawable mTrebleClef;
    private Drawable mBrace;
    private Drawable mFullNote;
    private Drawable mSharpAccidental;
    private Drawable mFlatAccidental;
    private Drawable mTimeSignatureDrawable;

    /**
     * The view's own padding plus a fixed 10 px margin. These are read only once in init, so later
     * padding changes are not picked up.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    /**
     * Drawing area inside the padding. getWidth and getHeight are still 0 during init, so onDraw
     * recomputes these each frame.
     */
    private int contentWidth;
    private int contentHeight;

    private Paint linePaint;
    private Paint flagPaint;
    private Paint notePaint;

    private Context mContext;

    /**
     * Stroke widths in pixels, converted from the dp attributes.
     */
    private int lineLineWidth;
    private int noteLineWidth;

    /**
     * Unit of all vertical and horizontal spacing, equal to contentHeight / 30. For example, a 300
     * px content height gives offset 10, so staff rows are 20 px apart.
     */
    private int offset;
    /**
     * One of the time signature ids above, or -1 when none is drawn.
     */
    private int mTimeSignature;

    /**
     * Elements are drawn in list order. setNotes replaces this list with the caller's own list.
     */
    private ArrayList<NoteBarElement> noteBarElements;
    /**
     * Horizontal cursor for the next element, and the right limit used to centre a lone element.
     * drawStaves resets both on each draw.
     */
    private int noteUsableSpaceStartX, noteUsableSpaceEndX;

    public NoteBar(Context context) {
        super(context);
        init(null, 0, context);
    }

    public NoteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, context);
    }

    public NoteBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, context);
    }

    /**
     * Reads the XML attributes, builds up to two preset elements, loads the drawables and sets up
     * the three paints. The default style resource passed to obtainStyledAttributes is 0.
     */
    private void init(AttributeSet attrs, int defStyle, Context context) {
        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.NoteBar, defStyle, 0);

        mContext = context;

        noteBarElements = new ArrayList<>();

        // The stroke widths are given in dp, defaulting to 3 and 4, and converted to pixels. For
        // example, 3 dp at density 2.0 gives 6 px.
        lineLineWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,typedArray.getInt(
                        R.styleable.NoteBar_lineStrokeWidth, 3), getResources().getDisplayMetrics());

        noteLineWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, typedArray.getInt(
                        R.styleable.NoteBar_noteStrokeWidth, 4), getResources().getDisplayMetrics());

        // A missing attribute gives -1, so no time signature is drawn.
        mTimeSignature = typedArray.getInt(R.styleable.NoteBar_timeSignature, -1);

        //Set up note objects
        if(typedArray.getFloat(R.styleable.NoteBar_frequency, 0) != 0) {
            // A preset element is built from the frequency, but only when it is nonzero.
            noteBarElements.add(new NoteBarElement(typedArray.getFloat(R.styleable.NoteBar_frequency, 0), NoteBarElement.QUARTER));
        }
        // The frequency and note name attributes are checked on their own, so setting both yields
        // two preset elements.
        if(typedArray.getString(R.styleable.NoteBar_noteName) != null){
            // A second preset element is built from the name, accidental, octave and length, but
            // only when the name is set.
            noteBarElements.add(new NoteBarElement(typedArray.getString(R.styleable.NoteBar_noteName), typedArray.getString(R.styleable.NoteBar_noteAccidental), typedArray.getInt(R.styleable.NoteBar_octave, 0), typedArray.getInt(R.styleable.NoteBar_noteLength, 0)));
        }
        // The TypedArray must be recycled after its last read, so every attribute is read above
        // this line.
        typedArray.recycle();

        //Get drawables
        mBassClef = ContextCompat.getDrawable(context, R.drawable.bass_clef);
        mTrebleClef = ContextCompat.getDrawable(context, R.drawable.treble_clef);
        mBrace = ContextCompat.getDrawable(context, R.drawable.staff_curl);
        mFullNote = ContextCompat.getDrawable(context, R.drawable.heel_noot);
        mSharpAccidental = ContextCompat.getDrawable(context, R.drawable.sharp);
        mFlatAccidental = ContextCompat.getDrawable(context, R.drawable.flat);

        // The drawable is set only for ids 0 to 8, and mTimeSignatureDrawable is used only when
        // mTimeSignature is not -1.
        switch(mTimeSignature){
            case FOURTWO:
                mTimeSignatureDrawable = ContextCompat.getDrawable(context, R.drawable.bass_clef);
                break;
            case THREETWO:
                mTimeSignatureDrawable = ContextCompat.getDrawable(context, R.drawable.bass_clef);
                break;
            case TWOTWO:
                mTimeSignatureDrawable = ContextCompat.getDrawable(context, R.drawable.bass_clef);
                break;
            case FOURFOUR:
                mTimeSignatureDrawable = ContextCompat.getDrawable(context, R.drawable.bass_clef);
                break;
            case THREEFOUR:
                mTimeSignatureDrawable = ContextCompat.getDrawable(context, R.drawable.bass_clef);
                break;
            case TWOFOUR:
                mTimeSignatureDrawable = ContextCompat.getDrawable(context, R.drawable.bass_clef);
                break;
            case FOUREIGHT:
                mTimeSignatureDrawable = ContextCompat.getDrawable(context, R.drawable.bass_clef);
                break;
            case THREEEIGHT:
                mTimeSignatureDrawable = ContextCompat.getDrawable(context, R.drawable.bass_clef);
                break;
            case TWOEIGHT:
                mTimeSignatureDrawable = ContextCompat.getDrawable(context, R.drawable.bass_clef);
                break;
        }

        //Setup canvas dimensions
        paddingLeft = getPaddingLeft() + 10;
        // Padding is fixed here from the view's padding at construction time.
        paddingTop = getPaddingTop() + 10;
        paddingRight = getPaddingRight() + 10;
        paddingBottom = getPaddingBottom() + 10;

        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;

        // Zero until the first drawStaves. drawNote treats a zero start as having no laid-out
        // position.
        noteUsableSpaceStartX = 0;
        noteUsableSpaceEndX = 0;

        //Setup paint
        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineLineWidth);
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        notePaint = new Paint();
        notePaint.setColor(Color.BLACK);
        notePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        notePaint.setStyle(Paint.Style.STROKE);
        notePaint.setStrokeWidth(noteLineWidth);

        // Fills and strokes the stems, flags and ledger lines. The second setStrokeWidth call sets
        // the final width to noteLineWidth.
        flagPaint = new Paint();
        flagPaint.setColor(Color.BLACK);
        flagPaint.setStrokeWidth(lineLineWidth);
        flagPaint.setDither(true);
        flagPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        flagPaint.setStrokeJoin(Paint.Join.ROUND);
        flagPaint.setStrokeWidth(noteLineWidth);
        // Rounds the corners of the flag paths with a 10 px radius.
        flagPaint.setPathEffect(new CornerPathEffect(10));
        flagPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;

        // Integer division, so a content height under 30 px gives offset 0 and everything
        // collapses onto the top padding.
        offset = contentHeight / 30;

        drawStaves(canvas);

        // Notes move the cursor by 8 * offset in drawSpecialStaff. Rests move it in drawRest,
        // because they are drawn with individual set to true.
        for (NoteBarElement noteBarElement : noteBarElements) {
            if (noteBarElement.isNote()) {
                drawNote(canvas, noteBarElement);
            }
            else {
                drawRest(canvas, noteBarElement, true);
            }
        }
    }

    private void drawStaves(final Canvas canvas){
        // The brace spans from the top line of the treble staff (row 6) to the bottom line of the
        // bass staff (row 26), plus 3 px.
        mBrace.setBounds(paddingLeft, paddingTop + (offset * 3 * 2), paddingLeft + offset * 4, paddingTop + (offset * 13 * 2) + 3);
        mBrace.draw(canvas);

        // x is where the staff lines and the opening bar line start, leaving 5 * offset for the
        // brace.
        int x = paddingLeft + (offset * 5);

        // Two lines half an offset apart form the closing double bar line at the right edge of the
        // content.
        canvas.drawLine(contentWidth, paddingTop + (offset * 3 * 2), contentWidth, paddingTop + (offset * 13 * 2), linePaint);
        canvas.drawLine(contentWidth - (offset / 2), paddingTop + (offset * 3 * 2), contentWidth - (offset / 2), paddingTop + (offset * 13 * 2), linePaint);
        canvas.drawLine(x, paddingTop + (offset * 3 * 2), x, paddingTop + (offset * 13 * 2), linePaint);

        // The treble clef is drawn from rows 4 to 16, so it overhangs the treble staff above and
        // below.
        mTrebleClef.setBounds(x + offset, paddingTop + (offset * 2 * 2), (x + (offset * 5)), paddingTop + (offset * 8 * 2));
        mTrebleClef.draw(canvas);

        // The bass clef is drawn from row 18, moved down by twice the line stroke width, to row 24
        // plus 3 px.
        mBassClef.setBounds(x + offset, paddingTop + (offset * 9 * 2) + (lineLineWidth * 2), x + (offset * 6), paddingTop + (offset * 12 * 2) + 3);
        mBassClef.draw(canvas);

        // Notes start 7 * offset after the staff start, clear of the clefs, and must end before
        // the closing bar line.
        noteUsableSpaceStartX = x + (offset * 7);

        noteUsableSpaceEndX = contentWidth - (offset / 2);

        // The time signature glyph is drawn in both staves, rows 6 to 14 and then 18 to 26. The
        // cursor then moves a further 5 * offset in total.
        if(mTimeSignature != -1){
            noteUsableSpaceStartX += offset;
            mTimeSignatureDrawable.setBounds(noteUsableSpaceStartX, paddingTop + (offset * 3 * 2), noteUsableSpaceStartX + (offset * 3), paddingTop + (offset * 7 * 2));
            mTimeSignatureDrawable.draw(canvas);
            mTimeSignatureDrawable.setBounds(noteUsableSpaceStartX, paddingTop + (offset * 9 * 2) + (lineLineWidth * 2), noteUsableSpaceStartX + (offset * 3), paddingTop + (offset * 13 * 2) + 3);
            mTimeSignatureDrawable.draw(canvas);
            noteUsableSpaceStartX += (offset * 4);
        }

        // Only i = 3 to 7 and 9 to 13 are drawn, giving five lines per staff at rows 6 to 14 and
        // 18 to 26. Row 16 (i = 8) is left empty between the staves.
        for(int i = 1; i <= 15; i++){
            if(!(i == 1 || i == 2 || i == 8 || i == 14 || i == 15)){
                canvas.drawLine(x, paddingTop + (offset * i * 2), contentWidth, paddingTop + (offset * i * 2), linePaint);
            }
        }
    }

    /**
     * Draws the rest sign for an element in the top or bottom staff, chosen by isRestBarIsTop. The
     * cursor moves only when individual is true, which is the case for standalone rests; notes
     * call this with false.
     */
    private void drawRest(final Canvas canvas, NoteBarElement noteBarElement, boolean individual){
        // noteSpaceMove is the total width this rest takes up: one offset before it, the sign's
        // own width, and one offset after it.
        int noteSpaceMove = offset;
        int x = noteUsableSpaceStartX + noteSpaceMove;

        Drawable mRestSign;
        int calcNote = noteBarElement.getNoteLength();

        // A lone element is always drawn as a whole rest at half of noteUsableSpaceEndX.
        if(noteBarElements.size() == 1){
            x = noteUsableSpaceEndX / 2;
            calcNote = NoteBarElement.WHOLE;
        }

        // An element with an accidental is shifted right by 2 * offset so it lines up with a note
        // that has its sign drawn in front of it. getNoteAccidental must not return null here.
        if(!noteBarElement.getNoteAccidental().equals("")){
            x += offset * 2;
        }

        // Each length picks its own glyph and vertical band. Row numbers for the bottom staff are
        // the top staff's rows plus 12. For example, a top quarter rest spans rows 7 to 13 and a
        // bottom one spans rows 19 to 25.
        switch (calcNote) {
            case NoteBarElement.QUARTER:
                mRestSign = ContextCompat.getDrawable(mContext, R.drawable.quarter_rest);
                if (noteBarElement.isRestBarIsTop()) {
                    mRestSign.setBounds(x, paddingTop + (offset * 7), x + (offset * 2), paddingTop + (offset * 13));
                } else {
                    mRestSign.setBounds(x, paddingTop + (offset * 19), x + (offset * 2), paddingTop + (offset * 25));
                }
                noteSpaceMove += offset * 2;
                break;
            case NoteBarElement.EIGHTH:
                mRestSign = ContextCompat.getDrawable(mContext, R.drawable.eighth_rest);
                if (noteBarElement.isRestBarIsTop()) {
                    mRestSign.setBounds(x, paddingTop + (offset * 8), x + offset + (offset / 2), paddingTop + (offset * 12));
                } else {
                    mRestSign.setBounds(x, paddingTop + (offset * 20), x + offset + (offset / 2), paddingTop + (offset * 24));
                }
                noteSpaceMove += offset * 2;
                break;
            case NoteBarElement.SIXTEENTH:
                mRestSign = ContextCompat.getDrawable(mContext, R.drawable.sixteenth_rest);
                if (noteBarElement.isRestBarIsTop()) {
                    mRestSign.setBounds(x, paddingTop + (offset * 8), x + (offset * 2), paddingTop + (offset * 14));
                } else {
                    mRestSign.setBounds(x, paddingTop + (offset * 20), x + (offset * 2), paddingTop + (offset * 26));
                }
                noteSpaceMove += offset;
                break;
            // Half and whole rests use the same block glyph, one row tall. The half rest sits one
            // row lower (rows 9 to 10 against 8 to 9), so it rests on a line instead of hanging
            // from one.
            case NoteBarElement.HALF:
                mRestSign = ContextCompat.getDrawable(mContext, R.drawable.rest_block);
                if (noteBarElement.isRestBarIsTop()) {
                    mRestSign.setBounds(x, paddingTop + (offset * 9), x + (offset * 2), paddingTop + (offset * 10));
                } else {
                    mRestSign.setBounds(x, paddingTop + (offset * 21), x + (offset * 2), paddingTop + (offset * 22));
                }
                noteSpaceMove += offset;
                break;
            default:    //whole
                // A whole rest with no accidental is also shifted 2 * offset. Combined with the
                // shift above, every whole rest ends up 2 * offset to the right.
                if(noteBarElement.getNoteAccidental().equals("")){
                    x += offset * 2;
                }
                mRestSign = ContextCompat.getDrawable(mContext, R.drawable.rest_block);
                if (noteBarElement.isRestBarIsTop()) {
                    mRestSign.setBounds(x, paddingTop + (offset * 8), x + (offset * 2), paddingTop + (offset * 9));
                } else {
                    mRestSign.setBounds(x, paddingTop + (offset * 20), x + (offset * 2), paddingTop + (offset * 21));
                }
                noteSpaceMove += offset;
                break;
        }
        // The trailing gap after the sign. A quarter rest therefore moves the cursor by 4 *
        // offset, and a half rest by 3 * offset.
        noteSpaceMove += offset;
        if(individual) {
            noteUsableSpaceStartX += noteSpaceMove;
        }
        // Elements on row 16, the space between the staves, have their rest sign skipped. The
        // width is still counted above.
        if(noteBarElement.getMappedToBar() != 16) {
            mRestSign.draw(canvas);
        }
    }

    /**
     * Draws the accidental, the head, the stem and the flags at the cursor, then hands over to
     * drawSpecialStaff. That method adds ledger lines, the element's rest and the 8 * offset move.
     */
    private void drawNote(final Canvas canvas, NoteBarElement noteBarElement){
        // Fallback position, used only while the cursor is still 0.
        int x = contentWidth / 2 - (offset / 2);
        if(noteUsableSpaceStartX != 0){
            x = noteUsableSpaceStartX;
        }

        // A lone note is placed at half of the usable width, matching a lone rest.
        if(noteBarElements.size() == 1){
            x = noteUsableSpaceEndX / 2;
        }

        //Draw accidental
        switch (noteBarElement.getNoteAccidental()){
            case "b":
                mFlatAccidental.setBounds(x, paddingTop + (offset * (noteBarElement.getMappedToBar() - 3)), x + (offset * 2), paddingTop + (offset * (noteBarElement.getMappedToBar() + 1)));
                mFlatAccidental.draw(canvas);
                x += offset * 4;
                break;
            case "#":
                mSharpAccidental.setBounds(x, paddingTop + (offset * (noteBarElement.getMappedToBar() - 2)), x + (offset * 2), paddingTop + (offset * (noteBarElement.getMappedToBar() + 2)));
                mSharpAccidental.draw(canvas);
                x += offset * 4;
                break;
            default:
                x += offset * 2;
        }

        // By default the stem goes down 7 rows from the head, on its left. down is 1 here, and the
        // flags curve upward from the stem end.
        int down = 1;
        int top = paddingTop + offset * noteBarElement.getMappedToBar() + (offset * 7);
        int locX = x - offset + (noteLineWidth / 2);

        // Rows 11 to 15 (the lower half of the treble staff and just below it) and rows 23 and
        // above (the lower bass staff) flip the stem up and to the right. For example, row 12
        // gives top = head y - 7 * offset.
        if((noteBarElement.getMappedToBar() > 10 && noteBarElement.getMappedToBar() < 16) || noteBarElement.getMappedToBar() > 22){
            down = -1;
            top = paddingTop + offset * noteBarElement.getMappedToBar() - (offset * 7);
            locX = x + offset - (noteLineWidth / 2);
        }

        Path stem = new Path();

        // Hollow note head unless a shorter note fills it below
        notePaint.setStyle(Paint.Style.STROKE);

        // Shorter notes fall through to add their flags, fill and stem
        switch (noteBarElement.getNoteLength()){
            // A sixteenth adds an extra flag 2 rows in from the stem end, then falls through to
            // add the eighth's flag.
            case NoteBarElement.SIXTEENTH: {
                int flagTop = top + (offset * 2 * down);
                stem.moveTo(locX, top);
                stem.lineTo(locX, flagTop);
                stem.quadTo(locX + (offset * 3) - 3, flagTop - (offset * 3 * down), locX + (offset + (offset / 2)) + 3, flagTop - (offset * 5 * down));
                stem.quadTo(locX + (offset * 2) + (offset / 2), flagTop - (offset * 2 * down - (offset / 2)), locX, flagTop - (offset * down));
            }
            // Falls through on purpose, so an eighth gets its flag, then the fill, then the head
            // and stem.
            case NoteBarElement.EIGHTH:
                stem.moveTo(locX, top);
                stem.quadTo(locX + (offset * 3) - 3, top - (offset * 3 * down), locX + (offset + (offset / 2)), top - (offset * 5 * down));
                stem.quadTo(locX + (offset * 2) + (offset / 2), top - (offset * 2 * down - (offset / 2)), locX, top - (offset * down));
            case NoteBarElement.QUARTER:
                notePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // A half note reaches here without the fill and keeps the hollow head. A quarter
            // arrives with FILL_AND_STROKE already set.
            case NoteBarElement.HALF:
                canvas.drawCircle(x, paddingTop + (offset * (noteBarElement.getMappedToBar())), offset - 2, notePaint);
                stem.moveTo(locX, paddingTop + (offset * noteBarElement.getMappedToBar()));
                stem.lineTo(locX, top);
                canvas.drawPath(stem, flagPaint);
                break;
            // Any other length is drawn as a whole note glyph with no stem.
            default:
                mFullNote.setBounds(x - offset - 2, paddingTop + (offset * (noteBarElement.getMappedToBar())) - offset + 1, x + (offset) + 3, paddingTop + (offset * (noteBarElement.getMappedToBar())) + offset + 1);
                mFullNote.draw(canvas);
                break;
        }
        drawSpecialStaff(canvas, x, noteBarElement);
    }

    private void drawSpecialStaff(Canvas canvas, int x, NoteBarElement noteBarElement){
        // Ledger lines for notes outside the staves
        switch (noteBarElement.getMappedToBar()){
            case 0:
                canvas.drawLine((x - (offset * 2)), paddingTop + (offset * (noteBarElement.getMappedToBar() + 2)), (x + (offset * 2)), paddingTop + (offset * (noteBarElement.getMappedToBar() + 2)), flagPaint);
            case 2:
                canvas.drawLine((x - (offset * 2)), paddingTop + (offset * 4), (x + (offset * 2)), paddingTop + (offset * 4), flagPaint);
            case 4:
            case 16:
            case 28:
                canvas.drawLine((x - (offset * 2)), paddingTop + (offset * noteBarElement.getMappedToBar()), (x + (offset * 2)), paddingTop + (offset * noteBarElement.getMappedToBar()), flagPaint);
                break;
            // Odd rows sit between lines. Row 1 gets lines at rows 4 and 2, and row 3 gets only
            // the line at row 4.
            case 1:
                canvas.drawLine((x - (offset * 2)), paddingTop + (offset * 4), (x + (offset * 2)), paddingTop + (offset * 4), flagPaint);
            case 3:
                canvas.drawLine((x - (offset * 2)), paddingTop + (offset * (noteBarElement.getMappedToBar() + 1)), (x + (offset * 2)), paddingTop + (offset * (noteBarElement.getMappedToBar() + 1)), flagPaint);
                break;
            // Rows 29 and 30 lie below the bass staff. Row 29 gets the line at row 28, and row 30
            // gets lines at rows 28 and 30.
            case 29:
                canvas.drawLine((x - (offset * 2)), paddingTop + (offset * (noteBarElement.getMappedToBar() - 1)), (x + (offset * 2)), paddingTop + (offset * (noteBarElement.getMappedToBar() - 1)), flagPaint);
                break;
            case 30:
                canvas.drawLine((x - (offset * 2)), paddingTop + offset * 28, (x + (offset * 2)), paddingTop + offset * 28, flagPaint);
                canvas.drawLine((x - (offset * 2)), paddingTop + (offset * noteBarElement.getMappedToBar()), (x + (offset * 2)), paddingTop + (offset * noteBarElement.getMappedToBar()), flagPaint);
                break;
        }

        // Each note also draws its element's rest sign, without moving the cursor, unless it sits
        // on row 16.
        drawRest(canvas, noteBarElement, false);

        // Each note takes a fixed 8 * offset of width, whatever its length or accidental.
        noteUsableSpaceStartX += offset * 8;
    }

    /**
     * Replaces the elements and requests a redraw. The list is kept by reference and re-read on
     * every draw.
     */
    public void setNotes(ArrayList<NoteBarElement> notes){
        noteBarElements = notes;
        invalidate();
    }

}
