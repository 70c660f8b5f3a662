/*
 * Handles the choice made in an app's ActionPopup, using the codes 100, 101 and 102 set up by
 * TipAppLongClickListener. Code 100 broadcasts the app's component to an action named after this
 * package and shows a success toast. Code 101 opens the system app details screen, and 102 starts
 * the uninstall dialog. Codes 101 and 102 do nothing when the app has no package name, and any
 * other code is ignored.
 */
package com.example.search.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.example.search.model.AppItem;
import com.example.search.utils.AppUtils;
import com.example.search.view.ActionPopup;
import com.example.search.view.OnActionListener;
import com.teltenia.launcher.coom.R;

class QuickActionListener implements OnActionListener {
    final SearchTipsAdapter adapter;

    final AppItem app;

    final Context context;

    QuickActionListener(SearchTipsAdapter searchTipsAdapter, AppItem appItem, Context context) {
        this.adapter = searchTipsAdapter;
        this.app = appItem;
        this.context = context;
    }

    @Override
    public void onAction(ActionPopup actionPopup, int i, View view) {
        AppItem appItem = this.app;
        String str = appItem.packageName;
        if (i != 100) {
            Intent intent;
            Context context;
            if (i != 101) {
                if (i == 102 && str != null) {
                    context = this.context;
                    // The package: URI tells the DELETE intent which app to uninstall.
                    intent = new Intent("android.intent.action.DELETE", Uri.parse(new StringBuilder("package:").append(str).toString()));
                    AppUtils.startActivitySafely(context, intent);
                }
            } else if (str != null) {
                context = this.context;
                intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The details screen takes the package as a package-scheme URI built with
                // fromParts.
                intent.setData(Uri.fromParts("package", str, null));
                // A new task, so the start works from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, intent);
            }
        } else {
            // Only an intent that names an explicit component can be sent; the component goes out
            // as its toString text under the extra componentName.
            ComponentName component = appItem.intent.getComponent();
            if (component != null) {
                Intent intent2 = new Intent();
                intent2.setAction(this.context.getPackageName() + ".ACTION_SEND_TO_DESKTOP");
                intent2.putExtra("componentName", component.toString());
                this.context.sendBroadcast(intent2);
                Toast.makeText(this.adapter.context, R.string.send_to_desktop_success, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
