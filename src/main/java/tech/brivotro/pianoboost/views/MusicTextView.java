/*
 * A plain TextView subclass; the three constructors pass straight to the base class, letting code
 * create it or layouts inflate it with attributes and a style.
 */
package tech.brivotro.pianoboost.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that shows a music sign, such as an accidental.
 */
public class MusicTextView extends TextView {
    public MusicTextView(Context context) {
        super(context);
    }

    public MusicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
