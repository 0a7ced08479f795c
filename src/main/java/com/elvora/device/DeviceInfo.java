/*
 * Collects device identifiers into static fields. init runs its work once per process: it stores
 * the Context, tries to load the Wi-Fi MAC address, reads the serial number by reflection on
 * android.os.SystemProperties, and then reads the Android ID and the telephony device ID. Each
 * step catches and logs its own exception, so one failure leaves only that value unchanged.
 * Getters return the cached values; the MAC getters retry loading while the address is still
 * empty, and userId accepts only its first non-empty value.
 */
package com.elvora.device;

import java.lang.reflect.Method;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elvora.support.AppLogger;

/*
 * This class collects basic information on the device.
 * 
 * The following identification factors are collected:
 *   - Serial number
 *   - MAC Address (for wifi)
 *   - Device Id
 *   - Android Id
 */

public class DeviceInfo {
    public static final String SERVICE_NAME = "UEI.SmartControl.ACEService";
    
    private static String serialNumber = "";
    private static String androidId = "";
    private static String macAddress = "";  
    private static String deviceId = "";
    
    
    public static final int MAX_LENGTH = 64;
    public static final String UNKNOWN_VALUE = "Unknown";
    public static DeviceType type = DeviceType.Unknown;
    
    private static Context context = null;
    /**
     * Set at the start of init rather than the end, so later calls do nothing even after a partly
     * failed first call.
     */
    private static boolean initialized = false; 
    private static String userId = null;
    
    
    
    public static void init(Context newContext) {
 	   if (!initialized) {
 	 	   initialized = true;
 		   context = newContext;
 		   AppLogger logger = AppLogger.getInstance(context);
 		   loadMacAddress();
 		   
 		   try {
 			   // SystemProperties.get is static, so the Class object passed to invoke serves only
 			   // as an ignored receiver.
 			   Class<?> c = Class.forName("android.os.SystemProperties");
 			   Method get = c.getMethod("get", String.class);
 			   Object object = get.invoke(c, "ro.serialno");
 			   serialNumber = (String) object;
 			   logger.developer("Serial ID: " + serialNumber);
 		   } catch (Exception e) {
 			   e.printStackTrace();
 			   logger.info("Error getting Serial ID...");
 			   logger.logException(e);
 		   }
 		    
		   try {
			   androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			   logger.developer("Android ID: " + androidId);
		   } catch (Exception e) {
			   e.printStackTrace();
			   logger.logException(e); 
		   }
		   
		   try {
			   TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			   // Any exception here, such as one caused by a missing permission, is logged and
			   // leaves deviceId unchanged.
			   deviceId = mTelephonyMgr.getDeviceId();	           
			   logger.debug("User Id: " + deviceId);
		   } catch (Exception e) {
			   e.printStackTrace();
			   logger.logException(e);
		   }
 	   } // not initialized yet
    }
    
    public static String getUserId() { return userId; }
    /**
     * Once a non-empty id is stored, later calls change nothing; storing null or an empty string
     * leaves it open to be set.
     */
    public static void setUserId(String id) {
    	if ((getUserId() == null) || (getUserId().length() < 1)) {
    		userId = id;
    	}
    }
    
    public static String getSerialNumber() {
    	return serialNumber;
    }
    
    public static String getDeviceId2() {
    	return deviceId;
    }
    
    public static void setDeviceId(String id) {
    	deviceId = id;
    }
    
    public static String getMacAddress2() {
    	loadMacAddress();
    	return macAddress;
    }
    
    public static String getMacAddressRaw() {
    	return macAddress;
    }
    
    public static void setMacAddressRaw(String address) {
    	macAddress = address;
    }
    
    /**
     * Example: "01:23:45:67:89:AB" gives {0x01, 0x23, 0x45, 0x67, 0x89, (byte) 0xAB}. With no
     * address, or fewer than six parts, the six bytes stay zero; a parse error leaves only the
     * bytes read before it.
     */
    public static byte[] getMacAddressBytes() {
    	byte[] result = new byte[6];
    	loadMacAddress();
    	if ((macAddress != null) && (macAddress.length() > 0)) {
    		String parts[] = macAddress.split(":");
    		int index = 0;
    		if ((parts != null) && parts.length >= 6) {
    			try {
	    			for (String s : parts) {
	    				short value = Short.parseShort(s, 16);
	    				result[index] = (byte)(value & 0xff); 
	    				index++;
	    				if (index >= 6) {
	    					break;
	    				}
	    			}
    			} catch (Exception e) {
    				e.printStackTrace();
    				AppLogger.getInstance().error("getMACAddressBytes: " + e.toString());
    			}
    		}
    	}
    	return result;
    }
    
    public static String getAndroidId() {
    	return androidId;
    }
     
    private static void loadMacAddress() {
	   // Fetches the address only when it is still empty and init has stored a Context. While
	   // Wi-Fi is disabled the address stays empty, so the next call tries again.
	   if (((macAddress == null) || (macAddress.length() == 0)) &&
		   (context != null)) {
		   try { 
			   WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			   if (wifiMan.isWifiEnabled()) {
				   WifiInfo wifiInfo = wifiMan.getConnectionInfo();
				   macAddress = wifiInfo.getMacAddress();
				   AppLogger.getInstance().debug("MAC: " + macAddress);
			   }  
		   } catch (Exception e) {
			   e.printStackTrace();
			   AppLogger.getInstance().logException(e);
		   }
	   }
    }
}
