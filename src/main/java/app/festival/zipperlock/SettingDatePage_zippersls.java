/*
 * Settings screen for the lock screen's date line. A toggle row flips CHK_ENABLE_DATE between 1
 * and 0, a colour row opens a picker that stores SET_DATE_COLOR, and a font row opens a dialog
 * whose six entries each store an asset file name in SET_DATE_FONT. MainActivity_zippersls reads
 * these same keys in its onCreate, so changes apply the next time the overlay is built. When the
 * ad flag is on, onCreate also requests a banner and a batch of native ads. The NativeAdsManager
 * callbacks then place or replace a strip of native ads, and onDestroy releases the banner.
 */
package app.festival.zipperlock;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

import yuku.ambilwarna.AmbilWarnaDialog;

public class SettingDatePage_zippersls extends AppCompatActivity implements NativeAdsManager
        .Listener {

    /**
     * Requests up to five native ads and reports to this activity, which builds the ad strip in
     * onAdsLoaded.
     */
    private NativeAdsManager manager;
    private LayoutInflater inflater;
    /**
     * Current native ad strip, kept so that onAdsLoaded can remove it before adding a new one.
     */
    private NativeAdScrollView scrollView;
    /**
     * Created only when ads are on and setup gets that far; otherwise it stays null, which
     * onDestroy checks.
     */
    private AdView adViewBanner;

    SharedPreferences sharedPrefs;
    RelativeLayout relColor, relFont, relEnable;
    Button btnEna;
    /**
     * Text view ids that get FONT1.TTF in onCreate; each id must exist in the settings layout, or
     * viewTypeface fails on a null view.
     */
    int[] idss = {
            R.id.txtNavText, R.id.txtSetDateEnT, R.id.txtSetDateEnChk, R.id.txtSetDateColor, R.id
            .txtSetDateColorChk, R.id.txtSetDateFont, R.id.txtSetDateFontChk
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_page_date_zippersls);

        // Ad setup runs only when zippersls_const.isActive_adMob is true. Any exception during
        // setup is caught and ignored, so the settings rows below are still wired up.
        if (zippersls_const.isActive_adMob) {
            try {
                manager = new NativeAdsManager(this, zippersls_const.FB_NATIVE_PUB_ID, 5);
                manager.setListener(this);
                manager.loadAds(NativeAd.MediaCacheFlag.ALL);

                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                manager.loadAds();

                // A 50-high banner is requested and then added to the adView container in the
                // layout; its listener callbacks do nothing.
                adViewBanner = new AdView(this, zippersls_const.FB_BANNER_PUB_ID, AdSize
                        .BANNER_HEIGHT_50);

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

                adViewBanner.loadAd();
                RelativeLayout layout = findViewById(R.id.adView);
                layout.addView(adViewBanner);

            } catch (Exception e1) {

            }
        }



        // Must be set before the click listeners below can run, because each of them reads or
        // writes it.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);


        for (int i = 0; i < idss.length; i++) {
            viewTypeface(idss[i]);
        }


        btnEna = findViewById(R.id.btnSetDateEnOnOff);
        relEnable = findViewById(R.id.relSetDateEn);
        // The checkbox shows as active unless CHK_ENABLE_DATE is 0, which matches the default of 1
        // that the lock screen uses.
        if (sharedPrefs.getInt("CHK_ENABLE_DATE", 1) == 1) {
            btnEna.setBackgroundResource(R.drawable.checkboxactive);
        } else {
            btnEna.setBackgroundResource(R.drawable.checkboxnoneactive);
        }
        relEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                // Toggles based on the stored value rather than the button image, so the picture
                // always follows the preference.
                if (sharedPrefs.getInt("CHK_ENABLE_DATE", 1) == 1) {
                    editor.putInt("CHK_ENABLE_DATE", 0);
                    btnEna.setBackgroundResource(R.drawable.checkboxnoneactive);
                } else {
                    editor.putInt("CHK_ENABLE_DATE", 1);
                    btnEna.setBackgroundResource(R.drawable.checkboxactive);
                }
                // commit writes synchronously, so the new value is stored before the click handler
                // returns.
                editor.commit();
            }
        });
        relColor = findViewById(R.id.relSetDateColor);

        relColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorpicker();
            }
        });

        relFont = findViewById(R.id.relSetDateFont);

        relFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The transparent window background lets only the custom layout's own drawing
                // show.
                final Dialog dilog = new Dialog(SettingDatePage_zippersls.this, R.style
                        .FullHeightDialog);
                dilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // setting custom layout to dialog
                dilog.setContentView(R.layout.set_font_dialog_zippersls);
                TextView txtTitle = dilog.findViewById(R.id.txtDialogFontTitle);
                // Each entry is drawn in the font it selects, loaded from the same asset name that
                // its click stores; the mixed .TTF and .ttf names must match the asset files
                // exactly.
                Typeface face = Typeface.createFromAsset(getAssets(), "FONT1.TTF");
                txtTitle.setTypeface(face);
                TextView t1 = dilog.findViewById(R.id.font1);
                Typeface ty1 = Typeface.createFromAsset(getAssets(), "FONT1.TTF");
                t1.setTypeface(ty1);
                TextView t2 = dilog.findViewById(R.id.font2);
                Typeface ty2 = Typeface.createFromAsset(getAssets(), "FONT2.ttf");
                t2.setTypeface(ty2);
                TextView t3 = dilog.findViewById(R.id.font3);
                Typeface ty3 = Typeface.createFromAsset(getAssets(), "FONT3.TTF");
                t3.setTypeface(ty3);
                TextView t4 = dilog.findViewById(R.id.font4);
                Typeface ty4 = Typeface.createFromAsset(getAssets(), "FONT4.TTF");
                t4.setTypeface(ty4);
                TextView t5 = dilog.findViewById(R.id.font5);
                Typeface ty5 = Typeface.createFromAsset(getAssets(), "FONT5.TTF");
                t5.setTypeface(ty5);
                TextView t6 = dilog.findViewById(R.id.font6);
                Typeface ty6 = Typeface.createFromAsset(getAssets(), "FONT6.ttf");
                t6.setTypeface(ty6);

                t1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        // Stores the file name that MainActivity_zippersls passes to
                        // createFromAsset, then closes the dialog.
                        editor.putString("SET_DATE_FONT", "FONT1.TTF");
                        editor.commit();
                        dilog.cancel();
                    }
                });

                t2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putString("SET_DATE_FONT", "FONT2.ttf");
                        editor.commit();
                        dilog.cancel();
                    }
                });

                t3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putString("SET_DATE_FONT", "FONT3.TTF");
                        editor.commit();
                        dilog.cancel();
                    }
                });

                t4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putString("SET_DATE_FONT", "FONT4.TTF");
                        editor.commit();
                        dilog.cancel();
                    }
                });

                t5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putString("SET_DATE_FONT", "FONT5.TTF");
                        editor.commit();
                        dilog.cancel();
                    }
                });

                t6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putString("SET_DATE_FONT", "FONT6.ttf");
                        editor.commit();
                        dilog.cancel();
                    }
                });
                // Cancel closes the dialog without writing, so SET_DATE_FONT keeps its old value.
                ImageView btnCancel = dilog.findViewById(R.id.setFontBtnCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dilog.cancel();
                    }
                });
                // show dialog on screen
                dilog.show();

            }
        });
    }


    /**
     * Opens the colour picker starting at blue. OK stores the chosen ARGB int under
     * SET_DATE_COLOR, and Cancel stores nothing.
     */
    public void colorpicker() {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE, new AmbilWarnaDialog
                .OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(final AmbilWarnaDialog dialog, final int color) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("SET_DATE_COLOR", color);
                editor.commit();
            }
        });
        dialog.show();
    }

    /**
     * Returns true only when there is an active network that is connected or connecting; with no
     * active network, it returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Looks the id up in the activity's content view and applies FONT1.TTF, loading the asset
     * again on each call.
     */
    public void viewTypeface(int id) {

        TextView view = findViewById(id);
        Typeface face = Typeface.createFromAsset(getAssets(), "FONT1.TTF");
        view.setTypeface(face);
    }

    /**
     * Runs when the native ads arrive. It removes any earlier strip from hscrollContainer before
     * adding a new scroll view of height type 120, so repeated loads replace the strip instead of
     * stacking.
     */
    @Override
    public void onAdsLoaded() {
        if (scrollView != null) {
            LinearLayout removeLayout = findViewById(R.id.hscrollContainer);
            removeLayout.removeView(scrollView);
        }
        scrollView = new NativeAdScrollView(this, manager, NativeAdView.Type.HEIGHT_120);
        LinearLayout addLayout = findViewById(R.id.hscrollContainer);
        addLayout.addView(scrollView);
    }


    /**
     * A load failure leaves hscrollContainer as it is.
     */
    @Override
    public void onAdError(AdError adError) {

    }

    /**
     * Destroys the banner before the activity goes; the null check covers runs where ads were off
     * or setup stopped before the banner was created.
     */
    @Override
    protected void onDestroy() {
        if (adViewBanner != null) {
            adViewBanner.destroy();
        }
        super.onDestroy();
    }
}
