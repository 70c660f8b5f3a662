/*
 * Checks the storage browser. It creates a docs folder holding a Music subfolder with one mp3
 * file, plus notes.txt. It clicks the storage entry in system tools and checks that the started
 * intent targets FileViewActivity, then builds that activity from the same intent. It taps folders
 * by name in the path list. names reads each adapter item's FileItem.name, and open finds the row
 * index from those names and clicks it.
 */
package app.battery.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.battery.activities.FileViewActivity;
import com.teltenia.toolbox.SystemToolsActivity;
import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.filebrowser.FileItem;

/** The system tools' storage entry opens the file browser, which opens a folder on a tap. */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerFragmentTest {

    @Test
    public void listsTheFolderAndOpensASubfolder() throws Exception {
        // The browser needs external storage marked as mounted to list it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = new File(Environment.getExternalStorageDirectory(), "docs");
        new File(root, "Music").mkdirs();
        new File(root, "Music/song.mp3").createNewFile();
        new File(root, "notes.txt").createNewFile();
        SystemToolsActivity tools = Robolectric.buildActivity(SystemToolsActivity.class).setup().get();
        tools.findViewById(R.id.tool_box_storage_space).performClick();
        Intent intent = shadowOf(tools).getNextStartedActivity();
        assertEquals(FileViewActivity.class.getName(), intent.getComponent().getClassName());
        FileViewActivity activity = Robolectric.buildActivity(FileViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ListView list = activity.findViewById(R.id.file_path_list);
        open(list, "docs");
        // docs holds two entries, the Music folder and notes.txt.
        assertEquals(2, names(list).size());
        open(list, "Music");
        assertEquals("[song.mp3]", names(list).toString());
    }

    private static void open(ListView list, String name) {
        int position = names(list).indexOf(name);
        // performItemClick needs a row view, so the adapter builds one for that position. The
        // position is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FileItem) list.getAdapter().getItem(i)).name);
        }
        return names;
    }
}
