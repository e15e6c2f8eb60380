/*
 * Provides a device identifier that stays stable across runs, plus assorted device facts.
 * getDeviceId looks for the identifier in this order: an in-memory static, the "transfer_data"
 * key-value store, a text file under the public Documents folder, system identifiers, and finally
 * a random value. It then writes the result back to both persistent stores. checkUniqueID re-syncs
 * those two stores with the cached value. MAC lookup picks a method by API level and caches its
 * result in the same store, while memory, version code, emulator and tablet checks work on their
 * own.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;

public class DeviceUtil {

	private static final String TAG = "DeviceUtil";
	/**
	 * Resolved once at class load. Each app keeps its identifier file in a subfolder named after
	 * its package under this path, and readUniqueFile, saveUniqueToFile and clearUniqueFile all
	 * build the same folder from it.
	 */
	private static final String UNIQUEID_DIR_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
	private static final String UNIQUEID_FILE = "unique.txt";
	private static final String UNIQUE_KEY = "unique_id";

	/**
	 * Process-wide cache of the identifier, filled by getDeviceId. An empty string means not yet
	 * resolved, which is what checkUniqueID and getDeviceId test first.
	 */
	private static String uniqueID = "";

	/**
	 * With no cached value it runs the full getDeviceId lookup, which also saves. Otherwise it
	 * rewrites the store entry and the file only where each differs from the cached value, so a
	 * deleted or edited copy is restored.
	 */
	public static void checkUniqueID(Context context){
		if(TextUtils.isEmpty(uniqueID)){
			getDeviceId(context);
		}else {
			String uniqueC = KeyValueDao.getDao("transfer_data").get(UNIQUE_KEY);
			if(!uniqueID.equals(uniqueC)){
				KeyValueDao.getDao("transfer_data").save(UNIQUE_KEY,uniqueID);
			}
			String uniqueF = readUniqueFile(context);
			if(!uniqueID.equals(uniqueF)){
				saveUniqueToFile(context,uniqueID);
			}
		}
	}

	/**
	 * Deletes the files in this app's identifier folder only. The in-memory cache and the store
	 * entry are untouched, so the next getDeviceId still returns the old value and writes the file
	 * again.
	 */
	public static void clearUniqueFile(Context context){
		File pathFile = new File(UNIQUEID_DIR_PATH + File.separator + context.getApplicationContext().getPackageName());
		deleteFile(pathFile);
	}

	/**
	 * Doubles a dash-free random UUID and cuts it to 40 characters: 32 hex digits become 64, then
	 * the first 40 are kept, which is the whole UUID followed by its first 8 digits.
	 */
	public static String createUniqueID(){
		UUID uuid = UUID.randomUUID();
		String head = uuid.toString().replace("-", "");
		String uniqueID = head + head;
		int def = 40;
		if(uniqueID.length() > def){
			uniqueID = uniqueID.substring(0,def);
		}
		LogUtils.i(TAG,"createUniqueID uniqueID=" + uniqueID);
		return uniqueID;
	}

	private static void deleteFile(File file){
		if(file.isDirectory()){
			// Recurses into directories and deletes each plain file. requireNonNull throws if a
			// directory cannot be listed.
			for(File childFile:Objects.requireNonNull(file.listFiles())){
				deleteFile(childFile);
			}
		}else {
			file.delete();
		}
	}

	/**
	 * Returns the secure ANDROID_ID, or null when it is empty, equals the one fixed value rejected
	 * here, or the lookup throws.
	 */
	@SuppressLint("HardwareIds")
	private static String getAndroidID(Context context) {
		String uniqueID = null;
		try {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if(!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)){
				uniqueID = androidId;
				LogUtils.i(TAG,"getAndroidID uniqueID=" + uniqueID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uniqueID;
	}

	/**
	 * Sources are checked in the order memory cache, store, file. Each assignment inside a
	 * condition also updates the static cache, and the chain stops at the first non-empty value.
	 */
	public static String getDeviceId(Context context) {
		if(!TextUtils.isEmpty(uniqueID)){
			LogUtils.i(TAG,"getDeviceId @ cache uniqueID=" + uniqueID);
		}else if(!TextUtils.isEmpty(uniqueID = KeyValueDao.getDao("transfer_data").get(UNIQUE_KEY))){
			LogUtils.i(TAG,"getDeviceId @@ dao uniqueID=" + uniqueID);
		}else if(!TextUtils.isEmpty(uniqueID = readUniqueFile(context))){
			LogUtils.i(TAG,"getDeviceId @@@ file uniqueID=" + uniqueID);
		}
		// Fall back to the telephony device id, then the Android ID, then the serial number
		if(TextUtils.isEmpty(uniqueID)){
			if(TextUtils.isEmpty(uniqueID = getSystemDeviceId(context))){
				if(TextUtils.isEmpty(uniqueID = getAndroidID(context))){
					uniqueID = getSNID();
				}
			}
		}

		// A random identifier is the last resort, so the method never returns an empty value.
		if(TextUtils.isEmpty(uniqueID)){
			uniqueID = createUniqueID();
		}
		// Runs on every call, including cache hits, so both persistent copies always match the
		// value returned.
		KeyValueDao.getDao("transfer_data").save(UNIQUE_KEY,uniqueID);
		saveUniqueToFile(context,uniqueID);
		return uniqueID;
	}

	/**
	 * Returns the cached MAC address, or reads it in the way that fits the API level and caches it.
	 */
	public static String getMac(Context context) {
		// An empty stored value counts as a miss, so a lookup that found nothing is retried on the
		// next call.
		String mac = KeyValueDao.getDao("transfer_data").get("mac");
		if(!TextUtils.isEmpty(mac)) return mac;
		// Below API 23 the address comes from WifiInfo, on API 23 from the sysfs file, and on API
		// 24 and above from the network interfaces.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			mac = getMacDefault(context);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
			mac = getMacAddress();
		}else {
			mac = getMacFromHardware();
		}
		// Null from the helpers becomes an empty string, so the store never receives null.
		if(mac == null){
			mac = "";
		}
		KeyValueDao.getDao("transfer_data").save("mac",mac);
		return mac;
	}
	/**
	 * Android  6.0 之前（不包括6.0）
	 * 必须的权限  <uses-permission android:name="android.permission.ACCESS_WIFI_STATE"/>
	 */
	@SuppressLint("HardwareIds")
	public static String getMacDefault(Context context) {
		// A null context gives an empty string, while a failed or null connection info gives null;
		// getMac maps both to empty.
		if(context == null){
			return "";
		}
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = null;
		try {
			info = wifi.getConnectionInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (info == null) {
			return null;
		}
		String mac = info.getMacAddress();
		if(!TextUtils.isEmpty(mac)){
			mac = mac.toUpperCase(Locale.ENGLISH);
		}
		return mac;
	}

	/**
	 * Android 6.0-7.0 之间的版本
	 * cat /sys/class/net/wlan0/address
	 */
	public static String getMacAddress() {
		String macSerial = null;
		String line = "";
		Process pp = null;
		LineNumberReader input = null;
		try {
			// Runs cat on the wlan0 address file and keeps only its first line, trimmed. The
			// result is null if no line is read or reading throws.
			pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			input = new LineNumberReader(ir);
			while (null != line) {
				line = input.readLine();
				if (line != null) {
					macSerial = line.trim();// 去空格
					break;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			CommonUtils.closeSafe(input);
			if (pp != null) {
				// Destroyed in finally so the spawned process never outlives the read.
				pp.destroy();
			}
		}
		return macSerial;
	}

	/**
	 * Android 7.0之后
	 */
	public static String getMacFromHardware() {
		try {
			// Only the interface named wlan0, in any case, is used. The method returns null if it
			// has no hardware address, and an empty string if there is no such interface or
			// enumeration throws.
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				if (!nif.getName().equalsIgnoreCase("wlan0")) {
					continue;
				}
				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					return null;
				}
				StringBuilder macText = new StringBuilder();
				for (byte b : macBytes) {
					// Each byte becomes two upper-case hex digits plus a colon. For example, bytes
					// 0x0A to 0x0F give 0A:0B:0C:0D:0E:0F: before the trailing colon is removed
					// below.
					macText.append(String.format("%02X:", b));
				}
				if (macText.length() > 0) {
					macText.deleteCharAt(macText.length() - 1);
				}
				return macText.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns Build.SERIAL when it is non-empty, otherwise null.
	 */
	private static String getSNID() {
		String uniqueID = null;
		String snCode = Build.SERIAL;
		if(!TextUtils.isEmpty(snCode)){
			uniqueID = snCode;
			LogUtils.i(TAG,"getSNID uniqueID=" + uniqueID);
		}
		return uniqueID;
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	private static String getSystemDeviceId(Context context) {
		String uniqueID = null;
		// On API 28 and above the telephony id is not queried at all and null is returned.
		if(Build.VERSION.SDK_INT > 27)return uniqueID;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceID = telephonyManager.getDeviceId();
			// Empty ids and the literal "unknown" count as absent, and any exception thrown in the
			// lookup also leaves the result null.
			if(!TextUtils.isEmpty(deviceID) && !"unknown".equals(deviceID)){
				uniqueID = deviceID;
				LogUtils.i(TAG,"getDeviceID uniqueID=" + uniqueID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uniqueID;
	}

	/**
	 * Returns total RAM in bytes from ActivityManager.MemoryInfo as a double, or -1.0 when the
	 * service is unavailable.
	 */
	public static double getTotalMemorySync(Context context){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		if (activityManager != null) {
			activityManager.getMemoryInfo(mi);
			return mi.totalMem;
		}
		System.err.println("Unable to getMemoryInfo. ActivityManager was null");
		return -1.0;
	}

	/**
	 * Returns the installed versionCode as text, so 12 becomes "12", or an empty string if the
	 * package lookup fails.
	 */
	public static String getVersionCode(Context ctx) {
		String versionCode = "";
		PackageManager packageManager = ctx.getPackageManager();

		try {
			PackageInfo pkgInfo = packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			versionCode = pkgInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Returns true at the first build property that matches an emulator marker, and false only
	 * when none match. Some checks compare case-sensitively, while others lower-case the value
	 * first.
	 */
	public static boolean isEmulatorSync(){
		String fingerprint = Build.FINGERPRINT;
		if (fingerprint.startsWith("generic")
				|| fingerprint.startsWith("unknown")) {
			return true;
		}
		String modelSplit = Build.MODEL;
		if (modelSplit.contains("google_sdk")) {
			return true;
		}
		if (modelSplit.toLowerCase().contains("droid4x")) {
			return true;
		}
		if (modelSplit.contains("Emulator")) {
			return true;
		}
		if (modelSplit.contains("Android SDK built for x86")) {
			return true;
		}
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer.contains("Genymotion")) {
			return true;
		}
		String hardwareSplit = Build.HARDWARE;
		if (hardwareSplit.contains("goldfish")
				|| hardwareSplit.contains("ranchu")
				|| hardwareSplit.contains("vbox86")) {
			return true;
		}
		String productSplit = Build.PRODUCT;
		if (productSplit.contains("sdk")
				|| productSplit.contains("google_sdk")
				|| productSplit.contains("sdk_google")
				|| productSplit.contains("sdk_x86")
				|| productSplit.contains("vbox86p")
				|| productSplit.contains("emulator")
				|| productSplit.contains("simulator")) {
			return true;
		}

		if (Build.BOARD.toLowerCase().contains("nox")
				|| Build.BOOTLOADER.toLowerCase().contains("nox")
				|| hardwareSplit.toLowerCase().contains("nox")
				|| productSplit.toLowerCase().contains("nox")
				|| Build.SERIAL.toLowerCase().contains("nox")) {
			return true;
		}

		// Brand and device must both start with "generic" for this final check to match.
		if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
			return true;
		}

		return false;
	}

	/***
	 * 是否是 tab (平板)
	 */
	public static boolean isTabletDevice(Context context) {
		// Masks the size bits of screenLayout, so both large and xlarge screens count as tablets.
		return ((context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >=
				Configuration.SCREENLAYOUT_SIZE_LARGE);
	}

	/**
	 * Returns null when the file does not exist or reading throws. Otherwise it returns the whole
	 * file decoded with the platform default charset.
	 */
	public static String readUniqueFile(Context context){
		String uniqueID = null;
		String pathForlder = UNIQUEID_DIR_PATH + File.separator + context.getApplicationContext().getPackageName();
		File pathFile = new File(pathForlder);
		File uniqueFile = new File(pathFile,UNIQUEID_FILE);
		if(uniqueFile.exists()) {
			FileInputStream fin = null;
			try {
				fin = new FileInputStream(uniqueFile);
				// The buffer is sized to the file length and filled by a single read call.
				byte[] buffer = new byte[(int) uniqueFile.length()];
				fin.read(buffer);
				uniqueID = new String(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(fin != null){
					try {
						fin.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return uniqueID;
	}

	/**
	 * Creates the app folder (one level only, via mkdir) and the file if needed, then overwrites
	 * the file with the identifier's bytes in the platform default charset.
	 */
	public static void saveUniqueToFile(Context context,String uniqueID){
		String pathForlder = UNIQUEID_DIR_PATH + File.separator + context.getApplicationContext().getPackageName();
		File pathFile = new File(pathForlder);
		if(!pathFile.exists()) pathFile.mkdir();

		File uniqueFile = new File(pathFile,UNIQUEID_FILE);
		if(!uniqueFile.exists()) {
			try {
				uniqueFile.createNewFile();
			} catch (IOException e) {
				LogUtils.i(TAG, "DeviceUtil saveUniqueToFile IOException@");
				e.printStackTrace();
			}
		}
		FileOutputStream stream = null;

		try {
			stream = new FileOutputStream(uniqueFile);
			stream.write(uniqueID.getBytes());
		} catch (IOException e) {
			LogUtils.i(TAG, "DeviceUtil saveUniqueToFile IOException@@");
			e.printStackTrace();
		} finally {
			if(stream != null) {
				try {
					// Flush and close run in finally, so the stream is released even when write
					// throws.
					stream.flush();
					stream.close();
				} catch (IOException e) {
					LogUtils.i(TAG, "DeviceUtil saveUniqueToFile IOException@@");
					e.printStackTrace();
				}
			}
		}

	}
}
