/*
 * Keeps the UDP RTT measurement settings in one private SharedPreferences file, with a static
 * setter and getter for each key. Each setter writes through commit(), which blocks until the
 * value is saved and returns a success flag that is ignored here. Each getter reopens the same
 * file by name and returns a fixed default when the key is absent. The user flag defaults to
 * ModuleSetting.DEFAULT_UDP_RTT_ENABLED, the other flags to false, and the numeric settings to
 * zero.
 */
package jp.co.ixvano.areainfomodule.log.udprtt;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.ixvano.areainfomodule.ModuleSetting;

public class UdpRttPreference {
	private static final String PREFERENCE_NAME = "jp.co.ixvano.areainfomodule.udp_rtt_preference";
	
	
	private static final String KEY_B_ENABLED = "enabled";
	
	private static final String KEY_B_USER_ENABLED = "userEnabled";
	
	private static final String KEY_B_SERVER_ENABLED = "serverEnabled";
	
	private static final String KEY_F_ACCURACY_THRESHOLD = "accuracyThreshold";
	
	private static final String KEY_L_HIGH_ACCURACY_DETECT_TIME_THRESHOLD =
			"highAccuracyDetectTimeThreshold";
	
	private static final String KEY_I_SEND_PACKET_NUM = "sendPacketNum";
	
	private static final String KEY_L_SEND_PACKET_DATA_SIZE =
			"sendPacketDataSize";
	
	private static final String KEY_L_INTERVAL_THRESHOLD = "intervalThreshold";
	
	private static final String KEY_L_PACKET_WAIT_TIME = "packetWaitTime";
	
	
	/**
	 * MODE_PRIVATE limits the file to this app. Android returns the same SharedPreferences
	 * instance for a given name within a process, so calling this on every access does not reload
	 * the file each time.
	 */
	private static SharedPreferences getSharedPreference(Context context){
		return context.getSharedPreferences(PREFERENCE_NAME,  Context.MODE_PRIVATE); 
	}
	
	/**
	 * The value is on disk by the time this returns, so a getter called right after sees it even
	 * if the process then dies.
	 */
	public static void putEnabled(Context context, boolean enabled){
		getSharedPreference(context).edit().putBoolean(KEY_B_ENABLED, enabled).commit();
	}
	
	public static boolean getEnabled(Context context){
		return getSharedPreference(context).getBoolean(KEY_B_ENABLED, false);
	}
	
	public static void putUserEnabled(Context context, boolean enabled){
		getSharedPreference(context).edit().putBoolean(KEY_B_USER_ENABLED, enabled).commit();
	}
	
	public static boolean getUserEnabled(Context context){
		// The module-wide default is returned until the user has explicitly stored a choice, so
		// storing false is different from never storing a value.
		return getSharedPreference(context).getBoolean(KEY_B_USER_ENABLED, ModuleSetting.DEFAULT_UDP_RTT_ENABLED);
	}
	
	public static void putServerEnabled(Context context, boolean enabled){
		getSharedPreference(context).edit().putBoolean(KEY_B_SERVER_ENABLED, enabled).commit();
	}
	
	/**
	 * Returns false while nothing has been stored.
	 */
	public static boolean getServerEnabled(Context context){
		return getSharedPreference(context).getBoolean(KEY_B_SERVER_ENABLED, false);
	}
	
	public static void putAccuracyThreshold(Context context, float accuracy){
		getSharedPreference(context).edit().putFloat(KEY_F_ACCURACY_THRESHOLD, accuracy).commit();
	}
	
	/**
	 * When no threshold has been stored, 0 is returned, and callers get that value, not an error.
	 */
	public static float getAccuracyThreshold(Context context){
		return getSharedPreference(context).getFloat(KEY_F_ACCURACY_THRESHOLD, 0);
	}
	
	public static void putHighAccuracyDetectTimeThreshold(Context context, long threshold){
		getSharedPreference(context).edit().putLong(KEY_L_HIGH_ACCURACY_DETECT_TIME_THRESHOLD, threshold).commit();
	}
	
	public static long getHighAccuracyDetectTimeThreshold(Context context){
		return getSharedPreference(context).getLong(KEY_L_HIGH_ACCURACY_DETECT_TIME_THRESHOLD, 0L);
	}
	
	/**
	 * Stored as an int, while the packet data size below is stored as a long, so each value must
	 * be read back with its own getter.
	 */
	public static void putSendPacketNum(Context context, int sendPacketNum){
		getSharedPreference(context).edit().putInt(KEY_I_SEND_PACKET_NUM, sendPacketNum).commit();
	}
	
	public static int getSendPacketNum(Context context){
		return getSharedPreference(context).getInt(KEY_I_SEND_PACKET_NUM, 0);
	}
	
	public static void putSendPacketDataSize(Context context, long sendPacketDataSize){
		getSharedPreference(context).edit().putLong(KEY_L_SEND_PACKET_DATA_SIZE, sendPacketDataSize).commit();
	}
	
	public static long getSendPacketDataSize(Context context){
		return getSharedPreference(context).getLong(KEY_L_SEND_PACKET_DATA_SIZE, 0);
	}
	
	/**
	 * Like the other long settings, reads back as 0L until a value is stored.
	 */
	public static void putIntervalThreshold(Context context, long interval){
		getSharedPreference(context).edit().putLong(KEY_L_INTERVAL_THRESHOLD, interval).commit();
	}
	
	public static long getIntervalThreshold(Context context){
		return getSharedPreference(context).getLong(KEY_L_INTERVAL_THRESHOLD, 0L);
	}
	
	public static void putPacketWaitTime(Context context, long time){
		getSharedPreference(context).edit().putLong(KEY_L_PACKET_WAIT_TIME, time).commit();
	}
	
	public static long getPacketWaitTime(Context context){
		return getSharedPreference(context).getLong(KEY_L_PACKET_WAIT_TIME, 0L);
	}
}
