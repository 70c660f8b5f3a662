/*
 * Started service that shows a NewAppNotifyView for the package in the "extra_pkg" extra and
 * listens for the close-recommend broadcast. Each start reuses the existing view if there is one
 * and shows it. sendCloseBroadcast and NewRecommendView's Back key both send that action to the
 * receiver. closeAndStop dismisses the view and stops the service, and onDestroy unregisters the
 * receiver.
 */
package com.teltenia.launcher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

@Deprecated
public class NewInstallNotifyService extends Service {

    NewAppNotifyView notifier;

    static void closeAndStop(NewInstallNotifyService service) {
        NewAppNotifyView notifier = service.notifier;
        if (notifier != null) {
            notifier.dismiss();
        }
        service.stopSelf();
    }

    public static void sendCloseBroadcast(Context context) {
        Intent removed = new Intent("com.teltenia.launcher.ACTION_CLOSE_NEW_RECOMMEND");
        context.sendBroadcast(removed);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The package name stays empty when the intent or its extras are missing, for example on a
        // restart with a null intent. getString returns null if the key is absent.
        String pkg = "";
        if(intent != null && intent.getExtras()!= null) {
            pkg = intent.getExtras().getString("extra_pkg");
        }
        if(notifier == null) {
            notifier = new NewAppNotifyView(this, pkg);
        }
        notifier.show();
        IntentFilter intent1 = new IntentFilter("com.teltenia.launcher.ACTION_CLOSE_NEW_RECOMMEND");
        registerReceiver(closeReceiver, intent1);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // and that exception is swallowed here.
            unregisterReceiver(closeReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Created during construction, so the receiver already exists when onStartCommand registers
     * it.
     */
    private BroadcastReceiver closeReceiver = new CloseRecommendReceiver(this);
}
