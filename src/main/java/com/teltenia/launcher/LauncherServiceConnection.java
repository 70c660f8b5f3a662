/*
 * Handles the bind to a helper service. On connect, LauncherService and the bound service both go
 * foreground with the same id and notification, then the bound service calls stopForeground(true).
 * Finally the connection is unbound and its field cleared.
 */
package com.teltenia.launcher;

import android.app.Service;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class LauncherServiceConnection implements ServiceConnection {
    final LauncherService service;

    LauncherServiceConnection(LauncherService svc) {
        service = svc;
    }

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder must be an AssistBinder. Any other binder type makes this cast throw
        // ClassCastException.
        Service service = ((AssistBinder) iBinder).service;
        if (FeatureFlags.alwaysTrue) {
            LauncherService launcherService3 = this.service;
            launcherService3.startForeground(launcherService3.pid, this.service.buildNotification());
            service.startForeground(this.service.pid, this.service.buildNotification());
            service.stopForeground(true);
        }
        // Unbinding inside the connect callback makes this connection one-shot.
        this.service.unbindService(this.service.assistConnection);
        this.service.assistConnection = null;
    }

    public void onServiceDisconnected(ComponentName componentName) {
    }
}
