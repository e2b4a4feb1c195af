/*
 * Lets the user pick a lock-screen theme and hands the choice on only through the shared "bgid"
 * preference, which BackgroundTest shows a later lock screen reading.
 */
package app.festival.zipperlock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Lists the five themes of MainActivity_zippersls.bg by their closed frame. A tap stores the
 * theme's row as "bgid" and closes the page.
 */
public class Setbackground_zippersls extends AppCompatActivity {

    SharedPreferences sharedPrefs;
    /**
     * A view's position in this array is the number stored, so imgBg4 stores 3; reordering the ids
     * changes which theme each image selects.
     */
    int[] idss = {R.id.imgBg1, R.id.imgBg2, R.id.imgBg3, R.id.imgBg4, R.id.imgBg5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setbackground_zippersls);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        for (int i = 0; i < idss.length; i++) {
            // The anonymous listener can capture only an effectively final local, so the loop
            // index is copied here once per image.
            final int bgid = i;
            findViewById(idss[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putInt("bgid", bgid);
                    // commit writes synchronously, so the value is on disk before finish closes
                    // the page and a lock screen started next reads it.
                    editor.commit();
                    finish();
                }
            });
        }
    }
}
