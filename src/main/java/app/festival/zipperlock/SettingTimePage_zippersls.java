/*
 * Lets the user choose how a time display looks and stores each choice in the default
 * SharedPreferences: CHK_ENABLE_TIME as 0 or 1, SET_TIME_FORMATE as a spinner index,
 * SET_TIME_COLOR as a color int and SET_TIME_FONT as a font asset file name. onCreate first sets
 * up optional Facebook native and banner ads. It then applies FONT1.TTF to the labels, reads the
 * stored values into the views and wires click handlers that write changes back with commit.
 * Native ads arrive through onAdsLoaded, which rebuilds the ad scroller, and the banner is
 * released in onDestroy.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

public class SettingTimePage_zippersls extends AppCompatActivity implements NativeAdsManager.Listener {

	SharedPreferences sharedPrefs;

	Button btnEna;
	RelativeLayout relEnable, relColor, relFont;
	/**
	 * Label ids given FONT1.TTF by the loop in onCreate. Each must exist in
	 * settings_page_time_zippersls, because viewTypeface calls setTypeface on whatever
	 * findViewById returns.
	 */
	int[] idss = { R.id.txtNavText, R.id.txtSetTimeEnT, R.id.txtSetTimeEnChk,
			R.id.txtSetTimeColor, R.id.txtSetTimeColorChk, R.id.txtSetTimeFont,
			R.id.txtSetTimeFontChk };
	private Spinner spinner1;
	/**
	 * Created only when isActive_adMob is true. It is the source that onAdsLoaded hands to each
	 * new NativeAdScrollView.
	 */
	private NativeAdsManager manager;
	/**
	 * Current native ad scroller inside hscrollContainer, kept so that a later load can remove it
	 * before adding its replacement.
	 */
	private NativeAdScrollView scrollView;

	private LayoutInflater inflater;

	private AdView adViewBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_time_zippersls);

		// Ad setup runs first and any exception from it is swallowed, so the preference UI below
		// is still built when the ad SDK or the adView container fails.
		if (zippersls_const.isActive_adMob) {
			try {
				// Requests 5 native ads; the result is reported to this activity's onAdsLoaded or
				// onAdError.
				manager = new NativeAdsManager(SettingTimePage_zippersls.this,
						zippersls_const.FB_NATIVE_PUB_ID, 5);
				manager.setListener(SettingTimePage_zippersls.this);
				manager.loadAds(NativeAd.MediaCacheFlag.ALL);

				inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

				manager.loadAds();

				adViewBanner = new AdView(SettingTimePage_zippersls.this,
						zippersls_const.FB_BANNER_PUB_ID, AdSize.BANNER_HEIGHT_50);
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
			} catch (Exception e) {

			}

		}

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		for (int i = 0; i < idss.length; i++) {
			viewTypeface(idss[i]);
		}

		btnEna = findViewById(R.id.btnSetTimeEnOnOff);

		relEnable = findViewById(R.id.relSetTimeEn);

		// A missing CHK_ENABLE_TIME reads as 1, so the option shows as on until the user first
		// turns it off.
		if (sharedPrefs.getInt("CHK_ENABLE_TIME", 1) == 1) {
			btnEna.setBackgroundResource(R.drawable.checkboxactive);
		} else {
			btnEna.setBackgroundResource(R.drawable.checkboxnoneactive);
		}

		relEnable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Flips the stored flag between 1 and 0 using the same default of 1 as the initial
				// read, so the first tap on a fresh install stores 0. The checkbox drawable is
				// changed in the same branch so it stays in step with the flag.
				SharedPreferences.Editor editor = sharedPrefs.edit();
				if (sharedPrefs.getInt("CHK_ENABLE_TIME", 1) == 1) {
					editor.putInt("CHK_ENABLE_TIME", 0);
					btnEna.setBackgroundResource(R.drawable.checkboxnoneactive);
				} else {
					editor.putInt("CHK_ENABLE_TIME", 1);
					btnEna.setBackgroundResource(R.drawable.checkboxactive);
				}
				// commit writes synchronously, so the new value is saved before the handler
				// returns.
				editor.commit();
			}
		});
		relColor = findViewById(R.id.relSetTimeColor);

		// add items into spinner dynamically
		String[] spinnerValues = { "12 hours", "24 hours" };
		// The stored SET_TIME_FORMATE is an index into spinnerValues: 0 means "12 hours", 1 means
		// "24 hours", and a missing key selects 0.
		spinner1 = findViewById(R.id.spinner1);
		spinner1.setAdapter(new MyAdapter(SettingTimePage_zippersls.this, R.layout.custom_spinner_zippersls,
				spinnerValues));
		spinner1.setSelection(sharedPrefs.getInt("SET_TIME_FORMATE", 0));
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// The position is stored as it is, so reordering spinnerValues would change the
				// meaning of values already saved.
				editor.putInt("SET_TIME_FORMATE", position);
				editor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Click on Color

		relColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colorpicker();
			}
		});

		// Click on Font

		relFont = findViewById(R.id.relSetTimeFont);

		relFont.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A new dialog is built on every tap. Each font label is drawn in its own font
				// and, when tapped, stores that asset name and closes the dialog.
				final Dialog dilog = new Dialog(SettingTimePage_zippersls.this,
						R.style.FullHeightDialog);
				dilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dilog.setContentView(R.layout.set_font_dialog_zippersls);

				TextView txtTitle = dilog
						.findViewById(R.id.txtDialogFontTitle);
				Typeface face = Typeface.createFromAsset(getAssets(),
						"FONT1.TTF");
				txtTitle.setTypeface(face);

				TextView t1 = dilog.findViewById(R.id.font1);
				Typeface ty1 = Typeface.createFromAsset(getAssets(),
						"FONT1.TTF");
				t1.setTypeface(ty1);

				TextView t2 = dilog.findViewById(R.id.font2);
				Typeface ty2 = Typeface.createFromAsset(getAssets(),
						"FONT2.ttf");
				t2.setTypeface(ty2);

				TextView t3 = dilog.findViewById(R.id.font3);
				Typeface ty3 = Typeface.createFromAsset(getAssets(),
						"FONT3.TTF");
				t3.setTypeface(ty3);

				TextView t4 = dilog.findViewById(R.id.font4);
				Typeface ty4 = Typeface.createFromAsset(getAssets(),
						"FONT4.TTF");
				t4.setTypeface(ty4);

				TextView t5 = dilog.findViewById(R.id.font5);
				Typeface ty5 = Typeface.createFromAsset(getAssets(),
						"FONT5.TTF");
				t5.setTypeface(ty5);

				TextView t6 = dilog.findViewById(R.id.font6);
				Typeface ty6 = Typeface.createFromAsset(getAssets(),
						"FONT6.ttf");
				t6.setTypeface(ty6);

				t1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor = sharedPrefs.edit();
						// The stored string is the exact asset path, and the case of the extension
						// differs between fonts (FONT2.ttf, FONT6.ttf). Code that reads it must
						// pass it to createFromAsset unchanged.
						editor.putString("SET_TIME_FONT", "FONT1.TTF");
						editor.commit();
						dilog.cancel();
					}
				});

				t2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor = sharedPrefs.edit();
						editor.putString("SET_TIME_FONT", "FONT2.ttf");
						editor.commit();
						dilog.cancel();
					}
				});

				t3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor = sharedPrefs.edit();
						editor.putString("SET_TIME_FONT", "FONT3.TTF");
						editor.commit();
						dilog.cancel();
					}
				});

				t4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor = sharedPrefs.edit();
						editor.putString("SET_TIME_FONT", "FONT4.TTF");
						editor.commit();
						dilog.cancel();
					}
				});

				t5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor = sharedPrefs.edit();
						editor.putString("SET_TIME_FONT", "FONT5.TTF");
						editor.commit();
						dilog.cancel();
					}
				});

				t6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor = sharedPrefs.edit();
						editor.putString("SET_TIME_FONT", "FONT6.ttf");
						editor.commit();
						dilog.cancel();
					}
				});

				ImageView btnCancel = dilog
						.findViewById(R.id.setFontBtnCancel);
				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel closes the dialog without writing, so SET_TIME_FONT keeps its
						// previous value.
						dilog.cancel();
					}
				});

				dilog.show();
			}
		});

	}

	// Dynamic Adapter for Spinner

	public class MyAdapter extends ArrayAdapter<String> {

		/**
		 * The same array passed to super, kept so that getCustomView can index it by position.
		 */
		String[] spinnerValues;

		public MyAdapter(Context ctx, int txtViewResourceId,
				String[] objects) {
			super(ctx, txtViewResourceId, objects);
			spinnerValues = objects;
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return getCustomView(pos, cnvtView, prnt);
		}

		/**
		 * Builds both the closed spinner row and each dropdown row. It inflates a new
		 * custom_spinner_zippersls view on every call without reusing convertView, sets FONT1.TTF
		 * on both text views and puts spinnerValues[position] into spinTxtTime; spinTxtTop keeps
		 * the text from its layout.
		 */
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			View mySpinner = inflater.inflate(R.layout.custom_spinner_zippersls, parent,
					false);

			Typeface face = Typeface.createFromAsset(getAssets(), "FONT1.TTF");

			TextView top_text = mySpinner
					.findViewById(R.id.spinTxtTop);
			top_text.setTypeface(face);

			TextView main_text = mySpinner
					.findViewById(R.id.spinTxtTime);
			main_text.setTypeface(face);
			main_text.setText(spinnerValues[position]);

			return mySpinner;
		}
	}

	// Color Picker

	public void colorpicker() {
		// The picker always opens at Color.BLUE rather than at the stored color. OK writes the
		// chosen color int to SET_TIME_COLOR, and cancel writes nothing.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
					public void onCancel(AmbilWarnaDialog dialog) {
					}

					public void onOk(AmbilWarnaDialog dialog, int color) {
						SharedPreferences.Editor editor = sharedPrefs.edit();
						editor.putInt("SET_TIME_COLOR", color);
						editor.commit();
					}
				});
		dialog.show();
	}

	// CHECK NETWORK

	public boolean isOnline() {
		// Returns true when an active network is connected or connecting. getActiveNetworkInfo
		// returns null when there is no active network, and that case gives false.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	
	/**
	 * Loads FONT1.TTF from assets on each call and applies it to the TextView with the given id.
	 */
	public void viewTypeface(int id) {
		TextView view = findViewById(id);
		Typeface face = Typeface.createFromAsset(getAssets(), "FONT1.TTF");
		view.setTypeface(face);
	}
	
	@Override
	public void onAdsLoaded() {

		// Removing the previous scroller first stops repeated load callbacks from stacking several
		// ad rows in hscrollContainer.
		if (scrollView != null) {
			((LinearLayout) findViewById(R.id.hscrollContainer))
					.removeView(scrollView);
		}
		scrollView = new NativeAdScrollView(this, manager,
				NativeAdView.Type.HEIGHT_120);
		((LinearLayout) findViewById(R.id.hscrollContainer)).addView(scrollView);
	}

	@Override
	public void onAdError(AdError adError) {

	}

	@Override
	protected void onDestroy() {
		// adViewBanner is null when isActive_adMob was false or when setup threw before the banner
		// was created, which is why it is checked here.
		if (adViewBanner != null) {
			adViewBanner.destroy();
		}
		super.onDestroy();
	}

}
