/*
 * Holds app-wide static values: the Facebook ad placement ids, the share and privacy policy
 * strings, and the isActive_adMob switch.
 */
package app.festival.zipperlock;

public class zippersls_const {

	public static String FB_INTRESTITIAL_AD_PUB_ID =
			"YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

	public static String FB_NATIVE_PUB_ID =
			"YOUR_FB_NATIVE_PLACEMENT_ID";


	public static String FB_BANNER_PUB_ID =
			"YOUR_FB_BANNER_PLACEMENT_ID";


	public static String SHARE_APP ="https://play.google.com/store/apps/developer?id=Example+Studio";
	
	public static String PRIVACY_POLICY="<a href='http://policy.example/privacy-policy.html'>Ads by Example Studio </a>";
	
	public static String PRIVACY_POLICY2="http://policy.example/privacy-policy.html";


	/**
	 * When false, both settings screens skip banner, native and interstitial loading, and
	 * Settings_zippersls skips the interstitial reload in onResume.
	 */
	public static boolean isActive_adMob = true;


}
