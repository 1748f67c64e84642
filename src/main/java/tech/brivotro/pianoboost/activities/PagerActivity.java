/*
 * Holds the pager and its three buttons for subclasses and moves between pages when they are
 * clicked. onCreate must run after the layout is set, since before that findViewById finds nothing
 * and the fields stay null.
 */
package tech.brivotro.pianoboost.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;

import tech.brivotro.pianoboost.R;

/**
 * Base of the image pagers. Subclasses set R.layout.activity_help before calling onCreate, which
 * then looks up the pager and its buttons.
 */
public class PagerActivity extends AppCompatActivity implements View.OnClickListener {

    protected ViewPager viewPager;
    protected AppCompatImageButton nextButton;
    protected AppCompatImageButton prevButton;
    protected AppCompatImageButton exitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = (ViewPager) findViewById(R.id.pager);
        nextButton = (AppCompatImageButton) findViewById(R.id.button_next);
        prevButton = (AppCompatImageButton) findViewById(R.id.button_previous);
        exitButton = (AppCompatImageButton) findViewById(R.id.button_exit);
    }

    /**
     * The arrows turn one page; the exit button closes the screen.
     */
    @Override
    public void onClick(View v) {
        // Views are told apart by identity, so only the exact buttons found in onCreate act;
        // ViewPager clamps the item, so turning past either end stays on the first or last page.
        if (v == nextButton) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (v == prevButton) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (v == exitButton) {
            finish();
        }
    }
}
