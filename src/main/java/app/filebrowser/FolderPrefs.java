/*
 * Reads the primary folder path from the default shared preferences. The fallback is a string
 * resource formatted with "/", and the result becomes "/" when it is empty.
 */
package app.filebrowser;

import android.content.Context;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.teltenia.launcher.coom.R;

import java.io.File;

public class FolderPrefs extends PreferenceFragment
{
    private static final String separator = File.separator;
    
	public static String getPrimaryFolder(Context context) {
		String primaryFolder = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_primary_folder", context.getString(R.string.default_primary_folder, "/"));
		if (TextUtils.isEmpty(primaryFolder)) {
			primaryFolder = "/";
		}
		
		int len = primaryFolder.length();
        // Strips one trailing separator unless the path is the root, so "/sdcard/" becomes
        // "/sdcard" while "/" stays "/".
        if ((len > 1) && (separator.equals(primaryFolder.substring(len - 1)))) {
        	primaryFolder = primaryFolder.substring(0, len - 1);
        }
        
        return primaryFolder;
	}
}
