package jbk.app.DifficultQuestion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * Does the host's part, as Android does it on a device: starts activities, answers permission
 * requests and runs the main looper; and a user's part: taps on the menu and on dialogs.
 */
final class Host {

    private static ActivityController<? extends Activity> followed;

    /** Creates and shows the manifest's launcher activity. */
    static MainActivity start() {
        // Frames come as the clock moves on: running them at once, the menu's endless animations
        // would keep the main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        // As Android does for an app that targets 24 or later, a file URI that leaves it is fatal.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Answers each storage permission request of the splash as a user who allows it. */
    static void allowPermissions(Activity activity) {
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Answers each permission request, as the system's permission screen does, with the given
     * result. What the splash does next by itself runs at once; nothing posted after it runs yet.
     */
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
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        followed = controller;
        idle();
        return controller.get();
    }

    /** Presses back on the activity followed last; once it finishes, Android destroys it. */
    static void back() {
        followed.get().onBackPressed();
        if (followed.get().isFinishing()) followed.pause().stop().destroy();
        idle();
    }

    /** The text a TextView of the activity shows. */
    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The alert dialog shown last. */
    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Taps a button of an alert dialog, and of a popup of the app's own. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    static void press(Dialog popup, int button) {
        popup.findViewById(button).performClick();
        idle();
    }

    /** The dialog shown last, of any kind: an alert or a popup of the app's own. */
    static Dialog latestPopup() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the menu's answer list button. */
    static DamListActivity answerList(SelectActivity menu) {
        menu.findViewById(R.id.button1).performClick();
        return follow(menu, DamListActivity.class);
    }

    /** Taps a row of the answer list that is not the locked one: it opens that answer. */
    static DamActivity openAnswer(DamListActivity list, int row) {
        shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(row);
        return follow(list, DamActivity.class);
    }

    /** Taps the menu's continue button. */
    static QuestionActivity continueGame(SelectActivity menu) {
        menu.findViewById(R.id.button2).performClick();
        return follow(menu, QuestionActivity.class);
    }

    /**
     * Lets a second pass on the main looper, a frame at a time: what is posted runs, and each frame
     * lays out and draws what changed.
     */
    static void idle() {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
