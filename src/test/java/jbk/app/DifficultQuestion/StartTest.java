/*
 * Checks that the launch reaches the menu, that the running Application is MyApplication, and that
 * its onCreate stored that same instance in PR.myApplication.
 */
package jbk.app.DifficultQuestion;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesTheMenu() {
        SelectActivity menu = Host.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), PR.myApplication);
        assertTrue(menu.findViewById(R.id.button2).isShown());
    }
}
