/*
 * Shows a tutorial as pages of images in the pager that PagerActivity provides. The image ids come
 * from the "imageIds" intent extra or, when that extra is absent, from the string array in
 * help.json. initTutorial then builds the adapter, hides the previous and next buttons at the
 * ends, and makes this activity the click listener for all three buttons.
 */
package tech.brivotro.pianoboost.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import tech.brivotro.pianoboost.R;
import tech.brivotro.pianoboost.adapters.TutorialPagerAdapter;
import tech.brivotro.pianoboost.utils.JSONReader;
import tech.brivotro.pianoboost.utils.UnableToReadConfigException;

public class HelpActivity extends PagerActivity {

    private TutorialPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);

        super.onCreate(savedInstanceState);

        ArrayList<String> imageIds = getIntent().getStringArrayListExtra("imageIds");
        if (imageIds == null) {
            JSONReader.read(this, "help.json",
                new JSONReader.OnReadJSONListener() {
                    @Override
                    public void onReadJSON(JSONArray json) throws UnableToReadConfigException, JSONException {
                        ArrayList<String> imageIds = new ArrayList<>();
                        for (int i = 0; i < json.length(); ++i) {
                            imageIds.add(json.getString(i));
                        }
                        initTutorial(imageIds);
                    }
                }
            );
        } else {
            initTutorial(imageIds);
            // When ids are passed in, the exit button shows the play icon instead.
            exitButton.setImageResource(R.drawable.ic_small_play);
        }
    }

    private void initTutorial(ArrayList<String> imageIds) {
        adapter = new TutorialPagerAdapter(this, imageIds, getFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Both buttons are shown, then hidden again at the ends: position 0 hides previous
                // and the last position hides next, so with 5 pages next is gone on position 4,
                // and a single page hides both.
                nextButton.setVisibility(View.VISIBLE);
                prevButton.setVisibility(View.VISIBLE);
                if (i == 0) {
                    prevButton.setVisibility(View.GONE);
                }
                if (i == adapter.getCount() - 1) {
                    nextButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int i) {}

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }
}
