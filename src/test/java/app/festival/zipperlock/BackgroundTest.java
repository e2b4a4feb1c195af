/*
 * Follows a theme choice from the settings row through the picker page to a new lock screen,
 * checking the stored index and the frames that theme then shows before and during a drag.
 */
package app.festival.zipperlock;

import static app.festival.zipperlock.LockScreenTest.frame;
import static app.festival.zipperlock.LockScreenTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The fixed screen size gives the zipper view a real width and height, which the helper touch
 * scales by.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BackgroundTest {

    @Test
    public void chosenThemeIsStoredAndShownByTheLockScreen() {
        Settings_zippersls settings = Robolectric.buildActivity(Settings_zippersls.class).setup().get();
        settings.findViewById(R.id.relSetBg).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(Setbackground_zippersls.class.getName(), open.getComponent().getClassName());

        Setbackground_zippersls page = Robolectric.buildActivity(Setbackground_zippersls.class, open).setup().get();
        page.findViewById(R.id.imgBg4).performClick();
        // The fourth image is index 3, and the default of -1 would show that nothing was stored.
        assertEquals(3, prefs().getInt("bgid", -1));
        // isFinishing is true once finish has run, even though the activity has not yet been
        // destroyed.
        assertTrue(page.isFinishing());

        MainActivity_zippersls lock = LockScreenTest.lock();
        // Row 3 is drawn with the bg5 frames, and _1 is the frame shown before any drag.
        assertEquals(R.drawable.bg5_1, frame(lock.imgbg));
        LockScreenTest.touch(lock, MotionEvent.ACTION_DOWN, 0.5f, 0.05f);
        // In these tests the frame steps once per tenth of the zipper's height, so 0.35 shows
        // frame 4, as 0.45 shows frame 5 in LockScreenTest.
        LockScreenTest.touch(lock, MotionEvent.ACTION_MOVE, 0.2f, 0.35f);
        assertEquals(R.drawable.bg5_4, frame(lock.imgbg));
    }
}
