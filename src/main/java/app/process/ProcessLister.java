/*
 * Lists running app processes as ActivityManager.RunningAppProcessInfo, choosing a strategy by
 * Android API level. API 22 and 23 scan /proc through AndroidAppProcess, 24 and above derive
 * entries from running services, and older levels ask ActivityManager directly. Each branch builds
 * a new list, except the oldest, which returns the system's list as it is.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProcessLister {
    public static List listProcesses(Context context) {
        if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT < 24) {
            List<AndroidAppProcess> processes = new ArrayList<>();
            for (File file : new File("/proc").listFiles()) {
                if (file.isDirectory()) {
                    int pid;
                    try {
                        // Directories whose names are not numbers, such as "self", are not
                        // processes and are skipped.
                        pid = Integer.parseInt(file.getName());
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    // A pid that is not an app process, cannot be read or fails in any other way
                    // is dropped without a trace.
                    try {
                        processes.add(new AndroidAppProcess(pid));
                    } catch (AndroidAppProcess.NotAndroidAppProcessException e) {
                    } catch (IOException e) {
                        Object[] logArgs = new Object[1];
                        logArgs[0] = pid;
                    } catch (Exception e) {
                    }
                }
            }
            List<ActivityManager.RunningAppProcessInfo> aliveApps = new ArrayList<>();
            for (AndroidAppProcess info : processes) {
                ActivityManager.RunningAppProcessInfo appProcess = new ActivityManager.RunningAppProcessInfo(info.name, info.pid, new String[]{info.name});
                appProcess.uid = info.uid;
                aliveApps.add(appProcess);
            }
            return aliveApps;
        } else if (Build.VERSION.SDK_INT >= 24) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = new ArrayList<>();
            try {
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most 100 running services, which are then reduced to one entry per
                // owning process base name.
                final List<ActivityManager.RunningServiceInfo> service = mActivityManager.getRunningServices(100);

                List<String> packageNameList = new ArrayList<>();
                Iterator<ActivityManager.RunningServiceInfo> it = service.iterator();
                while (it.hasNext()) {
                    ActivityManager.RunningServiceInfo serviceInfo = it.next();
                    String pname = serviceInfo.process;
                    // A name like "com.example:remote" is cut at the colon to "com.example", so
                    // services running in sub-processes merge with their package.
                    if (pname.contains(":")) {
                        pname = pname.split(":")[0];
                    }
                    // Names already collected and the calling app's own package are skipped, so
                    // the first qualifying service fixes the pid and uid stored for a name.
                    if (!packageNameList.contains(pname) && !pname.equals(context.getPackageName())) {
                        int flags = serviceInfo.flags;
                        // Example: flags 0 and 129 keep the service, while flags 1 drops it.
                        boolean isStarted = (flags & 1) != 0;
                        boolean hasFlag128 = (flags & 128) != 0;
                        // skip services that have flag 1 set without flag 128
                        if (!isStarted || hasFlag128) {
                            ActivityManager.RunningAppProcessInfo rp = new ActivityManager.RunningAppProcessInfo(pname, serviceInfo.pid, new String[]{pname});
                            rp.uid = serviceInfo.uid;
                            runningProcesses.add(rp);
                            packageNameList.add(pname);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception ends the scan, and the entries gathered before it are still
                // returned.
                e.printStackTrace();
            }
            return runningProcesses;
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return am.getRunningAppProcesses();
        }
    }
}
