/*
 * Exercises the stores on the application context alone, with no screen. Each test reads values
 * back, often through a new reader instance, and compares date stamps with ones formatted here
 * from the current clock.
 */
package jbk.app.DifficultQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The rules under the jobs: PR's date stamps, Config's flags, and the ruby and lock stores. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final Config config = new Config(app);

    /**
     * Moves the clock by amount units of field, formats it with the pattern and parses it:
     * yyyyMMddHH gives ten digits, which still fit an int, and yyyyMMdd gives eight.
     */
    private static int stamp(String pattern, int field, int amount) {
        Calendar when = Calendar.getInstance();
        when.add(field, amount);
        return Integer.parseInt(new SimpleDateFormat(pattern, Locale.US).format(when.getTime()));
    }

    @Test
    public void theHourStampBlocksOnlyTheCurrentHour() {
        // With nothing stored the hour check allows an ad; once setAdToday stores the current hour
        // stamp it refuses one.
        assertTrue(PR.isVailAdToday(config, Config.FLAG_LAST_AD));
        PR.setAdToday(config, Config.FLAG_LAST_AD);
        assertEquals(stamp("yyyyMMddHH", Calendar.HOUR_OF_DAY, 0), config.getFlagData(Config.FLAG_LAST_AD, 0));
        assertFalse(PR.isVailAdToday(config, Config.FLAG_LAST_AD));

        // A stamp from the hour before allows an ad again.
        config.setFlagData(Config.FLAG_LAST_AD, stamp("yyyyMMddHH", Calendar.HOUR_OF_DAY, -1));
        assertTrue(PR.isVailAdToday(config, Config.FLAG_LAST_AD));
        // A day stamp is too short for the hour check.
        config.setFlagData(Config.FLAG_LAST_AD, stamp("yyyyMMdd", Calendar.HOUR_OF_DAY, 0));
        assertTrue(PR.isVailAdToday(config, Config.FLAG_LAST_AD));
    }

    @Test
    public void theDayStampBlocksTheRestOfTheDay() {
        // The day check works the same way on an eight-digit day stamp, and yesterday's stamp
        // allows it again.
        assertTrue(PR.isVailAdToday2(config, Config.FLAG_LAST_RWAD));
        PR.setAdToday2(config, Config.FLAG_LAST_RWAD);
        assertEquals(stamp("yyyyMMdd", Calendar.DATE, 0), config.getFlagData(Config.FLAG_LAST_RWAD, 0));
        assertFalse(PR.isVailAdToday2(config, Config.FLAG_LAST_RWAD));

        config.setFlagData(Config.FLAG_LAST_RWAD, stamp("yyyyMMdd", Calendar.DATE, -1));
        assertTrue(PR.isVailAdToday2(config, Config.FLAG_LAST_RWAD));
        // The answer list stamps the hour too; the day check reads it as today.
        PR.setAdToday(config, Config.FLAG_LAST_RWAD);
        assertFalse(PR.isVailAdToday2(config, Config.FLAG_LAST_RWAD));
    }

    @Test
    public void dateStringsAreReadByFixedWidthFields() {
        // Year, month and day are read from fixed positions; with no hour digits the hour comes
        // out as 12, and a string too short for the day fields throws.
        Calendar day = PR.parseDateString("20260305");
        assertEquals(2026, day.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, day.get(Calendar.MONTH));
        assertEquals(5, day.get(Calendar.DATE));
        assertEquals(12, day.get(Calendar.HOUR_OF_DAY));
        assertEquals(9, PR.parseDateString("2026030509").get(Calendar.HOUR_OF_DAY));
        assertThrows(StringIndexOutOfBoundsException.class, () -> PR.parseDateString("202603"));
    }

    @Test
    public void flagsKeepOneValueEachAndTheVersionIsStoredAfterItIsRead() {
        // An unset flag gives back the default passed in, a later set replaces the earlier value,
        // and flags with different keys are kept apart.
        assertEquals(-1, config.getFlagData(Config.FLAG_REVIEW_END, -1));
        config.setFlagData(Config.FLAG_REVIEW_END, 1);
        config.setFlagData(Config.FLAG_REVIEW_END, 0);
        config.setFlagData(Config.AD_CNT, 2);
        assertEquals(0, config.getFlagData(Config.FLAG_REVIEW_END, -1));
        assertEquals(2, config.getFlagData(Config.AD_CNT, -1));

        // The first getVersion returns 0 and the second returns BoomUp.Version, so reading the
        // version is what stores the current one.
        assertEquals(0, config.getVersion());
        assertEquals(BoomUp.Version, config.getVersion());
    }

    @Test
    public void rubiesStartAtFiftyAndAreAddedTakenAndResetWithoutAFloor() {
        DataMgr2 rubies = new DataMgr2(app);
        // A fresh store holds 50, an addition is seen through a new reader, taking 130 from 100
        // leaves -30, and reset sets the count outright.
        assertEquals(50, rubies.getGold());
        rubies.addGold(50);
        assertEquals(100, new DataMgr2(app).getGold());
        rubies.delGold(130);
        assertEquals(-30, rubies.getGold());
        rubies.resetGold(7);
        assertEquals(7, rubies.getGold());
    }

    @Test
    public void bothLockStoresStartAtOneAndKeepWhatIsSet() {
        DataMgr2 hints = new DataMgr2(app);
        DataMgr3 rows = new DataMgr3(app);
        // The hint lock in DataMgr2 and the row lock in DataMgr3 both start at 1, are stored
        // apart, and are read back through new instances.
        assertEquals(1, hints.getLockId());
        assertEquals(1, rows.getLockId3());
        hints.setLockId(4);
        rows.setLockId3(6);
        assertEquals(4, new DataMgr2(app).getLockId());
        assertEquals(6, new DataMgr3(app).getLockId3());
    }
}
