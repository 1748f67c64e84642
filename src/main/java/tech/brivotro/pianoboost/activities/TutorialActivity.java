/*
 * Shows a paged tutorial of images. The pages come from an "imageIds" string list in the Intent,
 * or from tutorial.json when that extra is absent; tutorial.json is read as a plain array of image
 * id strings. Both sources go through initTutorial, which sets the pager adapter and the arrow
 * visibility. All three PagerActivity buttons, exit included, go to the activity's own click
 * handler.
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

public class TutorialActivity extends PagerActivity {

    private TutorialPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in the level tutorial, the layout is set before super.onCreate.
        setContentView(R.layout.activity_help);
        super.onCreate(savedInstanceState);

        ArrayList<String> imageIds = getIntent().getStringArrayListExtra("imageIds");

        // Null when started without the extra, as from the level select header; the exit button
        // then keeps its default icon. When the list is passed in, the exit button shows the play
        // icon instead.
        if (imageIds == null) {
            JSONReader.read(this, "tutorial.json", new JSONReader.OnReadJSONListener() {
                @Override
                public void onReadJSON(JSONArray array) throws UnableToReadConfigException, JSONException {
                    ArrayList<String> imageIds = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++)
                        imageIds.add(array.getString(i));

                    initTutorial(imageIds);
                }
            });
        } else {
            initTutorial(imageIds);
            exitButton.setImageResource(R.drawable.ic_small_play);
        }
    }

    /**
     * The arrow rule matches the level tutorial: Previous is hidden on the first page and Next on
     * the last.
     */
    private void initTutorial(ArrayList<String> imageIds) {
        adapter = new TutorialPagerAdapter(this, imageIds, getFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                nextButton.setVisibility(View.VISIBLE);
                prevButton.setVisibility(View.VISIBLE);

                if (position == 0)
                    prevButton.setVisibility(View.GONE);
                if (position == adapter.getCount() - 1)
                    nextButton.setVisibility(View.GONE);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);

        // Unlike the level tutorial, exit is not replaced with a game launch; it goes to the same
        // handler as the arrows.
        exitButton.setOnClickListener(this);
    }
}
