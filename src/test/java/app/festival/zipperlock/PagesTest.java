/*
 * Builds each setting page, clicks its rows, and then reads the default preferences and checkbox
 * frames, with colour and font choices made through the most recent dialog that Robolectric
 * recorded. The ad classes on the test classpath report a load at once, so the ad containers
 * already hold their views after setup. isOnline is checked on all three screens against a network
 * state set through the ConnectivityManager shadow.
 */
package app.festival.zipperlock;

import static app.festival.zipperlock.LockScreenTest.frame;
import static app.festival.zipperlock.LockScreenTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The date and time pages: what each control stores, the ads, and isOnline. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Clicks the row, then the given button of the newest AlertDialog, and idles so that work
     * posted by the button runs; positive stores the colour the dialog opens on, and negative
     * stores nothing.
     */
    static void pickColour(Activity page, int row, int button) {
        page.findViewById(row).performClick();
        // ShadowAlertDialog records only platform android.app.AlertDialog instances, so the page
        // must build that class for the picker to be found.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The font dialog is a plain Dialog with one view per font and a cancel view; any of them
     * closes it, as asserted.
     */
    static void pickFont(Activity page, int row, int choice) {
        page.findViewById(row).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        fonts.findViewById(choice).performClick();
        // Choosing a font, or cancelling, must dismiss the dialog, so the next pickFont finds a
        // new one.
        assertFalse(fonts.isShowing());
    }

    @Test
    public void datePageStoresSwitchColourAndFont() {
        SettingDatePage_zippersls page = Robolectric.buildActivity(SettingDatePage_zippersls.class).setup().get();

        page.findViewById(R.id.relSetDateEn).performClick();
        // The date switch starts on, so the first click stores 0 and shows the empty checkbox, and
        // the second click restores 1.
        assertEquals(0, prefs().getInt("CHK_ENABLE_DATE", -1));
        assertEquals(R.drawable.checkboxnoneactive, frame(page.btnEna));
        page.findViewById(R.id.relSetDateEn).performClick();
        assertEquals(1, prefs().getInt("CHK_ENABLE_DATE", -1));
        assertEquals(R.drawable.checkboxactive, frame(page.btnEna));

        pickColour(page, R.id.relSetDateColor, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling leaves the key absent, not merely unchanged.
        assertFalse(prefs().contains("SET_DATE_COLOR"));
        pickColour(page, R.id.relSetDateColor, DialogInterface.BUTTON_POSITIVE);
        // With no colour stored, the picker opens on blue, so confirming stores Color.BLUE.
        assertEquals(Color.BLUE, prefs().getInt("SET_DATE_COLOR", 0));

        pickFont(page, R.id.relSetDateFont, R.id.font4);
        // The stored value is the asset file name as written.
        assertEquals("FONT4.TTF", prefs().getString("SET_DATE_FONT", null));
        pickFont(page, R.id.relSetDateFont, R.id.setFontBtnCancel);
        // Cancel keeps the earlier font.
        assertEquals("FONT4.TTF", prefs().getString("SET_DATE_FONT", null));
    }

    @Test
    public void timePageStoresSwitchFormatColourAndFont() {
        SettingTimePage_zippersls page = Robolectric.buildActivity(SettingTimePage_zippersls.class).setup().get();

        page.findViewById(R.id.relSetTimeEn).performClick();
        assertEquals(0, prefs().getInt("CHK_ENABLE_TIME", -1));
        assertEquals(R.drawable.checkboxnoneactive, frame(page.btnEna));

        Spinner format = page.findViewById(R.id.spinner1);
        format.setSelection(1);
        // The spinner's item-selected callback arrives through the main looper, so idling is
        // needed before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs().getInt("SET_TIME_FORMATE", -1));

        pickColour(page, R.id.relSetTimeColor, DialogInterface.BUTTON_POSITIVE);
        // 0xFF0000FF is opaque blue, the same value as Color.BLUE above.
        assertEquals(0xFF0000FF, prefs().getInt("SET_TIME_COLOR", 0));

        pickFont(page, R.id.relSetTimeFont, R.id.font2);
        // File names are stored with their own case, for example FONT2.ttf but FONT4.TTF, so
        // comparisons must match case exactly.
        assertEquals("FONT2.ttf", prefs().getString("SET_TIME_FONT", null));
    }

    @Test
    public void pagesShowTheBannerAndOneNativeRow() {
        for (Activity page : new Activity[] {
                Robolectric.buildActivity(SettingDatePage_zippersls.class).setup().get(),
                Robolectric.buildActivity(SettingTimePage_zippersls.class).setup().get()}) {
            ViewGroup banner = page.findViewById(R.id.adView);
            ViewGroup row = page.findViewById(R.id.hscrollContainer);
            assertTrue(banner.getChildAt(0) instanceof AdView);
            // The native row holds exactly one scroll view, so the page adds it once and not again
            // on each load.
            assertEquals(1, row.getChildCount());
            assertTrue(row.getChildAt(0) instanceof NativeAdScrollView);
        }
    }

    @Test
    public void isOnlineOnlyWithAConnectedNetwork() {
        // Only create is run, so isOnline does not depend on the activity being started or
        // resumed.
        Settings_zippersls settings = Robolectric.buildActivity(Settings_zippersls.class).create().get();
        SettingDatePage_zippersls date = Robolectric.buildActivity(SettingDatePage_zippersls.class).create().get();
        SettingTimePage_zippersls time = Robolectric.buildActivity(SettingTimePage_zippersls.class).create().get();
        ConnectivityManager cm = settings.getSystemService(ConnectivityManager.class);

        // A null active network makes every screen report offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(settings.isOnline() || date.isOnline() || time.isOnline());
        // The arguments are detailed state, network type, subtype, available and state: a
        // connected, available Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(settings.isOnline() && date.isOnline() && time.isOnline());
    }
}
