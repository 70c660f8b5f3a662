package app.battery.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.battery.activities.FileViewActivity;
import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.filebrowser.FileItem;

/** J59: the file browser lists a folder's entries and opens a subfolder on a tap. */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerFragmentTest {

    @Test
    public void listsTheFolderAndOpensASubfolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = new File(Environment.getExternalStorageDirectory(), "docs");
        new File(root, "Music").mkdirs();
        new File(root, "Music/song.mp3").createNewFile();
        new File(root, "notes.txt").createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileViewActivity.class)
                .putExtra("path", root.getAbsolutePath()).putExtra("from", "storage");
        FileViewActivity activity = Robolectric.buildActivity(FileViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ListView list = activity.findViewById(R.id.file_path_list);
        assertEquals(2, names(list).size());
        int music = names(list).indexOf("Music");
        list.performItemClick(list.getAdapter().getView(music, null, list), music, music);
        ShadowLooper.idleMainLooper();
        assertEquals("[song.mp3]", names(list).toString());
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FileItem) list.getAdapter().getItem(i)).name);
        }
        return names;
    }
}
