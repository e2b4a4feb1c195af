/*
 * Sends screen and boot broadcasts through the Robolectric application and reads which activity,
 * if any, each one started. Screen off locks only while MyService has been created and not yet
 * destroyed, while boot needs no service and acts only when CHK_ENABLE is 1.
 */
package app.festival.zipperlock;

import static app.festival.zipperlock.LockScreenTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    /**
     * JUnit creates a new test instance for each test, so this field is read again for every test.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Broadcasts are delivered on the main looper, so idling runs the receivers before the queue
     * of started activities is popped, and null means nothing was started.
     */
    Intent broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void serviceListensForScreenOffOnlyWhileItRuns() {
        prefs().edit().putInt("CHK_ENABLE", 1).commit();
        // With the lock enabled but no service running, screen off starts nothing, so no manifest
        // receiver handles it.
        assertNull(broadcast(Intent.ACTION_SCREEN_OFF));

        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        Intent lock = broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(MainActivity_zippersls.class.getName(), lock.getComponent().getClassName());
        // NEW_TASK is required to start an activity from a receiver's non-activity context, and
        // the flags must match exactly.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, lock.getFlags());
        assertFalse(lockScreenReeiver_zippersls.wasScreenOn);

        // Screen on only records the state in wasScreenOn and starts nothing.
        assertNull(broadcast(Intent.ACTION_SCREEN_ON));
        assertTrue(lockScreenReeiver_zippersls.wasScreenOn);

        service.destroy();
        // After destroy the receiver is unregistered, so screen off is ignored again.
        assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void bootStartsTheLockScreenOnlyWhenTheLockIsOn() {
        // Boot starts nothing until CHK_ENABLE is stored as 1.
        assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED));
        prefs().edit().putInt("CHK_ENABLE", 1).commit();
        assertEquals(MainActivity_zippersls.class.getName(),
                broadcast(Intent.ACTION_BOOT_COMPLETED).getComponent().getClassName());
    }
}
