/*
 * Shows a level's own tutorial images before its game, or goes straight to the game when the level
 * has none. It searches level_tutorial.json for an entry whose "level" matches the Intent's level
 * and pages through that entry's "images". The next, previous and exit buttons and the pager come
 * from PagerActivity. The exit button shows a play icon and starts GameActivity for the level,
 * then finishes this screen.
 */
package tech.brivotro.pianoboost.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.brivotro.pianoboost.R;
import tech.brivotro.pianoboost.adapters.TutorialPagerAdapter;
import tech.brivotro.pianoboost.utils.JSONReader;
import tech.brivotro.pianoboost.utils.UnableToReadConfigException;

public class LevelTutorialActivity extends PagerActivity {

    private TutorialPagerAdapter adapter;

    private boolean hasTutorial;
    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and exitButton is already used on the next
        // line.
        setContentView(R.layout.activity_help);
        super.onCreate(savedInstanceState);
        exitButton.setImageResource(R.drawable.ic_small_play);

        hasTutorial = false;
        // With no "level" extra, level 1 is used.
        level = getIntent().getIntExtra("level", 1);

        JSONReader.read(this, "level_tutorial.json", new JSONReader.OnReadJSONListener() {
            @Override
            public void onReadJSON(JSONArray array) throws UnableToReadConfigException, JSONException {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // Only the first entry with a matching level is used; the loop stops there.
                    if (jsonObject.getInt("level") == level) {
                        ArrayList<String> imageIds = new ArrayList<>();
                        JSONArray imagesArray = jsonObject.getJSONArray("images");
                        for (int j = 0; j < imagesArray.length(); j++)
                            imageIds.add(imagesArray.getString(j));
                        initTutorial(imageIds);
                        hasTutorial = true;
                        break;
                    }
                }

                // When no entry matches, the game starts at once. finish removes this screen, so
                // Back from the game does not land on an empty tutorial.
                if (!hasTutorial) {
                    Intent intent = new Intent(LevelTutorialActivity.this, GameActivity.class);
                    intent.putExtra("level", level);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Sets up the pager for the given images and takes over the exit button so that it starts the
     * game.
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

        // Next and Previous go to the activity's own click handler.
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the same level's game and finishes, matching the path taken when a level
                // has no tutorial.
                Intent intent = new Intent(LevelTutorialActivity.this, GameActivity.class);
                intent.putExtra("level", level);
                startActivity(intent);
                finish();
            }
        });
    }
}
