/*
 * Opens the system application-details settings screen for the package behind a cache row. The
 * package name is read from the row's "cache" entry at the stored group and child positions, so
 * those positions must still match the adapter's children when the tap happens.
 */
package app.cache.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.util.List;
import java.util.Map;

class AppDetailsClickListener implements View.OnClickListener {
    final CacheListAdapter adapter;
    final int groupPosition;
    final int childPosition;

    AppDetailsClickListener(CacheListAdapter adapter, int i, int i2) {
        this.adapter = adapter;
        this.groupPosition = i;
        this.childPosition = i2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String packageName = ((CacheEntry) ((Map) ((List) this.adapter.children.get(this.groupPosition)).get(this.childPosition)).get("cache")).getCacheInfo().packageName;
        int sdkInt = Build.VERSION.SDK_INT;
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The details settings action takes its target as a "package:" URI built from the package
        // name.
        intent.setData(Uri.parse("package:" + packageName));
        this.adapter.context.startActivity(intent);
    }
}
