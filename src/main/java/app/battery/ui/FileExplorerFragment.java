/*
 * Lists one directory's files in a ListView for a FileBrowser navigator, which calls back into
 * this fragment through BrowserHost. onCreateView reads the "path" and "from" arguments, collects
 * installed packages, and builds the filter, navigator and adapter. onViewCreated sets the root
 * and current path and registers two receivers, which onDestroyView unregisters. browseTo refills
 * and sorts fileItems and keeps per-ancestor scroll positions in pathHistory, so going back
 * restores them. queryFolderApps and copyDatabaseFromAssets deal with the folder-to-package
 * database.
 */
package app.battery.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.battery.activities.FragmentCallback;
import com.battery.util.FileUtils;
import com.teltenia.launcher.coom.R;

import app.filebrowser.ActionMode2;
import app.filebrowser.ActivityRegistry;
import app.filebrowser.AppNameDbHelper;
import app.filebrowser.BrowserHost;
import app.filebrowser.DefaultIconLoader;
import app.filebrowser.FileBrowser;
import app.filebrowser.FileFilterMap;
import app.filebrowser.FileListAdapter;
import app.filebrowser.FileSorter;
import app.filebrowser.FlagHolder;
import app.filebrowser.FolderPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileExplorerFragment extends Fragment
    implements BrowserHost, FragmentCallback {

    Activity activity;
    private View rootView;
    private View browseFrame;
    private String initialPath;
    private String fromSource;
    ArrayAdapter adapter;
    ListView fileListView;
    public FileBrowser navigator;
    private String currentPath;
    /**
     * The adapter's backing list; browseTo clears and refills this same list, then asks the
     * adapter to refresh.
     */
    private ArrayList fileItems = new ArrayList<>();
    private DefaultIconLoader adapterHelper;
    private FileFilterMap helper;

    /**
     * Names of installed packages; queryFolderApps keeps only database rows whose package appears
     * here.
     */
    private List packageNames;

    RelativeLayout refreshingLayout;

    public FileExplorerFragment() {
        // Required public no-argument constructor
        FileUtils.init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Jumps to the start path only when the fragment was opened from "storage" and that path
        // lies under the navigator's root. This callback runs after onViewCreated, so the root has
        // been set by then.
        if (fromSource != null && fromSource.equals("storage")) {
            if (initialPath != null && navigator != null
                    && initialPath.startsWith(navigator.getRootPath())) {
                try {
                    navigator.setCurrentPath(initialPath);
                    navigator.refreshNavi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The arguments bundle is dereferenced without a check, so this fragment must be created
        // with arguments.
        Bundle bundle = getArguments();
        initialPath = bundle.getString("path");
        fromSource = bundle.getString("from");
        activity = getActivity();

        rootView = inflater.inflate(R.layout.file_explorer_list, container, false);

        browseFrame = rootView.findViewById(R.id.file_browse_frame);

        fileListView = rootView.findViewById(R.id.file_path_list);
        refreshingLayout = rootView.findViewById(R.id.refreshing);

        adapterHelper = new DefaultIconLoader(activity);
        PackageManager pm = activity.getPackageManager();
        List<ApplicationInfo> packs = pm.getInstalledApplications(0);
        List pkgNames = new ArrayList();
        for (ApplicationInfo packInfo : packs) {
            pkgNames.add(packInfo.packageName);
        }
        packageNames = pkgNames;
        // A second query is kept as ApplicationInfo objects for the adapter, separate from the
        // name list above.
        installedApps = pm.getInstalledApplications(0);
        helper = new FileFilterMap(activity);
        navigator = new FileBrowser(this);

        // Started after the navigator exists, since the task receives this fragment.
        new Thread(new BatteryRefreshTask(this)).start();

        adapter = new FileListAdapter(activity, R.layout.file_browser_item, fileItems, navigator, adapterHelper, installedApps);
        fileListView.setAdapter(adapter);

        return rootView;
    }

    /**
     * Assigned in onCreateView before the adapter that receives it is built.
     */
    private List<ApplicationInfo> installedApps = new ArrayList<>();
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ActivityRegistry.getInstance().register("FileView", activity);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // Defaults to hiding such files. The flag goes into the shared FlagHolder, which browseTo
        // reads for every file.
        boolean showHide = pref.getBoolean("showDotAndHiddenFiles", false);
        FlagHolder.getInstance().setEnabled(showHide);

        Intent intent = activity.getIntent();
        String action = intent.getAction();

        navigator.setMode(ActionMode2.View);

        String rootDir = intent.getStringExtra("root_directory");
        // Falls back to the filesystem root when the launching intent has no "root_directory"
        // extra.
        if (TextUtils.isEmpty(rootDir)) {
            rootDir = "/";
        }
        navigator.setRootPath(rootDir);

        FolderPrefs.getPrimaryFolder(activity);

        Uri intentDataUri = intent.getData();
        String path = null;
        if (intentDataUri != null) {
            path = intentDataUri.getPath();
        }

        // Starts at the "path" argument.
        navigator.setCurrentPath(initialPath);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media mount broadcasts carry a file: URI, and a filter with no data scheme does not
        // match intents that carry data.
        filter.addDataScheme("file");
        activity.registerReceiver(mediaReceiver, filter);

        IntentFilter listChangedFilter = new IntentFilter();
        listChangedFilter.addAction("android.intent.action.FILE_LIST_CHANGED");
        activity.registerReceiver(fileListReceiver, listChangedFilter);

        // When storage is ready this triggers the navigator's first refresh.
        updateSdCardView();

    }

    /**
     * A stack of ancestor directories, each with the list position that was first visible when the
     * user went deeper from it.
     */
    private ArrayList<CleanItem> pathHistory = new ArrayList<CleanItem>();

    /**
     * Returns false for a null path or a path that is not an existing directory. Otherwise it
     * lists the directory, sorts it, refreshes the list and scrolls to a restored position. The
     * browse frame becomes visible even when false is returned.
     */
    public boolean browseTo(String path, FileSorter fileSorter) {

        browseFrame.setVisibility(View.VISIBLE);
        long startTime = System.currentTimeMillis();

        if (path == null) {
            return false;
        }

        File root = new File(path);
        if (!root.exists() || !root.isDirectory()) {
            return false;
        }
        root.canRead();

        int firstVisiblePosition;
        // Three cases decide the scroll position: the same path keeps the current scroll, a deeper
        // path pushes the current one, and any other path pops back through the history.
        if (currentPath != null) {
            if (path.equals(currentPath)) {
                firstVisiblePosition = fileListView.getFirstVisiblePosition();
            } else if (!path.startsWith(currentPath)) { // new path or shallower
                int i = 0;
                for (; i < pathHistory.size() && path.startsWith(pathHistory.get(i).label); ++i) {
                }
                firstVisiblePosition = 0;
                if (i > 0) {
                    firstVisiblePosition = pathHistory.get(i - 1).count;
                }
                for (int j = pathHistory.size() - 1; j >= i - 1 && j >= 0; --j) {
                    pathHistory.remove(j);
                }
            } else { // deeper
                firstVisiblePosition = fileListView.getFirstVisiblePosition();
                // If the current path is already the top entry, only its saved position is
                // updated. Otherwise the current path is pushed, so going from /a at 12 into /a/b
                // stores (/a, 12) and opens the new listing at the top.
                if (pathHistory.size() != 0 && currentPath.equals(pathHistory.get(pathHistory.size() - 1).label)) {
                    pathHistory.get(pathHistory.size() - 1).count = firstVisiblePosition;
                } else {
                    pathHistory.add(new CleanItem(this, currentPath, firstVisiblePosition));
                    firstVisiblePosition = 0;
                }
            }
        } else {
            firstVisiblePosition = 0;
        }

        currentPath = path;
        fileItems.clear();

        // Cannot read directories with null
        File[] files = root.listFiles(helper.getFilter());
        // An unreadable directory then lists as empty, which lets the empty or no-permission view
        // appear.
        if (files == null)
            files = new File[0];

        for (File item : files) {
            String filePath = item.getAbsolutePath();

            // Two gates: the path must pass isNormalFile and then shouldShowFile before it is
            // listed.
            if(!FileUtils.isNormalFile(filePath)) {
                continue;
            }
            if (FileUtils.shouldShowFile(filePath)) {
                fileItems.add(FileUtils.getFileInfo(item,
                        helper.getFilter(), FlagHolder.getInstance().isEnabled()));
            }
        }

        long endTime = System.currentTimeMillis();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);

        // A stored "SortMethod" key selects the comparator; without one the sorter's default
        // comparator is used.
        String sorterKey = pref.getString("SortMethod", null);
        if (sorterKey == null) {
            Collections.sort(fileItems, fileSorter.getComparator());
        } else {
            Collections.sort(fileItems, fileSorter.selectComparator(sorterKey));
        }

        notifyDataChanged();

        // Readability decides whether an empty listing shows the empty message or the
        // no-permission tip.
        if (root.canRead()) {
            updateEmptyView(fileItems.size() == 0, true);
        } else {
            updateEmptyView(fileItems.size() == 0, false);
        }

        // new Handler() binds to the calling thread's Looper, so browseTo must run on a thread
        // that has one.
        new Handler().postDelayed(new HideViewTask(this), 100);

        // Restores the computed scroll position after the adapter refresh posted above.
        fileListView.postDelayed(new SelectItemTask(this, firstVisiblePosition), 10);

        return true;
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread and posts it otherwise, so
     * this can be called from any thread.
     */
    public void notifyDataChanged() {
        Runnable notifyAdapter = new NotifyAdapterTask(this);
        activity.runOnUiThread(notifyAdapter);
    }

    /**
     * Static, so shared by every instance of this fragment.
     */
    public static Map folderMap = new HashMap();

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations in onViewCreated. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        activity.unregisterReceiver(mediaReceiver);
        activity.unregisterReceiver(fileListReceiver);
    }

    private final BroadcastReceiver mediaReceiver = new MediaMountReceiver(this);
    private final BroadcastReceiver fileListReceiver = new FileListChangedReceiver(this);



    /**
     * Copies the asset "app_dir.db" into the app's database directory unless that file already
     * exists and force is false. It also deletes any "folder_app.db" found there. Errors are
     * printed, not thrown.
     */
    void copyDatabaseFromAssets(Context context, boolean force) {

        // The parent of a database path is the app's databases directory.
        File file = context.getDatabasePath("app_dir.db").getParentFile();
        if (!file.exists() || force) {
            try {
                file.mkdir();
            } catch (Exception e) {
                Log.e("FileViewFragment", "--->创建数据库目录失败");
                e.printStackTrace();
            }
        }

        File databaseFile = new File(file, "app_dir.db");
        if (databaseFile.exists() && !force) {
            return;
        }

        File databaseFile1 = new File(file, "folder_app.db");
        if (databaseFile1.exists()) {
            databaseFile1.delete();
        }

        InputStream in = null;
        FileOutputStream out = null;
        try {
            if (databaseFile.exists()) {
                databaseFile.delete();
            }
            databaseFile.createNewFile();
            in = context.getAssets().open("app_dir.db", Context.MODE_PRIVATE);
            out = new FileOutputStream(databaseFile);

            // May get IO error.
            byte buf[] = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read returns -1 at the end of the asset.
            while ((length = in.read(buf)) > 0) {
                out.write(buf, 0, length);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {


            // Each stream is closed in its own try, so a failure closing the output still lets the
            // input close.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * When the tips view exists, the image and text follow canRead rather than isEmpty. Example:
     * an empty, unreadable directory shows the container and the tip and hides the image and text.
     */
    private void updateEmptyView(boolean isEmpty, boolean canRead) {

        View emptyView = rootView.findViewById(R.id.empty_view);
        View rootTips = rootView.findViewById(R.id.tips_no_root);
        View emptyImage = rootView.findViewById(R.id.iv_empty);
        View emptyText = rootView.findViewById(R.id.tv_empty);

        // If any of the three views is absent from the layout, nothing is changed.
        if (emptyView != null && emptyImage != null && emptyText != null) {
            emptyView.setVisibility(isEmpty? View.VISIBLE: View.GONE);
            emptyImage.setVisibility(isEmpty? View.VISIBLE: View.GONE);
            emptyText.setVisibility(isEmpty? View.VISIBLE: View.GONE);

            if (rootTips != null) {
                rootTips.setVisibility(!canRead? View.VISIBLE: View.GONE);
                emptyImage.setVisibility(canRead? View.VISIBLE: View.GONE);
                emptyText.setVisibility(!canRead? View.GONE: View.VISIBLE);
            }

        }
    }

    /**
     * Shows the file list when the SD card is available, otherwise the
     * "not available" page.
     */
    final void updateSdCardView() {

        // The list and the "not available" page are shown alternately, and the navigator refreshes
        // only when storage is ready.
        boolean isReady = FileUtils.isSdCardReady();
        rootView.findViewById(R.id.sd_not_available_page).setVisibility(isReady ? View.GONE : View.VISIBLE);
        fileListView.setVisibility(isReady ? View.VISIBLE : View.GONE);
        if (isReady) {
            navigator.refreshNavi();
        }
    }


    /**
     * Looks up views in this fragment's layout, so it works only after onCreateView has set
     * rootView.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Maps each folder to a package for rows whose package is installed. A later row for the same
     * folder overwrites an earlier one, so (DCIM, pkgA) followed by (DCIM, pkgB) leaves DCIM
     * mapped to pkgB. Any exception ends the scan and returns what was collected so far.
     */
    public Map queryFolderApps() {
        Cursor cursor = null;
        Map map = new HashMap();
        try {
            AppNameDbHelper dbHelper = AppNameDbHelper.getInstance(activity);
            SQLiteDatabase db = dbHelper.openDatabase();
            cursor = db.rawQuery("select folder, package_name from app_folder_map", null);
            while (cursor.moveToNext()) {
                String folder = cursor.getString(0);
                String pkg = cursor.getString(1);

                // Scans every installed name for each row, so the cost grows with rows times
                // packages.
                for (String pkName : (List<String>) packageNames) {
                    if (pkName.equals(pkg)) {
                        map.put(folder, pkg);
                    }
                }
            }
        } catch (SQLException e) {

        } catch (Exception e) {

        }finally {
            // The cursor is closed whether or not the query failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    @Override
    public void runOnUi(Runnable runnable) {
        // Gives the navigator a way to run UI work from its own threads.
        activity.runOnUiThread(runnable);
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
