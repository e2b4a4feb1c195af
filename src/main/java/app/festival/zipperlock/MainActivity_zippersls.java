/*
 * Shows a full-screen zipper lock overlay. onCreate inflates the lock layout into a
 * RelativeLayout, styles the time and date text from shared preferences, and adds the layout to
 * the window manager as a system-level window. A drag that starts at the top-centre handle of the
 * background picks one of ten frames of the chosen theme through setImage. At the last frame,
 * setImage finishes the activity, removes the overlay and starts MyService. The touch listener and
 * setImage share fNumber and isDownFromStart to track the gesture, and the "bgid" preference picks
 * the theme row of bg for each frame shown.
 */
package app.festival.zipperlock;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

/**
 * Tells lint that the class uses Honeycomb-level APIs without per-call version checks.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity_zippersls extends AppCompatActivity {

    /**
     * Default shared preferences, read at startup for the flags, colours and fonts, and again on
     * each setImage call for the theme.
     */
    SharedPreferences sharedPrefs;

    Timer timer;
    Vibrator vibrator;

    /**
     * Window manager of the application context; it holds the overlay view added at the end of
     * onCreate and removed by setImage on unlock.
     */
    private WindowManager winMan;
    private Window window;

    /**
     * Root of the overlay. The inflated lock layout lives inside it, and it is the view that the
     * window manager adds and removes.
     */
    private RelativeLayout wrapperView;
    /**
     * imgbtn receives the touches; imgbg shows the current zipper frame and supplies the height
     * and width used by the touch maths.
     */
    ImageView imgbtn, imgbg;

    /**
     * Horizontal band, from two fifths to three fifths of the background width, that counts as the
     * zipper handle; it is recomputed on each touch.
     */
    private int mStartWidthRange;
    private int mEndWidthRange;
    private int mSHeight, mSWidth;
    /**
     * Row of bg last used by setImage, refreshed from the bgid preference on each call.
     */
    private int theme = 0;
    int ThirdH;
    Typeface faceTime, faceDate, faceName;
    TextView txtTime, txtDate;

    LinearLayout linTop, linPwd;

    /**
     * Five themes, each a row of ten frames. Index 0 is shown at start and on release, and index 9
     * is the frame that unlocks. bgid must stay within 0 to 4, or the lookups throw.
     */
    public int[][] bg = {{R.drawable.bg2_1, R.drawable.bg2_2, R.drawable.bg2_3, R.drawable.bg2_4, R.drawable.bg2_5,
            R.drawable.bg2_6, R.drawable.bg2_7, R.drawable.bg2_8, R.drawable.bg2_9, R.drawable.bg2_10},
            {R.drawable.bg3_1, R.drawable.bg3_2, R.drawable.bg3_3, R.drawable.bg3_4, R.drawable.bg3_5,
                    R.drawable.bg3_6, R.drawable.bg3_7, R.drawable.bg3_8, R.drawable.bg3_9, R.drawable.bg3_10},
            {R.drawable.bg4_1, R.drawable.bg4_2, R.drawable.bg4_3, R.drawable.bg4_4, R.drawable
            .bg4_5, R.drawable.bg4_6, R.drawable.bg4_7, R.drawable.bg4_8, R.drawable.bg4_9,
                    R.drawable.bg4_10},
            {R.drawable.bg5_1, R.drawable.bg5_2, R.drawable.bg5_3, R.drawable.bg5_4, R.drawable
                    .bg5_5, R.drawable.bg5_6, R.drawable.bg5_7, R.drawable.bg5_8, R.drawable.bg5_9, R
                    .drawable.bg5_10},
            {R.drawable.bg7_1, R.drawable.bg7_2, R.drawable.bg7_3, R.drawable
                    .bg7_4, R.drawable.bg7_5, R.drawable.bg7_6, R.drawable.bg7_7, R.drawable
                    .bg7_8, R.drawable.bg7_9, R.drawable.bg7_10}
    };
    /**
     * Progress marker: setImage sets it to the frame index plus one, so 10 means the unlock frame
     * was reached. The release branch of the touch listener reads it.
     */
    private int fNumber = 0;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Hides the status and navigation bars on the activity's own decor view; immersive mode
        // keeps them hidden until the user swipes.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Full-screen, translucent params of the system error window type, which draws over other
        // windows. FLAG_NOT_FOCUSABLE keeps key focus away from the window. The same params object
        // is applied to this activity's window and used again to add wrapperView.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams
                .MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat
                .TRANSLUCENT);

        winMan = ((WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE));

        wrapperView = new RelativeLayout(getBaseContext());

        getWindow().setAttributes(params);

        // On KitKat and later, the second call replaces this fullscreen-only flag with the full
        // immersive set; older versions keep only the fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            wrapperView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wrapperView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View
                    .SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // Inflates the lock layout straight into wrapperView, so every lookup below goes through
        // wrapperView rather than an activity content view.
        View.inflate(this, R.layout.activity_main_1_zippersls,
                wrapperView);

        // MyService starts here only when CHK_ENABLE is 1; with the default of 0, nothing is
        // started.
        if (sharedPrefs.getInt("CHK_ENABLE", 0) == 1) {
            startService(new Intent(this, MyService.class));
        }


        //Time
        txtTime = wrapperView.findViewById(R.id.txtScTime);
        // Time is shown unless CHK_ENABLE_TIME is 0; the default is 1, which shows it.
        if (sharedPrefs.getInt("CHK_ENABLE_TIME", 1) == 1) {
            txtTime.setVisibility(View.VISIBLE);
        } else {
            txtTime.setVisibility(View.GONE);
        }
        txtTime.setTextColor(sharedPrefs.getInt("SET_TIME_COLOR", Color.WHITE));
        // The stored value is an asset file name, with FONT1.TTF as the default; it must match an
        // asset exactly, including the case of its extension.
        faceTime = Typeface.createFromAsset(getAssets(), sharedPrefs.getString("SET_TIME_FONT",
                "FONT1.TTF"));
        txtTime.setTypeface(faceTime);

        txtDate = wrapperView.findViewById(R.id.txtScDate);
        if (sharedPrefs.getInt("CHK_ENABLE_DATE", 1) == 1) {
            txtDate.setVisibility(View.VISIBLE);
        } else {
            txtDate.setVisibility(View.GONE);
        }

        txtDate.setTextColor(sharedPrefs.getInt("SET_DATE_COLOR", Color.WHITE));
        faceDate = Typeface.createFromAsset(getAssets(), sharedPrefs.getString("SET_DATE_FONT",
                "FONT1.TTF"));
        txtDate.setTypeface(faceDate);

        // Fills in the time and date text after both views have their colour and font set.
        doWork();

        imgbg = wrapperView.findViewById(R.id.imageView1);
        imgbtn = wrapperView.findViewById(R.id.Myimage);
        // Starts on frame 0 of the theme chosen by bgid.
        imgbg.setBackgroundResource(bg[sharedPrefs.getInt("bgid", 0)][0]);

        imgbtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent motion) {
                // Sizes are read at touch time, because the views have no measured size until they
                // are laid out.
                mSHeight = imgbg.getHeight();
                mSWidth = imgbg.getWidth();


                // Example: a width of 1080 gives 1080 / 5 = 216, so the handle band is x between
                // 432 and 648.
                mStartWidthRange = (mSWidth / 5) * 2;
                mEndWidthRange = (mSWidth / 5) * 3;
                switch (motion.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // A touch in the top sixth and inside the middle band arms the drag; with
                        // a height of 1920, that means y below 320.
                        if ((motion.getY() < mSHeight / 6) && (motion.getX() > mStartWidthRange &&
                                motion.getX() < mEndWidthRange)) {
                            isDownFromStart = true;

                        } else if (isDownFromStart) {
                            // Only a drag that began on the handle moves the zipper: pick the
                            // frame from the vertical touch position
                            int imgIndex = (int) (motion.getY() / (mSHeight / 10));
                            setImage(imgIndex);
                        }

                        break;

                    // For any other action (up, cancel), a finished unlock only resets the
                    // counter. Otherwise the zipper is let go and snaps back to frame 0, and
                    // fNumber ends at 1.
                    default:
                        if (fNumber >= 10) {
                            fNumber = 0;
                            isDownFromStart = true;
                        } else {
                            fNumber = 0;
                            isDownFromStart = false;
                            setImage(0);
                        }
                        break;

                }

                // Consuming the DOWN event is what keeps the following MOVE and UP events coming
                // to this listener for the whole gesture.
                return true;

            }

        });


        // The overlay is added last, once all its views and listeners are set up.
        winMan.addView(wrapperView, params);
    }


    /**
     * Shows frame i of the current theme and records fNumber = i + 1. Frames 0 to 8 only change
     * the picture. Frame 9 unlocks: it finishes the activity, takes wrapperView off the window
     * manager and starts MyService. Any i outside 0 to 9 matches no case and leaves everything
     * unchanged.
     */
    private void setImage(int i) {
        // The theme is re-read on each call, so a bgid change shows up on the next frame drawn.
        theme = sharedPrefs.getInt("bgid", 0);
        Log.d("main", "" + theme);
        switch (i) {
            case 0:
                imgbg.setBackgroundResource(bg[theme][0]);
                fNumber = 1;
                break;
            case 1:
                imgbg.setBackgroundResource(bg[theme][1]);
                fNumber = 2;
                break;
            case 2:
                imgbg.setBackgroundResource(bg[theme][2]);
                fNumber = 3;

                break;
            case 3:
                imgbg.setBackgroundResource(bg[theme][3]);
                fNumber = 4;
                break;
            case 4:
                imgbg.setBackgroundResource(bg[theme][4]);
                fNumber = 5;
                break;
            case 5:
                imgbg.setBackgroundResource(bg[theme][5]);
                fNumber = 6;

                break;
            case 6:
                imgbg.setBackgroundResource(bg[theme][6]);
                fNumber = 7;
                break;
            case 7:
                imgbg.setBackgroundResource(bg[theme][7]);
                fNumber = 8;
                break;
            case 8:
                imgbg.setBackgroundResource(bg[theme][8]);

                fNumber = 9;
                break;
            case 9:
                imgbg.setBackgroundResource(bg[theme][9]);
                // finish alone would leave the overlay on screen, because it was added to the
                // window manager apart from the activity window; removeView takes it down.
                finish();
                winMan.removeView(wrapperView);
                startService(new Intent(getApplicationContext(), MyService.class));

                fNumber = 10;

                break;
        }

    }

    /**
     * BitmapFactory returns null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64(String input) {
        // DEFAULT is the standard alphabet with line breaks allowed; input that is not valid
        // Base64 makes decode throw IllegalArgumentException.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /**
     * Set once a drag has begun on the handle; moves change frames only while it is true.
     */
    private boolean isDownFromStart;

    /**
     * Posts the text update through runOnUiThread, which runs it at once when called on the UI
     * thread.
     */
    public void doWork() {
        runOnUiThread(new Runnable() {

            @SuppressLint("SimpleDateFormat")
            public void run() {
                try {
                    Date dt = new Date();
                    // The fields are unpadded, so 14:05:07 is built as "14:5:7".
                    int hours = dt.getHours();
                    int minutes = dt.getMinutes();
                    int seconds = dt.getSeconds();
                    String curTime = hours + ":" + minutes + ":" + seconds;

                    // SET_TIME_FORMATE 0, the default, gives 12-hour text such as "2:05 PM"; any
                    // other value uses curTime.
                    if (sharedPrefs.getInt("SET_TIME_FORMATE", 0) == 0) {
                        SimpleDateFormat df1 = new SimpleDateFormat("h:mm a");
                        String time1 = df1.format(Calendar.getInstance().getTime());
                        txtTime.setText(time1);
                    } else {
                        txtTime.setText(curTime);
                    }
                    // The pattern gives the short weekday, the unpadded day of the month, the
                    // short month name and the four-digit year, in the default locale.
                    SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM, yyyy");
                    String time = df.format(Calendar.getInstance().getTime());
                    txtDate.setText(time);


                } catch (Exception e) {

                }
            }
        });
    }


    private void vibrationStart(long duration) {
        vibrator.vibrate(duration);
    }

    /**
     * Reports every key as not handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Returns true, meaning consumed, for the power, volume and home keys, and false for all
        // others. super is never called, so no key is passed on to the views or to onKeyDown from
        // this window.
        return event.getKeyCode() == KeyEvent.KEYCODE_POWER
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE
                || event.getKeyCode() == KeyEvent.KEYCODE_HOME;

    }
}
