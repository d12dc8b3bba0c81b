/*
 * Stores and reads app settings as strings in one private SharedPreferences file, under the key
 * constants declared here. Both methods deal only in strings, so callers convert values
 * themselves, and an unset key reads back as an empty string.
 */
package com.jalnono.arrivalarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferUtil {

	public static final String	lastLat		= "lastLat";
	public static final String	lastLon		= "lastLon";
	public static final String	smsYn		= "smsYn";
	public static final String	phoneNo		= "phoneNo";
	public static final String	showTrack	= "showTrack";
	public static final String	mapType		= "mapType";
	public static final String	sound		= "sound";
	public static final String	vibrate		= "vibrate";
	public static final String	flash		= "flash";
	public static final String	autoFinsh	= "autoFinsh";
	public static final String	distanceInterval	= "distanceInterval";
	public static final String	distanceRange	= "distanceRange";
	public static final String	smsInterval		= "smsInterval";

	public static final String	showDistance	= "showDistance";
	public static final String	viewRate		= "viewRate";

	/**
	 * Ten numbered favourite slots, each made of an sFavor, favorLat, favorLon and favorAddr key
	 * sharing the same two-digit suffix 01 to 10. Coordinates can only go through savePref as
	 * text, so they are kept as strings and must be parsed on read.
	 */
	public static final String	sFavor01	= "sFavor01";
	public static final String	sFavor02	= "sFavor02";
	public static final String	sFavor03	= "sFavor03";
	public static final String	sFavor04	= "sFavor04";
	public static final String	sFavor05	= "sFavor05";
	public static final String	sFavor06	= "sFavor06";
	public static final String	sFavor07	= "sFavor07";
	public static final String	sFavor08	= "sFavor08";
	public static final String	sFavor09	= "sFavor09";
	public static final String	sFavor10	= "sFavor10";
	public static final String	favorLat01	= "favorLat01";
	public static final String	favorLat02	= "favorLat02";
	public static final String	favorLat03	= "favorLat03";
	public static final String	favorLat04	= "favorLat04";
	public static final String	favorLat05	= "favorLat05";
	public static final String	favorLat06	= "favorLat06";
	public static final String	favorLat07	= "favorLat07";
	public static final String	favorLat08	= "favorLat08";
	public static final String	favorLat09	= "favorLat09";
	public static final String	favorLat10	= "favorLat10";
	public static final String	favorLon01	= "favorLon01";
	public static final String	favorLon02	= "favorLon02";
	public static final String	favorLon03	= "favorLon03";
	public static final String	favorLon04	= "favorLon04";
	public static final String	favorLon05	= "favorLon05";
	public static final String	favorLon06	= "favorLon06";
	public static final String	favorLon07	= "favorLon07";
	public static final String	favorLon08	= "favorLon08";
	public static final String	favorLon09	= "favorLon09";
	public static final String	favorLon10	= "favorLon10";
	public static final String	favorAddr01	= "favorAddr01";
	public static final String	favorAddr02	= "favorAddr02";
	public static final String	favorAddr03	= "favorAddr03";
	public static final String	favorAddr04	= "favorAddr04";
	public static final String	favorAddr05	= "favorAddr05";
	public static final String	favorAddr06	= "favorAddr06";
	public static final String	favorAddr07	= "favorAddr07";
	public static final String	favorAddr08	= "favorAddr08";
	public static final String	favorAddr09	= "favorAddr09";
	public static final String	favorAddr10	= "favorAddr10";

	/**
	 * Value tables paired by name with the keys above; none is read in this file. autoFinsh_seq is
	 * the only one in descending order. The arrays are final but public, so their elements can
	 * still be changed by any code.
	 */
	public static final int[]	distanceInterval_seq	= new int[] { 1, 10, 20, 30, 40, 50, 60, 180, 300 };
	public static final int[]	distanceRange_seq		= new int[] { 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000 };
	public static final int[]	mapType_seq				= new int[] { 1, 2, 3, 4 };
	public static final int[]	autoFinsh_seq			= new int[] { 150, 120, 90, 80, 70, 60, 50, 40, 30 };
	public static final int[]	smsInterval_seq			= new int[] { 3, 5, 7, 10, 15, 20, 30 };

	public static String loadPref(Context context, String preFlag) {

		// This empty default is returned for an unset key and for any exception, such as a null
		// context, which is logged instead of thrown.
		String returnString = "";
		try {
			// Must use the same file name as savePref, or saved values would not be found here.
			SharedPreferences sf = context.getSharedPreferences("com.jalnono.arrivalarm", Context.MODE_PRIVATE);
			returnString = sf.getString(preFlag, "");
		} catch (Exception e) {
		  Log.d("won", "PreferUtil  Exception loadPref e ~~~~~~~~~~~~~~"+e);
		}
		
		return returnString;
	}

	public static void savePref(Context context, String keyStr, String valStr) {
		// Unlike loadPref this has no try block, so a failure reaches the caller. A null valStr
		// removes the key, after which loadPref returns an empty string.
		SharedPreferences.Editor e = context.getSharedPreferences("com.jalnono.arrivalarm", Context.MODE_PRIVATE).edit();
		e.putString(keyStr, valStr);
		// commit writes synchronously before returning; its success flag is ignored.
		e.commit();
	}

}
