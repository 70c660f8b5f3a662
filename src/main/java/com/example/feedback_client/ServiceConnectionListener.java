/*
 * ServiceConnection whose constructor ignores the activity and whose callbacks are empty, so
 * connecting and disconnecting trigger no action.
 */
package com.example.feedback_client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnectionListener implements ServiceConnection {
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    ServiceConnectionListener(MainActivity mainActivity) {
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }
}
