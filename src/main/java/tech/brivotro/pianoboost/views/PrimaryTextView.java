/*
 * A TextView subclass adding nothing itself; its constructors follow the base class, so it works
 * from code and from inflated layouts with attributes and a style.
 */
package tech.brivotro.pianoboost.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text in the app's primary style.
 */
public class PrimaryTextView extends TextView {
    public PrimaryTextView(Context context) {
        super(context);
    }

    public PrimaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrimaryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
