/*
 * Wraps a PackageManager so the scan tasks can call its methods by name through reflection. It
 * also holds the state those tasks share: the listener, the cleaning flag and cacheList.
 * CacheStatsObserver appends to cacheList while cleaning is true, CacheSizeTask returns the list
 * when it finishes, and computeFreeSpace starts a FreeSpaceTask.
 */
package app.cache.scan;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CacheManager {

	static String TAG;
	ScanListener listener;
	PackageManager packageManager;
	public boolean cleaning;
	List cacheList;
	/**
	 * Created with the manager but not executed here; it reads packageManager, listener and
	 * cacheList from this object.
	 */
	public CacheSizeTask sizeTask;

	static {
		CacheManager.TAG = "CacheManager";
	}

	public CacheManager(final PackageManager packageManager, final Context context) {
		this.listener = null;
		this.cleaning = false;
		this.cacheList = new ArrayList();
		this.packageManager = packageManager;

		sizeTask = new CacheSizeTask(this);

	}

	/**
	 * Matches on the name only and returns the first hit from getMethods(), or null if there is
	 * none; parameter types are not compared.
	 */
	private Method findMethod(String name) {
		Method[] methods = packageManager.getClass().getMethods();
		Method _result = null;
		Method[] methodArr = methods;
		for (Method result : methodArr) {
			if (result.getName().equals(name)) {
				_result = result;
				break;
			}
		}
		return _result;
	}

	// Invokes a PackageManager method looked up by name via reflection.
	void invokeHidden(String methodName, Object... args) {
		// A missing method makes the call do nothing, and reflection failures are printed rather
		// than thrown, so callers cannot tell whether the call happened.
		try {
			Method method = findMethod(methodName);
			if (method == null) {
				return;
			}
			method.invoke(this.packageManager, args);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	public void computeFreeSpace(final long n) {
		new FreeSpaceTask(this).execute(n);
	}

	public void setListener(final ScanListener listener) {
		this.listener = listener;
	}

	public List getCacheList() {
		return this.cacheList;
	}
}
