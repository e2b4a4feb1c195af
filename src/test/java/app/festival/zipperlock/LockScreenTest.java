/*
 * Drives MainActivity_zippersls under Robolectric by seeding the default preferences, building the
 * screen, feeding synthetic touches to its zipper view, and reading which drawable resource backs
 * its background. The static helpers here are also used by BackgroundTest, PagesTest and
 * SettingsTest, so changing them changes those tests. Frame numbers, window counts and the started
 * service together show how a drag moves from the closed frame to unlocking. Other tests cover the
 * clock and date text, hardware keys and decodeBase64.
 */
package app.festival.zipperlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * NATIVE graphics mode makes typeface measurement and bitmap encoding and decoding real, and the
 * fixed screen size gives the views non-zero sizes for touch to scale.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LockScreenTest {

    /**
     * This is the same default preference file that the app reads and writes, and Robolectric
     * starts each test with an empty one.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the resource id that the view's background drawable was created from, so it
     * identifies the frame only when the background was set from a resource.
     */
    static int frame(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Lists every view added to the window manager; tests compare counts before and after rather
     * than exact sizes because activity windows may be counted too.
     */
    static List<View> overlays() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    /**
     * setup runs create, start, postCreate, resume and visible, and idling the main looper then
     * runs posted work, so the views are laid out before any touch.
     */
    static MainActivity_zippersls lock() {
        MainActivity_zippersls lock = Robolectric.buildActivity(MainActivity_zippersls.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return lock;
    }

    /**
     * xPart and yPart are fractions of the zipper view's size in its own coordinates: on a view
     * 400 px tall, 0.95 gives y = 380. The event times and meta state are all 0.
     */
    static void touch(MainActivity_zippersls lock, int action, float xPart, float yPart) {
        View zipper = lock.imgbtn;
        zipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, zipper.getWidth() * xPart, zipper.getHeight() * yPart, 0));
    }

    @Test
    public void showsTimeAndDateAsStoredOnTheThemesClosedFrame() {
        // Format 1 gives the hour:minute:second form checked below, date switch 0 hides the date,
        // and bgid 2 selects the bg4 frames.
        prefs().edit().putInt("SET_TIME_COLOR", Color.RED).putString("SET_TIME_FONT", "FONT3.TTF")
                .putInt("SET_TIME_FORMATE", 1).putInt("CHK_ENABLE_DATE", 0).putInt("bgid", 2).commit();
        MainActivity_zippersls lock = lock();

        // The lock screen adds at least one window of its own through the window manager.
        assertTrue(overlays().size() >= 1);
        TextView time = lock.txtTime;
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals(Color.RED, time.getCurrentTextColor());
        assertTrue(time.getText().toString().matches("\\d+:\\d+:\\d+"));
        // The copy keeps every setting of the real paint and changes only the typeface, so equal
        // widths for "i:W", whose width depends strongly on the font, show that the stored font
        // was applied.
        Paint mono = new Paint(time.getPaint());
        mono.setTypeface(Typeface.createFromAsset(lock.getAssets(), "FONT3.TTF"));
        assertEquals(mono.measureText("i:W"), time.getPaint().measureText("i:W"), 0.01);
        assertEquals(View.GONE, lock.txtDate.getVisibility());
        assertEquals(R.drawable.bg4_1, frame(lock.imgbg));

        prefs().edit().putInt("SET_TIME_FORMATE", 0).commit();
        // Format 0 gives a 1- or 2-digit hour, two-digit minutes and a non-space suffix such as
        // AM, checked on a newly built lock screen.
        assertTrue(lock().txtTime.getText().toString().matches("\\d{1,2}:\\d\\d \\S+"));
    }

    @Test
    public void draggingTheZipperDownUnlocks() {
        MainActivity_zippersls lock = lock();
        int before = overlays().size();
        touch(lock, MotionEvent.ACTION_DOWN, 0.5f, 0.05f);
        // With no bgid stored, the bg2 frames are used, and pressing at the top shows frame 1.
        assertEquals(R.drawable.bg2_1, frame(lock.imgbg));
        // Sideways position does not matter: the press starts at x 0.5 and the drag is at x 0.2,
        // and 0.55 of the height shows frame 6.
        touch(lock, MotionEvent.ACTION_MOVE, 0.2f, 0.55f);
        assertEquals(R.drawable.bg2_6, frame(lock.imgbg));
        // Reaching 0.95 of the height shows the last frame, 10, and unlocks, as the next
        // assertions show.
        touch(lock, MotionEvent.ACTION_MOVE, 0.2f, 0.95f);

        assertEquals(R.drawable.bg2_10, frame(lock.imgbg));
        assertTrue(lock.isFinishing());
        // Unlocking removes exactly one window and restarts MyService.
        assertEquals(before - 1, overlays().size());
        assertEquals(MyService.class.getName(),
                shadowOf(lock.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void releaseBeforeTheEndSnapsBackAndTheGrabAreaKeepsTheFrame() {
        MainActivity_zippersls lock = lock();
        // A press that starts low, away from the grab area at the top, neither moves the frames
        // nor unlocks when released.
        touch(lock, MotionEvent.ACTION_DOWN, 0.2f, 0.95f);
        touch(lock, MotionEvent.ACTION_UP, 0.2f, 0.95f);
        assertEquals(R.drawable.bg2_1, frame(lock.imgbg));
        assertFalse(lock.isFinishing());

        touch(lock, MotionEvent.ACTION_DOWN, 0.5f, 0.05f);
        touch(lock, MotionEvent.ACTION_MOVE, 0.2f, 0.45f);
        assertEquals(R.drawable.bg2_5, frame(lock.imgbg));
        // Moving back up into the grab area leaves frame 5 in place.
        touch(lock, MotionEvent.ACTION_MOVE, 0.5f, 0.1f);
        assertEquals(R.drawable.bg2_5, frame(lock.imgbg));
        // Releasing before the end snaps back to the closed frame.
        touch(lock, MotionEvent.ACTION_UP, 0.2f, 0.45f);
        assertEquals(R.drawable.bg2_1, frame(lock.imgbg));
        // After the snap back, a new press at mid height does not resume the drag.
        touch(lock, MotionEvent.ACTION_DOWN, 0.2f, 0.45f);
        assertEquals(R.drawable.bg2_1, frame(lock.imgbg));
        assertFalse(lock.isFinishing());
    }

    @Test
    public void swallowsPowerVolumeAndHomeKeys() {
        MainActivity_zippersls lock = lock();
        for (int key : new int[] {KeyEvent.KEYCODE_POWER, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_HOME}) {
            // A return of true means the activity consumed the key.
            assertTrue(lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
    }

    @Test
    public void decodeBase64GivesABitmapOnlyForAnImage() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Flag 0 is Base64.DEFAULT, and the 3×2 PNG decodes back to a bitmap of the same width.
        Bitmap decoded = MainActivity_zippersls.decodeBase64(Base64.encodeToString(png.toByteArray(), 0));
        assertNotNull(decoded);
        assertEquals(3, decoded.getWidth());
        // These bytes are valid Base64 but not an image, so the bitmap decoder yields null instead
        // of throwing.
        assertNull(MainActivity_zippersls.decodeBase64(Base64.encodeToString("no image".getBytes(), 0)));
    }
}
