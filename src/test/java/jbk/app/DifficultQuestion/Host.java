package jbk.app.DifficultQuestion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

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
        ShadowActivity.PermissionsRequest answered = null;
        while (true) {
            idle();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || request == answered) return;
            answered = request;
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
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

    /** Runs what the main looper has due, including delayed posts of up to a second. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
