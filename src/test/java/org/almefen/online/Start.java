/*
 * Follows the chain of screens from the launcher intent: each pass loads the class named in the
 * intent, builds it and advances the main looper until it starts another screen, whose intent
 * drives the next pass. The walk stops at MainActivity or after five passes, and a pass that
 * started nothing sends the next one back to the launcher intent. The real sleeps beside the
 * simulated looper time give Backend replies, which come off the main thread, time to arrive.
 * Finally it prints the last screen and the visible texts gathered by collectTexts.
 */
package org.almefen.online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.almefen.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command (mvn -q test -Dtest=Start): starts the backend stand-in, launches the
 * manifest's LAUNCHER activity in Robolectric and follows the screens it opens, printing each one
 * and what the last one shows. A screen that waits for the user is left and the app launched again.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Backend.start();
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Intent intent = launcher;
            Activity activity = null;
            // At most five screens are built; the activity == null test lets the first pass run.
            for (int i = 0; i < 5 && (activity == null || !activity.getClass().getSimpleName().equals("MainActivity")); i++) {
                if (intent == null) {
                    System.out.println(activity.getClass().getName() + " waits for the user; launching the app again");
                    intent = launcher;
                }
                // The class is loaded by reflection so any screen in the chain can be built;
                // asSubclass throws if the named class is not an Activity.
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(screen, intent).setup().get();
                System.out.println("Showing " + screen.getName());
                // Up to 30 rounds of 50 ms real sleep plus 500 ms of looper time, about 15
                // simulated seconds; the assignment in the condition leaves the started intent, or
                // null, in intent for the next pass.
                for (int t = 0; t < 30 && (intent = shadowOf(activity).getNextStartedActivity()) == null; t++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                }
            }
            // lets the first screen's requests to the backend stand-in come back and show
            for (int t = 0; t < 20; t++) {
                // 20 rounds of 100 ms real and 100 ms simulated, about two seconds each way.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println("The app shows " + activity.getClass().getName()
                    + (intent != null ? ", with " + intent.getComponent().getShortClassName() + " opened on top" : ""));
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("Texts on screen:" + texts);
        } finally {
            Backend.shutdown();
        }
    }

    /**
     * Depth-first walk; a view that is not shown is skipped with its whole subtree, non-empty
     * TextView texts are appended in brackets, and a RecyclerView with an adapter adds its item
     * count.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() != null) {
            texts.append(" [list of ").append(((androidx.recyclerview.widget.RecyclerView) view).getAdapter().getItemCount()).append(" rows]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
