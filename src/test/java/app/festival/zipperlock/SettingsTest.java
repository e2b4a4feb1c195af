/*
 * Drives the main settings screen: the enable row flips the stored CHK_ENABLE flag, its label and
 * checkbox, and starts or stops MyService. The date and time rows open their pages either after an
 * interstitial is dismissed or immediately when none is loaded. The ShadowActivity queues of
 * started and stopped services and activities are popped in order, so each read consumes one
 * entry.
 */
package app.festival.zipperlock;

import static app.festival.zipperlock.LockScreenTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Fails with a NullPointerException when the queue was empty, so an intent that was never sent
     * fails loudly.
     */
    static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void lockSwitchFlipsThePreferenceAndTheService() {
        prefs().edit().putInt("CHK_ENABLE", 1).commit();
        Settings_zippersls settings = Robolectric.buildActivity(Settings_zippersls.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);
        // With CHK_ENABLE already 1, setup alone starts the service.
        assertEquals(MyService.class.getName(), name(shadow.getNextStartedService()));

        // The first click turns the lock off: it stores 0, shows "Disable" and the empty checkbox,
        // and stops the service.
        settings.findViewById(R.id.relEnabled).performClick();
        assertEquals(0, prefs().getInt("CHK_ENABLE", -1));
        assertEquals("Disable", settings.txtEnaChk.getText().toString());
        assertEquals(R.drawable.checkboxnoneactive, LockScreenTest.frame(settings.btnEna));
        assertEquals(MyService.class.getName(), name(shadow.getNextStoppedService()));

        // The second click reverses each of these and starts the service again.
        settings.findViewById(R.id.relEnabled).performClick();
        assertEquals(1, prefs().getInt("CHK_ENABLE", -1));
        assertEquals("Enable", settings.txtEnaChk.getText().toString());
        assertEquals(R.drawable.checkboxactive, LockScreenTest.frame(settings.btnEna));
        assertEquals(MyService.class.getName(), name(shadow.getNextStartedService()));
    }

    @Test
    public void rowsOpenTheirPagesAfterTheInterstitialOrAtOnce() {
        Settings_zippersls settings = Robolectric.buildActivity(Settings_zippersls.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);

        // resumed, so its interstitial is loaded: the page opens when the ad is dismissed
        settings.findViewById(R.id.relSetDateMain).performClick();
        assertEquals(SettingDatePage_zippersls.class.getName(), name(shadow.getNextStartedActivity()));
        // The page is started exactly once, not both on dismissal and on the click.
        assertNull(shadow.getNextStartedActivity());

        // the interstitial was shown, so none is loaded now: the page opens at once
        settings.findViewById(R.id.relSetTimeMain).performClick();
        assertEquals(SettingTimePage_zippersls.class.getName(), name(shadow.getNextStartedActivity()));
    }
}
