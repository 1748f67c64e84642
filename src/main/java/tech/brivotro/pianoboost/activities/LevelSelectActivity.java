/*
 * Lists levels in a four-column grid, with a header image that opens the full tutorial. Level
 * images come from games.json, one per array entry in order, and the adapter is told the highest
 * unlocked level from SharedPreferencesManager. Tapping a cell at or below that level opens
 * LevelTutorialActivity for it. onResume passes the unlock level to the adapter again, so
 * returning after a newly won level updates the grid. A disclaimer dialog appears on a fresh start
 * only.
 */
package tech.brivotro.pianoboost.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.brivotro.pianoboost.R;
import tech.brivotro.pianoboost.adapters.LevelSelectAdapter;
import tech.brivotro.pianoboost.utils.JSONReader;
import tech.brivotro.pianoboost.utils.SharedPreferencesManager;

public class LevelSelectActivity extends AppCompatActivity {

    /**
     * Kept as a field because the item click listener and onResume read the unlock level after
     * onCreate has returned.
     */
    private SharedPreferencesManager sp;
    /**
     * Created in populateLevelsList, which onCreate calls; onResume depends on it being set first.
     */
    private LevelSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_select);

        sp = SharedPreferencesManager.getInstance(this);

        AppCompatImageButton backButton = (AppCompatImageButton) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        populateLevelsList();

        // The saved state is null only on a fresh start, so the disclaimer is not shown again when
        // the activity is recreated from saved state.
        if (savedInstanceState == null)
            showDialog();

        // On versions before Jelly Bean, fullscreen is requested through window flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void populateLevelsList() {
        final ArrayList<String> levelSelectImages = new ArrayList<>();

        GridViewWithHeaderAndFooter levelList = (GridViewWithHeaderAndFooter) findViewById(R.id.list_grid);

        // Header for full tutorial button
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_level_select,
                levelList, false);
        // The header's tutorial image starts TutorialActivity with no extras, so that screen loads
        // its pages from tutorial.json.
        ImageView tutorialButton = (ImageView) headerView.findViewById(R.id.button_tutorial);
        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LevelSelectActivity.this, TutorialActivity.class));
            }
        });
        levelList.addHeaderView(headerView);
        levelList.setNumColumns(4);
        // Each entry must have a "level_select_image" string. The adapter below is built from
        // whatever the listener has added to the list by then, in file order, so list index i
        // belongs to level i + 1.
        JSONReader.read(this, "games.json", new JSONReader.OnReadJSONListener() {
            @Override
            public void onReadJSON(JSONArray array) throws JSONException {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    levelSelectImages.add(jsonObject.getString("level_select_image"));
                }
            }
        });

        adapter = new LevelSelectAdapter(this, levelSelectImages, sp.getCurrentLevel());
        levelList.setAdapter(adapter);

        levelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With current level 3, positions 0 to 2 (levels 1 to 3) open; a tap at position 3
                // or later does nothing.
                if (position + 1 <= sp.getCurrentLevel()) { // position is one less than level -> BEWARE!
                    Intent intent = new Intent(LevelSelectActivity.this, LevelTutorialActivity.class);
                    intent.putExtra("level", position + 1);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unlock level the adapter uses, since LevelCompleteActivity may have raised
        // it while this screen was in the background.
        adapter.setCurrentLevel(sp.getCurrentLevel());
    }

    /**
     * The OK handler is empty, so tapping OK only closes the dialog.
     */
    void showDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.dialog_title_diaclaimer));
        alertDialog.setMessage(getString(R.string.dialog_message_disclaimer));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.dialog_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }
}
