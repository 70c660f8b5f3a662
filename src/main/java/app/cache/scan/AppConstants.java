/*
 * Exposes a static path field and runs Bootstrap.init() once, when the class is first loaded.
 */
package app.cache.scan;

import com.battery.util.Bootstrap;

public class AppConstants {
	public static String path;

	static {
		Bootstrap.init();
	}

	public AppConstants() {
	}
}
