/*
 * Ties a screen on/off receiver to this service's life: onCreate creates and registers it, and
 * onDestroy removes that same instance, so screen events reach it only between the two.
 */
package app.festival.zipperlock;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps lockScreenReeiver_zippersls registered for screen off and on while it runs. Those two
 * broadcasts reach only a receiver registered at run time, not one declared in the manifest.
 */
public class MyService extends Service {

    lockScreenReeiver_zippersls mReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // One filter carries both actions, so a single receiver instance gets both screen off and
        // screen on.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mReceiver = new lockScreenReeiver_zippersls();
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // This must be the instance registered in onCreate, because Android throws when asked to
        // unregister a receiver it does not hold.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
