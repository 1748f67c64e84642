/*
 * Start screen: sets up Crashlytics crash reporting through Fabric, then opens HelpActivity from
 * the help button and LevelSelectActivity from the play button. On devices below Android 4.1 the
 * window is also made fullscreen.
 */
package tech.brivotro.pianoboost.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import tech.brivotro.pianoboost.R;

public class LandingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up before the layout is inflated, ahead of everything else in onCreate after super.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_landing);
        AppCompatImageButton helpButton = (AppCompatImageButton) findViewById(R.id.button_help);
        AppCompatImageButton playButton = (AppCompatImageButton) findViewById(R.id.button_play);
        assert helpButton != null;
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without an "imageIds" extra, so HelpActivity loads its pages from
                // help.json.
                startActivity(new Intent(LandingActivity.this, HelpActivity.class));
            }
        });
        assert playButton != null;
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LandingActivity.this, LevelSelectActivity.class));
            }
        });

        // Below Android 4.1 (SDK 16), hide the status bar with the fullscreen window flag
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
