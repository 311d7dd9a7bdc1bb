package jbk.app.DifficultQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Starts the app once more, with the storage permissions granted for one launch only, and
     * tells whether an opening ad came between the permission answers and the menu: without one
     * the splash starts the menu at once.
     */
    private static boolean launchShowsAd() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Host.start();
        Host.allowPermissions(main);
        boolean ad = shadowOf(main).peekNextStartedActivity() == null;
        Host.follow(main, SelectActivity.class);
        return ad;
    }

    @Test
    public void launchesCountUpAndTheOpeningAdShowsFromTheThirdAtMostOnceAnHour() {
        Config config = new Config(PR.myApplication);
        List<Integer> counts = new ArrayList<>();
        List<Boolean> ads = new ArrayList<>();
        for (int launch = 0; launch < 4; launch++) {
            ads.add(launchShowsAd());
            counts.add(config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, -1));
        }
        assertEquals(List.of(1, 2, 3, 0), counts);
        assertEquals(List.of(false, false, true, false), ads);

        // An hour later the ad shows again; once the review is done the counter stays.
        int anHourAgo = config.getFlagData(Config.FLAG_LAST_AD, 0) - 1;
        config.setFlagData(Config.FLAG_LAST_AD, anHourAgo);
        config.setFlagData(Config.FLAG_REVIEW_END, 1);
        assertTrue(launchShowsAd());
        assertNotEquals(anHourAgo, config.getFlagData(Config.FLAG_LAST_AD, 0));
        assertEquals(0, config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, -1));
    }

    @Test
    public void aDeniedStoragePermissionEndsTheSplash() {
        MainActivity main = Host.start();
        Host.answerPermissions(main, PackageManager.PERMISSION_DENIED);
        assertEquals("You do not have read permissions.", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
