/*
 * Main settings screen: it keeps MyService running or stopped to match the CHK_ENABLE flag and
 * opens the background, date and time settings pages. onCreate always creates an interstitial, but
 * loads it and a banner only when isActive_adMob is true. Each navigation row stores its target in
 * str_next. It then either shows a loaded interstitial, leaving the navigation itself to
 * onInterstitialDismissed, or starts the page at once. onResume swaps in a freshly loaded
 * interstitial, and onDestroy releases both ads.
 */
package app.festival.zipperlock;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Settings_zippersls extends AppCompatActivity implements InterstitialAdListener {
    SharedPreferences sharedPrefs;
    Button btnEna;
    TextView txtEnaChk;
    RelativeLayout relEnable, relTime, relDate, relName, relPwd, relSetBackgrounds;
    String SColor;
    int[] idss = {R.id.txtNavText, R.id.txtEnaT, R.id.txtEnaChk,
            R.id.txtSetDateMain, R.id.txtSetDateMainChk,
            R.id.txtSetTimeMain, R.id.txtSetTimeMainChk};

    private AdView adViewBanner;
    private InterstitialAd interstitialAd;
    /**
     * Destination key set by a row's click handler ("str_back", "str_date" or "str_time") and read
     * in onInterstitialDismissed. It is set before any show call, so it is non-null when an ad
     * shown from this screen is dismissed.
     */
    String str_next;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_zippersls);
        // Created outside the isActive_adMob check so that the click handlers and onDestroy can
        // use it. With ads off it is never loaded, so isAdLoaded stays false and clicks navigate
        // directly.
        interstitialAd = new InterstitialAd(this, zippersls_const.FB_INTRESTITIAL_AD_PUB_ID);


        if (zippersls_const.isActive_adMob) {
            try {
                adViewBanner = new AdView(this, zippersls_const.FB_BANNER_PUB_ID, AdSize.BANNER_HEIGHT_50);
                adViewBanner.setAdListener(new AdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }
                });
                // Request an ad
                adViewBanner.loadAd();

                RelativeLayout layout = findViewById(R.id.adView);
                layout.addView(adViewBanner);
                // The listener is attached before loadAd so that dismissal reaches
                // onInterstitialDismissed.
                interstitialAd.setAdListener(this);
                interstitialAd.loadAd();
            } catch (Exception e) {

            }

        }

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);


        relEnable = findViewById(R.id.relEnabled);
        relDate = findViewById(R.id.relSetDateMain);
        relTime = findViewById(R.id.relSetTimeMain);
        relSetBackgrounds = findViewById(R.id.relSetBg);
        btnEna = findViewById(R.id.btnEnaOnOff);
        txtEnaChk = findViewById(R.id.txtEnaChk);

        // A missing CHK_ENABLE reads as 0, which counts as off. Each time the screen is created,
        // MyService is started or stopped to match the stored flag, not only the checkbox.
        if (sharedPrefs.getInt("CHK_ENABLE", 0) == 1) {
            btnEna.setBackgroundResource(R.drawable.checkboxactive);
            txtEnaChk.setText("Enable");
            Intent intent = new Intent(Settings_zippersls.this, MyService.class);
            startService(intent);
        } else {
            btnEna.setBackgroundResource(R.drawable.checkboxnoneactive);
            txtEnaChk.setText("Disable");
            Intent intent = new Intent(Settings_zippersls.this, MyService.class);
            stopService(intent);
        }

        relEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = sharedPrefs.edit();
                // Toggles the flag, starts or stops MyService to match, and updates the checkbox
                // and label together. lockScreenReeiver_zippersls reads the same key.
                if (sharedPrefs.getInt("CHK_ENABLE", 0) == 1) {
                    Intent intent = new Intent(Settings_zippersls.this, MyService.class);
                    stopService(intent);
                    editor.putInt("CHK_ENABLE", 0);
                    btnEna.setBackgroundResource(R.drawable.checkboxnoneactive);
                    txtEnaChk.setText("Disable");
                } else {
                    Intent intent = new Intent(Settings_zippersls.this, MyService.class);
                    startService(intent);
                    editor.putInt("CHK_ENABLE", 1);
                    btnEna.setBackgroundResource(R.drawable.checkboxactive);
                    txtEnaChk.setText("Enable");
                }
                editor.commit();
            }
        });


        relSetBackgrounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_next = "str_back";
                // With a loaded interstitial, navigation waits until the ad is dismissed;
                // otherwise the page opens now.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent inte = new Intent(Settings_zippersls.this, Setbackground_zippersls.class);
                    // FLAG_ACTIVITY_CLEAR_TOP means that if the target page is already in the back
                    // stack, the activities above it are cleared instead of a second copy being
                    // stacked.
                    inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(inte);
                }
            }
        });


        relDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_next = "str_date";
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }else{
                    Intent inte = new Intent(Settings_zippersls.this,SettingDatePage_zippersls.class);
                    inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(inte);
                }

            }
        });


        relTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_next = "str_time";
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }else{
                    Intent inte = new Intent(Settings_zippersls.this,SettingTimePage_zippersls.class);
                    inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(inte);
                }

            }
        });

    }

    /**
     * Loads FONT1.TTF from assets on each call and applies it to the TextView with this id.
     */
    public void viewTypeface(int id) {
        TextView view = findViewById(id);
        Typeface face = Typeface.createFromAsset(getAssets(), "FONT1.TTF");
        view.setTypeface(face);
    }

    /**
     * True only for an active network that is connected or connecting; no active network gives
     * false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Opens the page recorded in str_next. equalsIgnoreCase matches the lowercase keys set by
        // the click handlers, and any other value opens nothing.
        if(str_next.equalsIgnoreCase("str_back")){
            Intent inte = new Intent(Settings_zippersls.this,Setbackground_zippersls.class);
            inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(inte);
        }else if (str_next.equalsIgnoreCase("str_date")){
            Intent inte = new Intent(Settings_zippersls.this,SettingDatePage_zippersls.class);
            inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(inte);
        }else if (str_next.equalsIgnoreCase("str_time")){
            Intent inte = new Intent(Settings_zippersls.this,SettingTimePage_zippersls.class);
            inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(inte);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }




    @Override
    protected void onResume() {
        super.onResume();
        // While isActive_adMob is set, a new interstitial replaces the previous one on every
        // resume, including the return from a dismissed ad.
        if (zippersls_const.isActive_adMob) {
            // The interstitial was created in onCreate whatever the ad flag, so it is non-null
            // here. Each new instance needs the listener set again.
            interstitialAd.destroy();
            interstitialAd = new InterstitialAd(Settings_zippersls.this, zippersls_const.FB_INTRESTITIAL_AD_PUB_ID);
            interstitialAd.setAdListener(this);
            interstitialAd.loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        if (adViewBanner != null) {
            adViewBanner.destroy();
        }
        // Destroyed without a null check because onCreate and onResume always leave an instance in
        // place.
        interstitialAd.destroy();
        super.onDestroy();
    }
}
