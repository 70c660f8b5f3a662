/*
 * Runs a junk scan and shows its results in an expandable list. The list has four fixed categories
 * (system cache, temporary, APK, large files), followed by one group per installed app that owns
 * cache paths listed in the cache database. onCreateView resets the static totals, builds the
 * fixed groups, and starts a CleanTaskRunnable worker thread, a 50 ms PostTimerTask, ScanJunkTask
 * and the CacheManager size task. Results come back through ScanListener callbacks and uiHandler
 * messages. showScanResult then fills groupList and allChildItems in matching order for
 * CacheListAdapter. onDestroy cancels the tasks, the timers and any pending runnables.
 */
package app.battery.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.cache.scan.PackageCacheInfo;
import app.cache.scan.AppConstants;
import app.cache.scan.ApkMessage;
import app.cache.scan.CacheEntry;
import app.cache.scan.CacheListAdapter;
import app.cache.scan.CacheManager;
import app.cache.scan.FileUtils;
import app.cache.scan.JunkScanner;
import app.cache.scan.FileRecord;
import app.cache.scan.ScanListener;

import com.battery.database.CacheDatabase;
import com.battery.util.CleanState;
import com.battery.util.CommonUtil;
import com.battery.util.StorageHolder;
import com.teltenia.launcher.coom.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class CleanJunkFragment extends Fragment implements ScanListener {
	/**
	 * Supplies the APK infos, the large files, and the log, empty-dir, thumbnail and tmp counts
	 * and sizes that the calc methods read.
	 */
	JunkScanner cacheScanner;
	Button cleanAllButton;
	ListView beforeList;
	static CommonUtil commonUtil = CommonUtil.getInstance();
	ExpandableListView expandableList;
	TextView allSizeText, allSizeUnitText, selectSizeText;
	/**
	 * Byte totals per category. They are static, so they outlive any one fragment until
	 * onCreateView zeroes them; getCursorData adds to otherCacheSize, and each calc method
	 * overwrites its own total.
	 */
	public static long systemCacheSize, tempFileSize, apkFileSize,
			otherCacheSize, bigFileSize, totalSize;
	public static String sizeText = "0B";
	/**
	 * Set by getCursorData to the label of the last app that was given a group.
	 */
	public static String currentAppName;

	/**
	 * Installed applications, loaded on the first getCursorData call and reused while non-null,
	 * including by later fragment instances.
	 */
	static List installedApps;
	CacheManager packageScanner;
	TextView scanPathText;
	public FileUtils fileSizer;
	ScanJunkTask scanTask;
	JunkGroupAdapter groupAdapter;
	// scanTime
	Timer scanTimer;
	private TimerTask scanTimerTask;
	Timer animTimer;
	TimerTask animTimerTask;
	// current scanning directory
	public static String scanPath;
	/**
	 * Chosen in onCreateView. Being static, it keeps its old value when neither candidate
	 * directory qualifies.
	 */
	public static File currentScanDir;
	public static int scannedCount;

	/**
	 * Receives what 1 after sortJunkList and what 4 after getCursorData; onDestroy removes its
	 * pending runnables.
	 */
	final ScanHandler uiHandler = new ScanHandler(this);
	long startTime = 0;
	/**
	 * PackageCacheInfo results from sortJunkList, sorted by ItemSizeComparator. showScanResult
	 * wraps them as the children of group 0.
	 */
	List<PackageCacheInfo> otherCacheList = new ArrayList<PackageCacheInfo>();
	/**
	 * Each map holds a GroupInfo under "group". Indexes 0 to 3 of groupList are the fixed
	 * categories, which the calc methods and showScanResult address by position. copyGroupList
	 * holds just those four for the pre-result list, and copyOtherGroupList holds the per-app
	 * groups.
	 */
	List<Map<String, Object>> groupList = new ArrayList<Map<String, Object>>(),
			copyGroupList = new ArrayList<Map<String, Object>>(),
			copyOtherGroupList = new ArrayList<Map<String, Object>>();
	/**
	 * Child rows for the fixed groups. Each map has a single entry keyed "cache", "temp", "apk" or
	 * "big".
	 */
	List<Map<String, CacheEntry>> apkCacheItems = new ArrayList<Map<String, CacheEntry>>(),
			tempItems = new ArrayList<Map<String, CacheEntry>>(),
			apkItems = new ArrayList<Map<String, CacheEntry>>(),
			bigItems = new ArrayList<Map<String, CacheEntry>>();
	/**
	 * One child list per app group, added alongside copyOtherGroupList and later sorted separately
	 * with ChildListComparator.
	 */
	List<List<Map<String, CacheEntry>>> otherAppGroups = new ArrayList<List<Map<String, CacheEntry>>>();
	/**
	 * Child lists passed to CacheListAdapter. Their order must follow groupList.
	 */
	List<List> allChildItems = new ArrayList<List>();
	List systemItems = new ArrayList();
	/**
	 * Database rows with a non-zero size, gathered by getCursorData before being grouped per app.
	 */
	List<FileRecord> junkItems = new ArrayList<FileRecord>();
	/**
	 * When isSortingOn is false, getCursorData builds no app groups.
	 */
	boolean isSortingOn = true, isCleaning = false;
	/**
	 * Makes sortWithFlag skip a call while another sort is running.
	 */
	private boolean sorting;
	CacheListAdapter junkAdapter;
	static StorageHolder storageInfo;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Prefix for database paths. They are joined by plain string concatenation, so stored paths
	 * need their own leading separator.
	 */
	File externalStorage = Environment.getExternalStorageDirectory();
	boolean isChinese = false;
	int[] groupIcons = new int[] { R.drawable.icon_system_file,
			R.drawable.icon_temporary_file, R.drawable.icon_apk_file,
			R.drawable.icon_large_file };
	// Runnables posted through the UI handler
	Runnable appListUpdater = new ScanProgressRunnable(this);
	Runnable scanFinishedUpdater = new TrashResultRunnable(this);

	/**
	 * Collect the cache directories of installed apps listed in the cache
	 * database and group them by app.
	 */
	static void getCursorData(CleanJunkFragment fragment) throws IOException {
		// Column 3 gives the package, column 4 the path, and column 1 or 2 the app name depending
		// on isChinese.
		Cursor cursor = CacheDatabase.queryCachePaths(fragment.getActivity()
				.getContentResolver());
		if (cursor != null) {
			if (cursor.moveToFirst()) do {
				String packageName = cursor.getString(3);
				String appName = cursor.getString(fragment.isChinese ? 1 : 2);
				String path = cursor.getString(4);
				File file = new File(fragment.externalStorage + path);
				// A directory counts its folder total, a file its length, and a missing path 0.
				// Rows of size 0 are dropped.
				long size;
				if (file.exists()) {
					if (file.isDirectory()) {
						size = fragment.fileSizer.getFolderSize(file);
					} else if (file.isFile()) {
						size = fragment.fileSizer.getFileSize(file);
					} else {
						size = 0L;
					}
				} else {
					size = 0L;
				}
				if (size != 0L) {
					FileRecord cacheItem = new FileRecord(appName,
							packageName, path, size);
					fragment.junkItems.add(cacheItem);
				}
			} while (cursor.moveToNext());
			cursor.close();
		}
		Collections.sort(fragment.junkItems, new OtherCacheComparator(fragment));
		// Only loaded when still null; because the field is static, every later call reuses the
		// same list.
		if (installedApps == null) {
			installedApps = fragment.getActivity().getPackageManager()
					.getInstalledApplications(PackageManager.GET_META_DATA);
		}
		// For each installed app, every junkItem with the same package whose path still exists
		// becomes one child. For example, paths of 3 MB and 1 MB give a group size of 4 MB, and 4
		// MB is added to otherCacheSize. This loop runs over installed apps times junkItems.
		for (ApplicationInfo info : (List<ApplicationInfo>) installedApps) {
			if (fragment.isSortingOn) {
				List<Map<String, CacheEntry>> children = new ArrayList<Map<String, CacheEntry>>();
				long groupSize = 0L;
				for (FileRecord cacheItem : fragment.junkItems) {
					if (info.packageName.equals(cacheItem.getPackageName())
							&& new File(fragment.externalStorage
									+ cacheItem.getPath()).exists()) {
						Map<String, CacheEntry> child = new HashMap<String, CacheEntry>();
						child.put("otherCache", new CacheEntry(cacheItem));
						children.add(child);
						groupSize += cacheItem.getSize();
						// otherCacheSize is static and keeps growing across calls until
						// onCreateView resets it.
						otherCacheSize += cacheItem.getSize();
					}
				}
				// Apps with no matching paths get no group.
				if (!children.isEmpty()) {
					Map<String, Object> group = new HashMap<String, Object>();
					group.put("group", new GroupInfo(fragment, info.loadLabel(
							fragment.getActivity().getPackageManager()).toString(),
							groupSize, info.loadIcon(fragment.getActivity()
									.getPackageManager())));
					fragment.copyOtherGroupList.add(group);
					fragment.otherAppGroups.add(children);
					currentAppName = info.loadLabel(
							fragment.getActivity().getPackageManager()).toString();
				}
			}
		}
		Collections.sort(fragment.copyOtherGroupList, new GroupComparator(fragment));
		Collections.sort(fragment.otherAppGroups, new ChildListComparator(fragment));
		// what 4 tells uiHandler that the per-app groups have been built.
		Message msg = fragment.uiHandler.obtainMessage();
		msg.what = 4;
		fragment.uiHandler.sendMessage(msg);
		String log = "getCursorData: done  mCopyOtherAppCacheGroup.size()="
				+ fragment.copyOtherGroupList.size();
	}

	/**
	 * Fill the expandable result list with all scanned groups and switch from
	 * the scanning view to the result view.
	 */
	static void showScanResult(CleanJunkFragment fragment) {
		// Each PackageCacheInfo becomes a "cache" child; apkCacheItems later becomes child list 0,
		// under the system cache group.
		for (PackageCacheInfo info : fragment.otherCacheList) {
			CacheEntry entry = new CacheEntry();
			entry.setCacheInfo(info);
			Map<String, CacheEntry> item = new HashMap<String, CacheEntry>();
			item.put("cache", entry);
			fragment.apkCacheItems.add(item);
		}
		// These calls fill tempItems, apkItems and bigItems, so they must run before those lists
		// are added to allChildItems.
		fragment.calcTempFiles();
		fragment.calcApkCache();
		fragment.calcBigFiles();
		// The order of these four adds must match groupList indexes 0 to 3: system, temp, apk,
		// big.
		fragment.allChildItems.add(fragment.apkCacheItems);
		fragment.allChildItems.add(fragment.tempItems);
		fragment.allChildItems.add(fragment.apkItems);
		fragment.allChildItems.add(fragment.bigItems);
		((GroupInfo) fragment.groupList.get(0).get("group")).size = systemCacheSize;
		((GroupInfo) fragment.groupList.get(1).get("group")).size = tempFileSize;
		((GroupInfo) fragment.groupList.get(2).get("group")).size = apkFileSize;
		((GroupInfo) fragment.groupList.get(3).get("group")).size = bigFileSize;
		// App groups go after the four fixed groups, and their child lists are appended after the
		// four fixed child lists, so positions line up.
		for (Map<String, Object> group : fragment.copyOtherGroupList) {
			fragment.groupList.add(group);
		}
		for (List<Map<String, CacheEntry>> children : fragment.otherAppGroups) {
			fragment.allChildItems.add(children);
		}
		fragment.junkAdapter = new CacheListAdapter(fragment.getActivity(),
				fragment.groupList, fragment.allChildItems);
		fragment.expandableList.setGroupIndicator(null);
		fragment.expandableList.setAdapter(fragment.junkAdapter);
		// Starts a 50 ms RefreshTimerTask and stops the scan timer. scanTimer must already exist,
		// which onCreateView guarantees.
		fragment.animTimer = new Timer();
		fragment.animTimerTask = new RefreshTimerTask(fragment);
		fragment.animTimer.schedule(fragment.animTimerTask, 0, 50);
		fragment.scanTimer.cancel();
		fragment.scanPathText.setVisibility(View.GONE);
		fragment.selectSizeText.setVisibility(View.VISIBLE);
	}

	@SuppressLint("CommitPrefEdits")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View cleanJunkView = inflater.inflate(R.layout.fragment_clean_junk,
				container, false);
		// On ArrayIndexOutOfBoundsException the static storageInfo keeps whatever value it already
		// had, possibly null.
		try {
			storageInfo = commonUtil.getStorageInfo();
		} catch (ArrayIndexOutOfBoundsException e) {
			// go on without storage info
		}
		prefs = getContext().getSharedPreferences("Scan_Trash",
				Context.MODE_PRIVATE);
		// An editor is created here but not committed in this method.
		prefsEditor = prefs.edit();
		// The junk notice that a finished clean takes away is this app's.
		CleanState.notificationManager = (NotificationManager) getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		cacheScanner = new JunkScanner(getActivity());
		// Obtain reference to the UI elements
		cleanAllButton = (Button) cleanJunkView.findViewById(R.id.clean_all);
		cleanAllButton.setClickable(false);
		beforeList = (ListView) cleanJunkView.findViewById(R.id.before_list);
		expandableList = (ExpandableListView) cleanJunkView
				.findViewById(R.id.expandable_list);
		allSizeText = (TextView) cleanJunkView.findViewById(R.id.all_size);
		allSizeUnitText = (TextView) cleanJunkView
				.findViewById(R.id.all_size_unit);
		selectSizeText = (TextView) cleanJunkView
				.findViewById(R.id.select_size);
		selectSizeText.setText(getResources().getString(R.string.selected));
		// These totals are static and outlive fragment instances, so each new view starts them
		// from zero.
		totalSize = 0;
		systemCacheSize = 0;
		otherCacheSize = 0;
		apkFileSize = 0;
		tempFileSize = 0;
		bigFileSize = 0;
		scanPath = null;
		scanPathText = (TextView) cleanJunkView.findViewById(R.id.scan_path);
		fileSizer = new FileUtils();
		// Determine whether the device country is China
		Locale locale = Locale.getDefault();
		// Only the country code is compared, so a CN region sets isChinese whatever the language
		// is.
		String language = locale.getCountry();
		if ("CN".equals(language)) {
			isChinese = true;
		}
		// Initialize data sets for expandable list.
		Map<String, Object> systemCacheGroup = new HashMap<String, Object>(), tempFileGroup = new HashMap<String, Object>(), apkFileGroup = new HashMap<String, Object>(), bigFileGroup = new HashMap<String, Object>();
		// The four fixed groups start at size 0 with no icon. Their insertion order fixes indexes
		// 0 to 3.
		systemCacheGroup.put("group", new GroupInfo(this, getResources()
				.getString(R.string.system_cache), 0L, null));
		tempFileGroup.put("group", new GroupInfo(this, getResources()
				.getString(R.string.temp_file), 0L, null));
		apkFileGroup.put("group", new GroupInfo(this, getResources().getString(
				R.string.apk_file), 0L, null));
		bigFileGroup.put("group", new GroupInfo(this, getResources().getString(
				R.string.big_file), 0L, null));
		groupList.add(systemCacheGroup);
		groupList.add(tempFileGroup);
		groupList.add(apkFileGroup);
		groupList.add(bigFileGroup);
		// addAll copies references, so both lists share the same GroupInfo objects, and size
		// updates show in both.
		copyGroupList.addAll(groupList);
		// release the useless thread
		if (CleanState.workerThread != null
				&& CleanState.workerThread.isAlive()) {
			CleanState.workerThread.interrupt();
			CleanState.workerThread = null;
		}
		(CleanState.workerThread = new Thread(new CleanTaskRunnable(this))).start();
		scannedCount = 0;
		// Uses the storageInfo path only when it is an existing directory other than primary
		// external storage. Otherwise it uses AppConstants.path if that is a directory.
		if (storageInfo != null && storageInfo.getPath() != null
				&& new File(storageInfo.getPath()).isDirectory()
				&& !storageInfo.getPath().equals(Environment.getExternalStorageDirectory().toString())) {
			currentScanDir = new File(storageInfo.getPath());
		} else if (AppConstants.path != null
				&& new File(AppConstants.path).isDirectory()) {
			currentScanDir = new File(AppConstants.path);
		}
		groupAdapter = new JunkGroupAdapter(this, getActivity(), copyGroupList);
		beforeList.setAdapter(groupAdapter);
		if (!scanPathText.isShown()) {
			scanPathText.setVisibility(View.VISIBLE);
		}
		// Initialize a timer and the task to run on the timer schedule
		scanTimerTask = new PostTimerTask(this);
		scanTimer = new Timer();
		scanTimer.schedule(scanTimerTask, 0, 50);
		packageScanner = new CacheManager(getActivity().getPackageManager(),
				getContext());
		// This fragment receives the scanner's ScanListener callbacks, including sortJunkList.
		packageScanner.setListener(this);
		// Start scan.
		scanTask = new ScanJunkTask(this);
		cleanAllButton.setOnClickListener(new CleanClickListener(this));
		// On THREAD_POOL_EXECUTOR the scan and size tasks run in parallel rather than one after
		// another. Any failure to start is rethrown and aborts view creation.
		try {
			scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new Void[0]);
		} catch (Exception ex) {
			throw new RuntimeException("Package manager has died", ex);
		}
		// onDestroy clears this flag again.
		packageScanner.cleaning = true;
		packageScanner.sizeTask.executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		return cleanJunkView;
	}

	/**
	 * clean confirm dialog
	 * 
	 * @param context
	 *            the pass in context
	 */
	private void showConfirmDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.cleanconfirm_dialog, null);
		Dialog cleanConfirmDialog = new Dialog(context);
		cleanConfirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView cleanButton = (TextView) view
				.findViewById(R.id.confirm_clean_clean);
		TextView cancelButton = (TextView) view
				.findViewById(R.id.confirm_clean_cancel);
		TextView contentText = (TextView) view
				.findViewById(R.id.confirm_clean_content);
		Window dialogWindow = cleanConfirmDialog.getWindow();
		if (dialogWindow != null) {
			dialogWindow
					.setBackgroundDrawableResource(R.drawable.confirm_clean_dialog_bg);
			dialogWindow.setGravity(Gravity.CENTER);
			dialogWindow.setContentView(view);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// The dialog is 88% of the screen width; for example, 1080 px gives 950 after the cast
			// truncates 950.4.
			lp.width = (int) ((double) context.getResources()
					.getDisplayMetrics().widthPixels * 0.88);
			lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
		}
		// Counts checked rows in the temp, APK and large-file lists only; system cache and per-app
		// rows are not counted. Each map holds one entry, so this is one count per checked row.
		int fileCount = 0;
		for (int i = 0; i < tempItems.size(); i++) {
			Map<String, CacheEntry> tempItem = tempItems.get(i);
			Set<String> set = tempItem.keySet();
			for (String key : set) {
				boolean check = tempItem.get(key).isChecked();
				if (check) {
					fileCount++;
				}
			}
		}
		for (int i = 0; i < apkItems.size(); i++) {
			Map<String, CacheEntry> tempItem = apkItems.get(i);
			Set<String> set = tempItem.keySet();
			for (String key : set) {
				boolean check = tempItem.get(key).isChecked();
				if (check) {
					fileCount++;
				}
			}
		}
		for (int i = 0; i < bigItems.size(); i++) {
			Map<String, CacheEntry> tempItem = bigItems.get(i);
			Set<String> set = tempItem.keySet();
			for (String key : set) {
				boolean check = tempItem.get(key).isChecked();
				if (check) {
					fileCount++;
				}
			}
		}
		// Html.fromHtml renders the font tag, so the count shows in color.
		String str = "Once cleaned, the selected <font color='#F86262'>"
				+ fileCount
				+ " files</font> can't be recovered, or need download again, confirm to clean?";
		String language = Locale.getDefault().getLanguage();// 获取当前系统语言
		// A device language of "zh" replaces the English message with a Chinese one.
		if (language.equalsIgnoreCase("zh")) {
			str = "一旦删除，选择的<font color='#F86262'>" + fileCount + "</font>个"
					+ "文件将无法恢复或需要重新下载，确认删除？";
		}
		contentText.setText(Html.fromHtml(str));
		// The clean listener gets the dialog along with the fragment; cancel goes through
		// DialogDismissListener.
		cleanButton.setOnClickListener(new CleanClickListener2(this,
				cleanConfirmDialog));
		cancelButton.setOnClickListener(new DialogDismissListener(this,
				cleanConfirmDialog));
		cleanConfirmDialog.show();
	}

	/**
	 * Gives other classes a way to open the private confirm dialog.
	 */
	static void openConfirmDialog(CleanJunkFragment fragment, Context context) {
		fragment.showConfirmDialog(context);
	}

	/**
	 * Collect the APK files found by the JunkScanner
	 */
	final void calcApkCache() {
		// Rebuilds the total from getApkInfos and skips null entries. For example, APKs of 5 MB
		// and 2 MB give 7 MB on group 2.
		apkFileSize = 0;
		List<ApkMessage> infos = cacheScanner.getApkInfos();
		for (ApkMessage info : infos) {
			CacheEntry entry = new CacheEntry();
			Map<String, CacheEntry> item;
			if (info != null) {
				entry.setApkMessage(info);
				item = new HashMap<String, CacheEntry>();
				item.put("apk", entry);
				apkItems.add(item);
				apkFileSize += info.getSize();
				((GroupInfo) groupList.get(2).get("group")).size = apkFileSize;
			}
		}
		((GroupInfo) groupList.get(2).get("group")).size = apkFileSize;
	}

	/**
	 * calculate the large file's size and add it to the list bigItems, which is
	 * used to show the data in the large file item
	 */
	final void calcBigFiles() {
		// If the FileSizeComparator sort throws, the error is ignored and files keep the scanner's
		// order.
		bigFileSize = 0;
		try {
			Collections.sort(cacheScanner.largeFiles, new FileSizeComparator(this));
		} catch (Exception e) {
		}
		for (File file : cacheScanner.largeFiles) {
			CacheEntry entry = new CacheEntry();
			entry.setPath(file.getAbsolutePath());
			// The packageName field carries the formatted modification time, leading spaces
			// included.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"  yyyy/MM/dd   HH:mm:ss");
			String dateString = formatter.format(new Date(file.lastModified()));
			entry.setPackageName(dateString);
			entry.setName(file.getName());
			entry.setSize(file.length());
			bigFileSize += file.length();
			Map<String, CacheEntry> item = new HashMap<String, CacheEntry>();
			item.put("big", entry);
			bigItems.add(item);
		}
		((GroupInfo) groupList.get(3).get("group")).size = bigFileSize;
	}

	/**
	 * add the temp file information into the map, use for the showing the junk
	 * card with the temp file information.
	 */
	final void calcTempFiles() {
		// getResources needs an attached fragment, so a detached one returns with tempItems and
		// tempFileSize unchanged.
		if (getActivity() == null) {
			return;
		}
		CacheEntry entry;
		// obtain log info
		entry = new CacheEntry();
		entry.setName(getResources().getString(R.string.log_file));
		entry.setIndex(cacheScanner.logCount);
		entry.setSize(cacheScanner.logSize);
		Map<String, CacheEntry> item = new HashMap<String, CacheEntry>();
		item.put("temp", entry);
		tempItems.add(item);
		// obtain empty file info
		entry = new CacheEntry();
		entry.setName(getResources().getString(R.string.empty_file));
		entry.setIndex(cacheScanner.emptyDirCount);
		entry.setSize(cacheScanner.emptyDirSize);
		item = new HashMap<String, CacheEntry>();
		item.put("temp", entry);
		tempItems.add(item);
		// obtain thumbnail info
		entry = new CacheEntry();
		entry.setName(getResources().getString(R.string.pre_file));
		entry.setIndex(cacheScanner.thumbCount);
		entry.setSize(cacheScanner.thumbSize);
		item = new HashMap<String, CacheEntry>();
		item.put("temp", entry);
		tempItems.add(item);
		// obtain Temporary files
		entry = new CacheEntry();
		entry.setName(getResources().getString(R.string.tmp_file));
		entry.setIndex(cacheScanner.tmpCount);
		entry.setSize(cacheScanner.tmpSize);
		item = new HashMap<String, CacheEntry>();
		item.put("temp", entry);
		tempItems.add(item);

		// The group total is the sum of the four row sizes.
		tempFileSize = cacheScanner.logSize + cacheScanner.emptyDirSize
				+ cacheScanner.thumbSize + cacheScanner.tmpSize;
		((GroupInfo) groupList.get(1).get("group")).size = tempFileSize;
	}

	public void onScanStart() {

	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onProgressPair(int percent, int finished) {

	}

	/**
	 * Empties child list 0, the system cache rows. The group's GroupInfo size is left as it is.
	 */
	public void clearFirstGroup(long size) {
		((List<Map<String, CacheEntry>>) allChildItems.get(0)).clear();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void sortJunkList(List result) {
		// Replaces the list contents rather than the list, because sortWithFlag synchronizes on
		// this object.
		otherCacheList.clear();
		otherCacheList.addAll(result);
		sortWithFlag();
		// what 1 tells uiHandler that a sorted list is ready.
		Message msg = uiHandler.obtainMessage();
		msg.what = 1;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Only ever sets flags to true for the first three entries, so false leaves an earlier
	 * selection in place. checks needs at least three elements.
	 */
	public void applyCheckedState(boolean[] checks) {

		if (checks[0]) {
			groupAdapter.selected[0] = true;
		}
		if (checks[1]) {
			groupAdapter.selected[1] = true;
		}
		if (checks[2]) {
			groupAdapter.selected[2] = true;
		}
	}

	/**
	 * Returns at once if a sort is already running. The sort itself holds the otherCacheList lock.
	 */
	public void sortWithFlag() {
		if (sorting)
			return;
		sorting = true;
		synchronized (otherCacheList) {
			Collections.sort(otherCacheList, new ItemSizeComparator(this));
		}
		sorting = false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		// Clears the flags first, then cancels running tasks with interruption, both timers, and
		// the runnables pending on uiHandler, before calling super.
		packageScanner.cleaning = false;
		cacheScanner.scanning = false;
		if (packageScanner != null
				&& packageScanner.sizeTask.getStatus() == AsyncTask.Status.RUNNING) {
			packageScanner.sizeTask.cancel(true);
		}
		if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
			scanTask.cancel(true);
		}
		scanTimer.cancel();
		scanTimerTask.cancel();
		if (animTimer != null) {
			animTimer.cancel();
		}
		if (animTimerTask != null) {
			animTimerTask.cancel();
		}
		uiHandler.removeCallbacks(scanFinishedUpdater);
		uiHandler.removeCallbacks(appListUpdater);
		super.onDestroy();
		Log.e("Tag", "onDestroy");
	}
}
