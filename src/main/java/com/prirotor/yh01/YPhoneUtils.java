/*
 * Gathers device, network, storage, memory and app details from Android system services and from
 * /proc and /sys files, and caches them in static fields for later reads. clonePhoneInfos runs
 * every collector once in a fixed order. It must be called, with UnityPlayer.currentActivity set,
 * before the plain getters return real values; until then they give 0 or null. Each collector
 * catches its own exceptions and leaves empty, zero or marker values, so one failure does not stop
 * the rest. getFreeMemSize queries memory again on every call, and the Build-based getters read
 * Build fields directly.
 */
package com.prirotor.yh01;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YPhoneUtils {

	private final static String TAG = "YH01";

	/**
	 * Each field is written only by a clone* method and read by its getter. Storage and memory
	 * sizes are truncated megabytes, and _cpuFreq is the sysfs maximum divided by 1000.
	 */
	private static int _cpuCores;
	private static int _cpuFreq;
	private static String _cpuModel;
	private static String _bundleId;
	private static String _imei;
	private static String _ipAddress;
	private static String _macAddress;
	private static int _internalStorageFreeSize;
	private static int _internalStorageTotalSize;
	private static int _externalStorageFreeSize;
	private static int _externalStorageTotalSize;
	private static String _mcc;
	private static String _mnc;
	private static int _dpi;
	private static int _width;
	private static int _height;
	private static String _networkType;
	private static String _versionName;
	private static String _versionCode;
	private static int _totalMemSize;
	private static int _freeMemSize;

	public static String getBundleId() {
		return YPhoneUtils._bundleId;
	}

	public static int getCpuCores() {
		return YPhoneUtils._cpuCores;
	}

	public static int getCpuFreq() {
		return YPhoneUtils._cpuFreq;
	}

	public static String getCpuModel() {
		return YPhoneUtils._cpuModel;
	}

	public static String getImei() {
		return YPhoneUtils._imei;
	}

	public static String getIpAddress() {
		return YPhoneUtils._ipAddress;
	}

	public static String getMacAddress() {
		return YPhoneUtils._macAddress;
	}

	public static int getInternalStorageFreeSize() {
		return YPhoneUtils._internalStorageFreeSize;
	}

	public static int getInternalStorageTotalSize() {
		return YPhoneUtils._internalStorageTotalSize;
	}

	public static int getExternalStorageFreeSize() {
		return YPhoneUtils._externalStorageFreeSize;
	}

	public static int getExternalStorageTotalSize() {
		return YPhoneUtils._externalStorageTotalSize;
	}

	public static String getMCC() {
		return YPhoneUtils._mcc;
	}

	public static String getMNC() {
		return YPhoneUtils._mnc;
	}

	public static int getScreenDPI() {
		return YPhoneUtils._dpi;
	}

	public static int getScreenWidth() {
		return YPhoneUtils._width;
	}

	public static int getScreenHeight() {
		return YPhoneUtils._height;
	}

	public static String getVersionName() {
		return YPhoneUtils._versionName;
	}

	public static String getVersionCode() {
		return YPhoneUtils._versionCode;
	}

	public static int getTotalMemSize() {
		return YPhoneUtils._totalMemSize;
	}

	/**
	 * Unlike the other cached getters, this refreshes from ActivityManager on every call, so it
	 * also logs each time.
	 */
	public static int getFreeMemSize() {
		cloneFreeMemSize();
		return YPhoneUtils._freeMemSize;
	}

	public static String getSDK() {
		// The default is returned only if reading the Build field throws; otherwise the platform
		// string comes back as is.
		String sdk = "0.0";
		try {
			sdk = Build.VERSION.RELEASE;
		} catch (Exception e) {
			// ignore it
		}
		return sdk;
	}

	public static String getManufacturer() {
		String manufacturer = "";
		try {
			manufacturer = Build.MANUFACTURER;
		} catch (Exception e) {
			// ignore it
		}
		return manufacturer;
	}

	public static String getPhoneModel() {
		String model = "";
		try {
			model = Build.MODEL;
		} catch (Exception e) {
			// ignore it
		}
		return model;
	}

	public static String getNetworkType() {
		return YPhoneUtils._networkType;
	}

	/**
	 * All three are reset to empty first, so a failure part way leaves empty strings rather than
	 * stale or null values. If the subscriber id is null, _imei keeps what getDeviceId returned
	 * and both codes stay empty.
	 */
	private static void cloneTelephonyInfo() {
		YPhoneUtils._imei = "";
		YPhoneUtils._mcc = "";
		YPhoneUtils._mnc = "";

		try {
			TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity
					.getSystemService(Context.TELEPHONY_SERVICE);

			YPhoneUtils._imei = tm.getDeviceId(); // 获取deviceID‘

			String imsi = tm.getSubscriberId(); // 获取IMSI‘
			// The first three IMSI digits are the country code and the next two are taken as the
			// network code; e.g. "12345..." gives mcc "123" and mnc "45".
			YPhoneUtils._mcc = imsi.substring(0, 3); // mcc;
			YPhoneUtils._mnc = imsi.substring(3, 5); // mnc;
		} catch (Exception e) {
			// Nothing else to do if unable to get required info
		}
	}

	/**
	 * Maps the active connection to a short label. It gives "none" when there is no active
	 * network, a per-radio name for mobile subtypes, and "wwan" for any unlisted subtype. It gives
	 * "wifi" for Wi-Fi, "unknown" for other transports, and "error" if a service call throws.
	 */
	private static void cloneNetworkType() {
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) UnityPlayer.currentActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();

			if (networkInfo == null) {
				YPhoneUtils._networkType = "none";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				switch (networkInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_CDMA:
					YPhoneUtils._networkType = "cdma";
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					YPhoneUtils._networkType = "edge";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					YPhoneUtils._networkType = "evdo0";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					YPhoneUtils._networkType = "evdoA";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					YPhoneUtils._networkType = "evdoB";
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					YPhoneUtils._networkType = "gprs";
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					YPhoneUtils._networkType = "hrpd";
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					YPhoneUtils._networkType = "hsdpa";
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					YPhoneUtils._networkType = "hsupa";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					YPhoneUtils._networkType = "lte";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					YPhoneUtils._networkType = "wcdma";
					break;
				default:
					YPhoneUtils._networkType = "wwan";
					break;
				}
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				YPhoneUtils._networkType = "wifi";
			} else {
				YPhoneUtils._networkType = "unknown";
			}
		} catch (Exception e) {
			YPhoneUtils._networkType = "error";
		}
	}

	private static String intIpToString(int intIp) {
		StringBuffer buffer = new StringBuffer();

		// Shift each octet to the end and keep only its last 8 bits.
		for (int i = 0; i < 4; i++) {
			if (i != 0) {
				buffer.append(".");
			}
			buffer.append((intIp >> (i * 8)) & 0xFF);
		}
		return buffer.toString();
	}

	/**
	 * Interface enumeration is tried first. The Wi-Fi service is consulted only when no
	 * non-loopback IPv4 address was found, and then it can overwrite both the IP and the MAC.
	 */
	private static void cloneAddress() {
		YPhoneUtils._macAddress = "";
		YPhoneUtils._ipAddress = "";

		YPhoneUtils.cloneAddressByNI();

		if (YPhoneUtils._ipAddress.length() == 0) {
			YPhoneUtils.cloneAddressByWifi();
		}
	}

	private static void cloneAddressByNI() {
		YPhoneUtils._ipAddress = "";

		try {
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
					.getNetworkInterfaces();
			// Takes the first non-loopback IPv4 address in enumeration order, skipping IPv6. The
			// inner break stops at that address and the length check below ends the outer loop, so
			// the MAC comes from the same interface.
			while (networkInterfaces.hasMoreElements()) {
				NetworkInterface networkInterface = networkInterfaces
						.nextElement();
				Enumeration<InetAddress> inetAddresses = networkInterface
						.getInetAddresses();
				while (inetAddresses.hasMoreElements()) {
					InetAddress inetAddress = inetAddresses.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (inetAddress instanceof Inet4Address) {
							YPhoneUtils._ipAddress = inetAddress
									.getHostAddress();
							YPhoneUtils.setMacAddressByNI(networkInterface);
							break;
						}
					}
				}
				if (YPhoneUtils._ipAddress.length() != 0) {
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	private static void setMacAddressByNI(NetworkInterface networkInterface) {
		try {
			byte[] mac = networkInterface.getHardwareAddress();
			StringBuffer buffer = new StringBuffer();
			if (mac != null) {
				for (int i = 0; i < mac.length; i++) {
					byte macByte = mac[i];
					// Java bytes are signed, and %02X on a negative int would print eight hex
					// digits. Negatives are therefore shifted into 0..255 first; e.g. (byte)0xAB
					// is -85, becomes 171, and prints "AB".
					int value = macByte;
					if (macByte < 0) {
						value = macByte + 256;
					}
					// 十六进制值中的所有字母在 a 到 f 之间（或为大写 A 到 F）；
					// %02X 括号中要求为大写
					buffer.append(String.format("%02X", value));
					if (i != mac.length - 1) {
						buffer.append("-");
					}
				}
			}
			// A null hardware address leaves the buffer empty, so _macAddress becomes "". Six
			// bytes give the form "01-23-45-67-89-AB".
			YPhoneUtils._macAddress = buffer.toString();
		} catch (Exception e) {
		}
	}

	private static void cloneAddressByWifi() {
		// An exception before either assignment leaves both values empty, as cloneAddress reset
		// them.
		try {
			// 加上WIFI权限
			WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager.getConnectionInfo();
			YPhoneUtils._ipAddress = YPhoneUtils.intIpToString(info
					.getIpAddress());
			YPhoneUtils._macAddress = info.getMacAddress();
		} catch (Exception e) {
		}
	}

	/**
	 * The version code is stored as its decimal string; on failure both strings become empty
	 * rather than null.
	 */
	private static void clonePackageInfo() {
		PackageInfo info = null;
		try {
			PackageManager manager = UnityPlayer.currentActivity
					.getPackageManager();
			info = manager.getPackageInfo(
					UnityPlayer.currentActivity.getApplicationContext()
							.getPackageName(), 0);
			YPhoneUtils._versionName = info.versionName;
			YPhoneUtils._versionCode = Integer.toString(info.versionCode);
		} catch (Exception e) {
			YPhoneUtils._versionName = "";
			YPhoneUtils._versionCode = "";
		}
	}

	private static void cloneScreenAttribute() {
		// Zeroed first so that a missing activity or resources leaves 0 instead of stale values;
		// the sizes are pixel dimensions from the activity's display metrics.
		YPhoneUtils._width = 0;
		YPhoneUtils._height = 0;
		YPhoneUtils._dpi = 0;

		try {
			DisplayMetrics dm = UnityPlayer.currentActivity.getResources()
					.getDisplayMetrics();
			YPhoneUtils._width = dm.widthPixels;
			YPhoneUtils._height = dm.heightPixels;
			YPhoneUtils._dpi = dm.densityDpi;
		} catch (Exception e) {
		}
	}

	/**
	 * Close errors are ignored; a null argument raises a NullPointerException that is also caught
	 * here.
	 */
	private static void closeStream(Closeable stream) {
		try {
			stream.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Three independent steps (core count, maximum frequency, hardware name) each run in their own
	 * try block, so a failure in one does not skip the others.
	 */
	private static void cloneCpuInfo() {
		try {
			// Check if cpu folder present
			File cpuDir = new File("/sys/devices/system/cpu/");
			if (cpuDir.exists()) {
				// Filter to only list the devices we care about
				File[] files = cpuDir.listFiles(new CpuFilter());
				// Return the number of cores (actually, threads)
				YPhoneUtils._cpuCores = files.length;
			} else {
				YPhoneUtils._cpuCores = 1;
			}
		} catch (Exception e) {
			YPhoneUtils._cpuCores = 1;
		}

		// run cmd to get cpu frequency
		String line = "";
		ProcessBuilder processBuilder = null;
		Process process = null;

		try {
			String[] args = { "/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };

			File cpuFile = new File(args[1]);
			// _cpuFreq is set to 0 on a missing file or non-numeric output; an exception while
			// reading leaves whatever value it had.
			if (!cpuFile.exists()) {
				YPhoneUtils._cpuFreq = 0;
			} else {
				// Reads the file through cat in a child process, with stderr merged so that a
				// single stream is drained.
				processBuilder = new ProcessBuilder(args);
				processBuilder.redirectErrorStream(true);
				process = processBuilder.start();
				InputStream in = process.getInputStream();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String content = "";
				while ((line = reader.readLine()) != null) {
					content += line;
				}
				reader.close();
				process.destroy();

				// Strips every non-digit character; e.g. "1800000" stays "1800000", and the stored
				// value is 1800000 / 1000 = 1800, turning the kHz figure into MHz.
				String regEx = "[^0-9]";
				Pattern p = Pattern.compile(regEx);
				Matcher m = p.matcher(content);
				String result = m.replaceAll("").trim();
				if (result.equals("")) {
					YPhoneUtils._cpuFreq = 0;
				} else {
					result = result.replaceAll(" ", "").trim();
					YPhoneUtils._cpuFreq = Integer.parseInt(result) / 1000;
				}
			}
		} catch (Exception e) {
		}

		// cmd to get cpu model info
		try {
			String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
			YPhoneUtils._cpuModel = "Unknown";
			File cpuInfoFile = new File(args[1]);
			if (cpuInfoFile.exists()) {
				processBuilder = new ProcessBuilder(args);
				processBuilder.redirectErrorStream(true);
				process = processBuilder.start();
				InputStream in = process.getInputStream();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				while ((line = reader.readLine()) != null) {
					// Only the first line starting with "Hardware" is used: the text after its
					// first colon, trimmed. So "Hardware : ABC123" gives "ABC123". If that line
					// has no colon, the search still stops and "Unknown" is kept.
					if (line.startsWith("Hardware")) {
						int bp = line.indexOf(':');
						if (bp > 0) {
							YPhoneUtils._cpuModel = line.substring(bp + 1)
									.trim();
						}
						break;
					}
				}
				reader.close();
				process.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Accepts only the per-core entries below "/sys/devices/system/cpu".
	 */
	private static class CpuFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			// Check if filename is "cpu", followed by a single digit number
			if (Pattern.matches("cpu[0-9]", pathname.getName())) {
				return true;
			}
			return false;
		}
	}

	private static void cloneFreeMemSize() {
		try {
			ActivityManager activityManager = (ActivityManager) UnityPlayer.currentActivity
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memoryInfo);
			// availMem is in bytes, so two divisions by 1024 give whole megabytes; e.g.
			// 1,610,612,736 bytes gives 1536. On any exception the value is set to 500 and the
			// message is logged.
			YPhoneUtils._freeMemSize = (int) (memoryInfo.availMem / 1024 / 1024);
		} catch (Exception e) {
			YPhoneUtils._freeMemSize = 500;
			Log.i(TAG, "Clone FreeMemSize,exception:" + e.getMessage());
		}

		Log.i(TAG, "Clone FreeMemSize:" + YPhoneUtils._freeMemSize);
	}

	private static void cloneMemInfo() {
		BufferedReader br = null;
		YPhoneUtils._totalMemSize = 0;

		try {
			File memFile = new File("/proc/meminfo");
			if (memFile.exists()) {
				br = new BufferedReader(new FileReader("/proc/meminfo"), 8);
				String line = br.readLine();
				if (line != null) {
					// Parses only the first line, in the form "MemTotal: 3891236 kB". The text
					// between the colon and the first 'k' is the kB count, and dividing by 1024
					// gives 3800. Any other layout throws and leaves 0.
					YPhoneUtils._totalMemSize = Integer.parseInt(line
							.substring(line.indexOf(":") + 1, line.indexOf("k"))
							.trim());

					YPhoneUtils._totalMemSize /= 1024;
				}
			}
		} catch (Exception e) {
		} finally {
			// Runs even after a parse failure so that the reader is always closed once opened.
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private static void cloneBundleId() {
		try {
			// Falls back to "unknown" when currentActivity is null or the call throws, unlike the
			// empty strings that the other collectors use.
			YPhoneUtils._bundleId = UnityPlayer.currentActivity.getPackageName();
		} catch (Exception e) {
			YPhoneUtils._bundleId = "unknown";
		}
	}

	private static void cloneInternalStorageInfo() {
		YPhoneUtils._internalStorageTotalSize = 0;
		YPhoneUtils._internalStorageFreeSize = 0;

		try {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			long availableBlocks = stat.getAvailableBlocks();
			// The product is computed as a long before dividing, then cast. For example, 4096-byte
			// blocks × 1,000,000 blocks = 4,096,000,000 bytes, and / 1024 / 1024 gives 3906 MB.
			YPhoneUtils._internalStorageTotalSize = (int) (blockSize
					* totalBlocks / 1024 / 1024);
			YPhoneUtils._internalStorageFreeSize = (int) (blockSize
					* availableBlocks / 1024 / 1024);

		} catch (Exception e) {
		}
	}

	private static void cloneExternalStorageInfo() {
		try {
			// Updates only when external storage is mounted; otherwise both fields keep their
			// previous values, which are 0 before the first run.
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();

				long totalBlocks = stat.getBlockCount();
				long availableBlocks = stat.getAvailableBlocks();
				YPhoneUtils._externalStorageTotalSize = (int) (blockSize
						* totalBlocks / 1024 / 1024);
				YPhoneUtils._externalStorageFreeSize = (int) (blockSize
						* availableBlocks / 1024 / 1024);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Refreshes every cached field except _freeMemSize. Most collectors need
	 * UnityPlayer.currentActivity, and the cat child processes run synchronously, so the call
	 * returns only after they finish.
	 */
	public static void clonePhoneInfos() {
		YPhoneUtils.cloneTelephonyInfo();
		YPhoneUtils.cloneNetworkType();
		YPhoneUtils.cloneAddress();
		YPhoneUtils.cloneScreenAttribute();
		YPhoneUtils.clonePackageInfo();
		YPhoneUtils.cloneCpuInfo();
		YPhoneUtils.cloneMemInfo();
		YPhoneUtils.cloneInternalStorageInfo();
		YPhoneUtils.cloneExternalStorageInfo();
		YPhoneUtils.cloneBundleId();
	}

	/**
	 * Returns 1 or 0 rather than a boolean, accepts any path rather than only app-private files,
	 * and treats an exception as 0.
	 */
	public static int isFileExists(String fileName) {
		int isExists = 0;

		try {
			File file = new File(fileName);
			isExists = (file.exists() ? 1 : 0);
		} catch (Exception e) {
		}

		return isExists;
	}

	/**
	 * Reads a file by name from the app's private files directory and decodes the bytes with the
	 * platform default charset. A missing file or any read error returns "".
	 */
	public static String readFile(String fileName) {
		String content = "";

		try {
			FileInputStream in = UnityPlayer.currentActivity
					.openFileInput(fileName);
			if (in != null) {
				ByteArrayOutputStream os = new ByteArrayOutputStream();

				byte[] buffer = new byte[1024];
				int read = 0;
				while ((read = in.read(buffer)) > 0) {
					os.write(buffer, 0, read);
				}

				content = os.toString();

				YPhoneUtils.closeStream(os);
				YPhoneUtils.closeStream(in);
			}
		} catch (Exception e) {
		}

		return content;
	}

	/**
	 * Returns 0 on success and -1 on failure. MODE_PRIVATE replaces any existing file, and
	 * getBytes uses the default charset, the same one readFile decodes with.
	 */
	public static int writeFile(String fileName, String content) {
		int result = 0;
		FileOutputStream out = null;

		try {
			out = UnityPlayer.currentActivity
					.openFileOutput(fileName, Context.MODE_PRIVATE);

			out.write(content.getBytes());

			out.flush();
			out.close();
		} catch (Exception e) {
			result = -1;
			YPhoneUtils.closeStream(out);
		}

		return result;
	}
}
