/*
 * Drives the menu screen through Host as a user would, and checks three paths: the review popup's
 * two buttons, the back key's exit popup with its banner ad, and the review popup that back shows
 * instead once enough launches are counted. Each test starts from Host.launch, so it reaches the
 * menu with the storage permissions allowed. It reads or sets the stored flags through a Config
 * built on the menu before tapping. Dialogs are read through Host.latestDialog or
 * Host.latestPopup, so each check relies on the dialog under test being the one shown last.
 */
package jbk.app.DifficultQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void theReviewPopupMarksTheReviewDoneAndOpensTheStorePage() {
        SelectActivity menu = Host.launch();
        Config config = new Config(menu);

        menu.findViewById(R.id.imageView7).performClick();
        // The negative button of the review dialog also sets FLAG_REVIEW_END to 1, but it starts
        // nothing, so the next started activity is null.
        Host.press(Host.latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, config.getFlagData(Config.FLAG_REVIEW_END, 0));
        assertNull(shadowOf(menu).getNextStartedActivity());

        // The flag is cleared first so that the second round shows the positive button setting it
        // by itself; that button also starts a view intent for the app's store page.
        config.setFlagData(Config.FLAG_REVIEW_END, 0);
        menu.findViewById(R.id.imageView7).performClick();
        Host.press(Host.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, config.getFlagData(Config.FLAG_REVIEW_END, 0));
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=jbk.app.DifficultQuestion"), store.getData());
    }

    @Test
    public void backShowsTheExitPopupWithItsAdWhoseConfirmExitsTheApp() {
        SelectActivity menu = Host.launch();
        menu.onBackPressed();
        Dialog exit = Host.latestPopup();
        ViewGroup ad = exit.findViewById(R.id.adLayout);
        assertTrue(ad.getChildAt(0) instanceof AdView);

        // button2 of the exit popup dismisses it and empties adLayout of its banner, while the
        // menu stays open.
        Host.press(exit, R.id.button2);
        assertFalse(exit.isShowing());
        assertEquals(0, ad.getChildCount());
        assertFalse(menu.isFinishing());

        // A second back builds a new popup that holds a banner again, so the ad is added each time
        // the popup opens.
        menu.onBackPressed();
        exit = Host.latestPopup();
        assertTrue(((ViewGroup) exit.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
        // button1 confirms: the menu finishes and the app's own process is killed, which
        // ShadowProcess records.
        Host.press(exit, R.id.button1);
        assertTrue(menu.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backAfterThreeLaunchesWithoutAReviewShowsTheReviewPopup() {
        SelectActivity menu = Host.launch();
        // A stored launch count of 3 with no review done makes back show the review AlertDialog;
        // assertSame proves that no exit popup came after it.
        new Config(menu).setFlagData(Config.FLAG_APP_EXCUTE_CNT, 3);
        menu.onBackPressed();
        AlertDialog review = Host.latestDialog();
        assertTrue(review.isShowing());
        assertSame(review, Host.latestPopup());
    }
}
