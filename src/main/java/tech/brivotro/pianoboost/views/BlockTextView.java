/*
 * A TextView with no behaviour of its own; its constructors match the base class so that layouts
 * can inflate it with or without attributes and a style.
 */
package tech.brivotro.pianoboost.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text on a block, such as a level number.
 */
public class BlockTextView extends TextView {
    public BlockTextView(Context context) {
        super(context);
    }

    public BlockTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
