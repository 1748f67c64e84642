package tech.brivotro.pianoboost.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import tech.brivotro.pianoboost.R;

/**
 * A level button that shows a level image and text. A lock icon takes the image's place when the
 * level is locked.
 */
public class LevelSelectView extends RelativeLayout{

    private BlockTextView levelText;
    private BlockImageView levelImage;
    private ImageView lockImage;

    /**
     * Every constructor ends in init, so the layout is inflated whether the view comes from code
     * or from XML.
     */
    public LevelSelectView(Context context) {
        super(context);
        init(context);
    }
    public LevelSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public LevelSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Setup the view and all of its dependencies
     * @param context The context for which this view will be initialised
     */
    private void init(Context context){
        // Inflates into this view, which is why the findViewById calls below find the children.
        inflate(context, R.layout.view_level_select, this);

        levelImage = findViewById(R.id.image_level);
        levelText = findViewById(R.id.text_level);

        lockImage = findViewById(R.id.image_lock);
        // Buttons start unlocked and show the lock only after setLocked(true).
        lockImage.setVisibility(INVISIBLE);
    }

    /**
     * Set if the button should be locked
     * @param locked pass true to lock the button or false to unlock it
     */
    public void setLocked(boolean locked){
        if(locked){
            // INVISIBLE keeps each child's layout space, so toggling the lock does not move the
            // text.
            levelImage.setVisibility(INVISIBLE);
            lockImage.setVisibility(VISIBLE);
        } else {
            levelImage.setVisibility(VISIBLE);
            lockImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * The displayed text on the level button
     * @param text The text to be displayed
     */
    public void setText(String text){
        this.levelText.setText(text);
    }

    public void setImageResource(int resourceId){
        this.levelImage.setImageResource(resourceId);
    }

}
