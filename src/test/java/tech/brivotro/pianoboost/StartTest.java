/*
 * Resolves the launcher activity through the package manager instead of naming it, runs it to the
 * resumed state and prints its view tree to standard output. The test then checks that Fabric was
 * set up and that the play and help buttons open the level list and the help screen.
 */
package tech.brivotro.pianoboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.brivotro.pianoboost.activities.HelpActivity;
import tech.brivotro.pianoboost.activities.LevelSelectActivity;

/**
 * Starts the activity that the manifest's launcher filter names, as the README's start command,
 * and prints what the landing screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensLandingScreenWithPlayAndHelp() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match, so the package must declare at least one launcher
        // activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup runs the lifecycle through resume, so the screen is built before it is printed.
        Activity landing = Robolectric.buildActivity(type, main).setup().get();

        System.out.println("Started " + type.getSimpleName() + "; the landing screen shows:");
        print(landing.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        assertTrue(Fabric.isInitialized());

        landing.findViewById(R.id.button_play).performClick();
        // getNextStartedActivity removes each intent from the queue, so the help check below sees
        // only the second click's intent.
        assertEquals(LevelSelectActivity.class.getName(),
                shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        landing.findViewById(R.id.button_help).performClick();
        assertEquals(HelpActivity.class.getName(),
                shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    private static void print(View view, String indent) {
        // Prints one line per view: its class, its id's resource entry name when the id is
        // positive, which skips View.NO_ID (-1), and its content description in quotes.
        CharSequence description = view.getContentDescription();
        System.out.println(indent + view.getClass().getSimpleName()
                + (view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "")
                + (description != null ? " \"" + description + "\"" : ""));
        // Children print two spaces deeper, depth first in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
