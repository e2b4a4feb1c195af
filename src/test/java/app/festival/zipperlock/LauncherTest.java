/*
 * Resolves the package's launch intent from the manifest, builds the activity it names, checks
 * that the four setting rows and the banner are on screen, and then renders the decor view into a
 * PNG file.
 */
package app.festival.zipperlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as a launcher would and writes what it shows to target/settings.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LauncherTest {

    @Test
    public void launcherIntentOpensSettingsWithItsRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no activity is declared for the launcher, so a
        // missing entry fails on the next line with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Settings_zippersls.class.getName(), launch.getComponent().getClassName());

        Settings_zippersls settings = Robolectric.buildActivity(Settings_zippersls.class, launch).setup().get();
        for (int row : new int[] {R.id.relEnabled, R.id.relSetDateMain, R.id.relSetTimeMain, R.id.relSetBg}) {
            // isShown is true only when the view and all of its ancestors are visible, so a hidden
            // parent row also fails.
            assertTrue(settings.findViewById(row).isShown());
        }
        assertTrue(settings.findViewById(R.id.adView).isShown());

        // The decor view spans the whole window, not just the layout that setContentView
        // installed.
        View screen = settings.getWindow().getDecorView();
        // At xxhdpi there are 3 pixels per dp, so the 360×640 dp screen comes out at 1080×1920
        // pixels, and NATIVE graphics mode makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/settings.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
