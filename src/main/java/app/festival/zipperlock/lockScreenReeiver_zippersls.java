/*
 * Opens MainActivity_zippersls in response to system broadcasts, but only while the CHK_ENABLE
 * preference written by the settings screen equals 1. A screen-off broadcast sets wasScreenOn to
 * false and starts the activity. A screen-on broadcast sets it to true, and a boot-completed
 * broadcast starts the activity.
 */
package app.festival.zipperlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class lockScreenReeiver_zippersls extends BroadcastReceiver {
	
	 /**
	  * Static flag shared across the app, updated on screen-on and screen-off broadcasts; it is
	  * true before any broadcast arrives.
	  */
	 public static boolean wasScreenOn = true;
	   
	 
	    
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	        if (sharedPrefs.getInt("CHK_ENABLE", 0) == 1) {
	        	    if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
	        	    	wasScreenOn = false;
		    	    	Intent in1 = new Intent(context, MainActivity_zippersls.class);    
		    	        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
		    	        // receiver Context rather than from an Activity.
		    	        in1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	        in1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	        context.startActivity(in1); 
	        	    }else
	        	    	if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
		        	    	 wasScreenOn = true;
			    	    	Intent in1 = new Intent(context, MainActivity_zippersls.class);    
			    	        in1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    	        in1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	    	}else					
	        	    		if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
	        	    	        Intent in1 = new Intent(context, MainActivity_zippersls.class);    
	        	    	        in1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	    	        in1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	    	        context.startActivity(in1); 
	        	    	    }
			    	}

	    }
}
