/*
 * Loads the key-value pairs of a properties file in the app's assets into a fresh map on every
 * call.
 */
package com.prirotor.nsdk.util;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads assets/nsdk_config.properties.
 */
public class ConfigUtil {
	private static final String CONFIG_FILE = "nsdk_config.properties";

	/**
	 * All values of the config; empty when the file cannot be read.
	 */
	public static Map<String, String> getConfig(Context context) {
		Map<String, String> config = new HashMap<String, String>();
		Properties properties = new Properties();
		// Any failure to open or parse is logged and swallowed, so callers get an empty or partly
		// filled map rather than an exception; the stream is closed in either case.
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			properties.load(in);
		} catch (Exception e) {
			Logger.getInstance().error("读取配置文件失败：" + CONFIG_FILE, e);
		}
		for (String key : properties.stringPropertyNames()) {
			config.put(key, properties.getProperty(key));
		}
		return config;
	}

	/**
	 * The value for the key, or null when absent.
	 */
	public static String getValue(Context context, String key) {
		// Reads and parses the whole file again for each key, so callers needing several values
		// are better served by one getConfig call.
		return getConfig(context).get(key);
	}
}
