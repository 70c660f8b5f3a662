/*
 * Checks the font preference against real font scanning. An empty .ttf is written to external
 * storage and FontScanner scans it, reporting through a handler on the main looper. A reloaded
 * FontListPreference must then list the file with its absolute path. A system font's
 * FontInfo.serialize() text is written under the preference key, and FontScanner must read back
 * its style and a typeface. The second test fills the list by hand with a missing file among
 * system fonts, runs FontLoadTask on the calling thread, and checks that a later row keeps its own
 * bold style.
 */
package com.teltenia.launcher.setting.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltenia.launcher.cache.FontInfo;
import com.teltenia.launcher.cache.FontScanner;
import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A font scan finds the fonts on storage, the font list shows them, and a chosen font is what FontScanner loads. */
@RunWith(RobolectricTestRunner.class)
public class FontListPreferenceTest {

    @Test
    public void scannedFontIsListedAndAChosenFontIsLoaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStorageDirectory(), "Fonts");
        // An empty file is enough here, because the assertions only check that the scan lists it
        // by name and path.
        dir.mkdirs();
        new FileOutputStream(new File(dir, "Handwriting.ttf")).close();

        // This is a one-element array because the anonymous handler can only capture effectively
        // final locals. The OR-assignment keeps the flag set once a message with arg1 of 3 has
        // arrived, whatever messages follow.
        final boolean[] finished = new boolean[1];
        FontScanner.getInstance().startScan(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                finished[0] |= msg.arg1 == 3;
            }
        });
        // Polls at most 500 rounds of 10 ms, about 5 s. Each round idles the paused Robolectric
        // main looper so the scanner's posted messages reach the handler.
        for (int i = 0; i < 500 && !finished[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(finished[0]);

        FontListPreference pref = new FontListPreference(context, null);
        pref.reloadFonts();
        FontInfo scanned = null;
        FontInfo serifBold = null;
        for (FontInfo info : pref.fontInfos) {
            if ("Handwriting.ttf".equals(info.fileName)) {
                scanned = info;
            } else if ("SERIF".equals(info.appName) && "BOLD".equals(info.fileName)) {
                serifBold = info;
            }
        }
        assertNotNull(scanned);
        assertEquals(new File(dir, "Handwriting.ttf").getAbsolutePath(), scanned.path);

        // what the preference stores under its key when the font is chosen
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_theme_select_font", serifBold.serialize()).commit();
        assertEquals(Typeface.BOLD, FontScanner.getTypefaceStyle(context));
        assertNotNull(FontScanner.getTypeface(context));
    }

    @Test
    public void aFontThatFailsToLoadLeavesTheNextRowsInTheirOwnFont() {
        Context context = RuntimeEnvironment.getApplication();
        FontListPreference pref = new FontListPreference(context, null);
        // Rows 0, 2 and 3 are system fonts, and row 1 points at a file that does not exist.
        pref.fontInfos.add(new FontInfo(null, "system", null, "DEFAULT", "NORMAL"));
        pref.fontInfos.add(new FontInfo(null, null, "/sdcard/Fonts/Gone.ttf", "sdcard", "Gone.ttf"));
        pref.fontInfos.add(new FontInfo(null, "system", null, "DEFAULT", "BOLD"));
        pref.fontInfos.add(new FontInfo(null, "system", null, "DEFAULT", "ITALIC"));
        FontListAdapter adapter = new FontListAdapter(pref);
        // doInBackground is called directly so all rows load synchronously on the test thread
        // before row 2's view is built.
        new FontLoadTask(pref, adapter).doInBackground(0);

        TextView bold = adapter.getView(2, null, new FrameLayout(context)).findViewById(R.id.titleId);
        assertEquals(Typeface.BOLD, bold.getTypeface().getStyle());
    }
}
