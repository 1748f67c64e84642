/*
 * An ImageView with no behaviour of its own; the three constructors mirror the base class, so it
 * can be built in code or inflated from a layout with attributes and a default style.
 */
package tech.brivotro.pianoboost.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image on a block, such as a level or help image.
 */
public class BlockImageView extends ImageView {
    public BlockImageView(Context context) {
        super(context);
    }

    public BlockImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
