package jbk.app.DifficultQuestion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;

/** Does the host's part, as Android does it on a device: starts activities and answers permission requests. */
final class Host {

    /** Creates and shows the manifest's launcher activity. */
    static MainActivity start() {
        // The menu's endless animations would otherwise keep the main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Answers each storage permission request of the splash as a user who allows it. */
    static void allowPermissions(Activity activity) {
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
    }

    /** Answers each permission request, as the system's permission screen does, with the given result. */
    static void answerPermissions(Activity activity, int result) {
        idle();
        Intent ask;
        while ((ask = shadowOf(activity).peekNextStartedActivity()) != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(ask.getAction())) {
            shadowOf(activity).getNextStartedActivity();
            String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            if (result == PackageManager.PERMISSION_GRANTED) shadowOf(activity.getApplication()).grantPermissions(names);
            int[] results = new int[names.length];
            Arrays.fill(results, result);
            shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            idle();
        }
    }

    /** Starts the app as a user does and returns the menu it ends on. */
    static SelectActivity launch() {
        MainActivity main = start();
        allowPermissions(main);
        return follow(main, SelectActivity.class);
    }

    /** Creates and shows the activity that {@code from} started last, which must be of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Lays the window out as a frame on a device does; the paused choreographer draws no frames. */
    static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    /** Runs what the main looper has due, including delayed posts of up to a second. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
