/*
 * Empties the framework's list of pending QueuedWork finishers. The list is found by reflection
 * through HandlerCallbackHook.getStaticField and cached in pendingWork. The hook calls this method
 * on selected main-thread messages.
 */
package app.network;

import android.os.Build;

import app.launcher.util.CommonUtils;

import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class QueuedWorkCleaner
{

    public QueuedWorkCleaner()
    {
    }

    // Clears the pending finishers of android.app.QueuedWork, looked up by reflection once.
    public static void clearQueuedWork()
    {
        if(pendingWork == null && enabled)
        {
            try
            {
                // Below API 26 the field is sPendingWorkFinishers, a ConcurrentLinkedQueue; from
                // 26 on it is sFinishers, a LinkedList.
                pendingWork = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? (ConcurrentLinkedQueue)HandlerCallbackHook.getStaticField("android.app.QueuedWork", "sPendingWorkFinishers") : (LinkedList)HandlerCallbackHook.getStaticField("android.app.QueuedWork", "sFinishers");
            }
            catch(Exception e)
            {
                // A failed lookup disables further attempts, so later calls do nothing.
                enabled = false;
            }
        }
        if(pendingWork != null)
        {
            CommonUtils.newBuilderOf("清理QuenedWork ").append(pendingWork.size()).toString();
            pendingWork.clear();
        }
    }

    private static boolean enabled = true;
    public static Collection pendingWork;

}
