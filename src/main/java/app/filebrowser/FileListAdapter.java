/*
 * Builds the rows of the file list from FileItems. Each row shows the name and modification date,
 * plus the size for a file or the child count for a directory. Rows reuse their views through a
 * ViewHolder kept in the view tag. A directory gets a folder thumbnail, and also the matching
 * app's icon when FileExplorerFragment.folderMap maps "/name" to a package found in the apps list.
 * A file gets the default icon from DefaultIconLoader, except that gif files hide the thumbnail.
 */
package app.filebrowser;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.battery.ui.FileExplorerFragment;
import app.base.text.util.StringBuilders;

import com.battery.util.FileUtils;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * File list adapter used for browsing the files or directories
 *
 */
public class FileListAdapter extends ArrayAdapter {
    private DefaultIconLoader iconLoader;
    private List items;
    private LayoutInflater inflater;

    private Context context;
    private List apps;

    public FileListAdapter(Context context, int textViewResourceId, List objects, FileBrowser browser, DefaultIconLoader loader, List apps) {
        super(context, textViewResourceId, objects);
        this.items = new ArrayList();
        // items is the same list object given to ArrayAdapter, so getCount here and the inherited
        // getItem read the same data.
        this.items = objects;
        this.inflater = LayoutInflater.from(context);
        this.iconLoader = loader;
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.file_browser_item, viewGroup, false);

            holder = new ViewHolder(this);
            holder.iconView = (ImageView) view.findViewById(R.id.file_icon);

            holder.nameView = (TextView) view.findViewById(R.id.file_name);
            holder.timeView = (TextView) view.findViewById(R.id.modified_time);
            holder.sizeView = (TextView) view.findViewById(R.id.file_size);
            holder.countView = (TextView) view.findViewById(R.id.file_count);
            holder.thumbView = (ImageView) view.findViewById(R.id.file_image);
            ImageView checkbox = (ImageView) view.findViewById(R.id.file_checkbox);

            view.setTag(holder);
        }


        FileItem item = (FileItem) this.getItem(i);

        // Each holder view is set again below because a recycled row may still show the previous
        // item's thumbnail, text or visibility.
        if (item.directory) {
            holder.thumbView.setVisibility(View.VISIBLE);
            holder.thumbView.setImageResource(R.drawable.folder);
        } else {
            String ext = FileUtils.getExtension(item.name);
           if (ext.equals("gif")) {
                holder.thumbView.setVisibility(View.GONE);

            } else {
                holder.thumbView.setVisibility(View.VISIBLE);
                this.iconLoader.applyDefaultIcon(item, holder.thumbView);
            }
        }

        holder.nameView.setText(item.name);
        holder.timeView.setText(FileUtils.formatDate(context, item.modified));

        // A directory shows an empty size and a file shows an empty count; for example, a
        // directory with 5 children shows "(5)".
        holder.sizeView.setText(item.directory ? "" : FileUtils.formatSize(item.size));
        holder.countView.setText(item.directory ? StringBuilders.append(StringBuilders.of("("), item.childCount, ")") : "");

        // Hidden first, so a recycled row never keeps an app icon from an earlier directory.
        holder.iconView.setVisibility(View.GONE);
        if (item.directory) {
            // The folderMap key is a slash plus the folder name, for example "/DCIM", and the
            // current path plays no part in it.
            String folderPath = StringBuilders.of("/").append(item.name).toString();
            String packageName = (String) FileExplorerFragment.folderMap.get(folderPath);
            // An empty or missing package name, or a null apps list, leaves the app icon hidden.
            if (packageName != null && packageName.length() > 0 && apps != null) {
                Iterator iterator = apps.iterator();
                while(iterator.hasNext()) {
                    ApplicationInfo info = (ApplicationInfo)iterator.next();
                    if (packageName.equals(info.packageName)) {
                        // If the package manager cannot find the package, the exception is
                        // swallowed and the icon stays hidden.
                        try {
                            holder.iconView.setImageDrawable(context.getPackageManager().getApplicationIcon(info.packageName));
                            holder.iconView.setVisibility(View.VISIBLE);
                        } catch (PackageManager.NameNotFoundException ex) {

                        }
                        // Only the first matching package is used.
                        break;
                    }
                }
            }
        }
        // Only the last row shows the bottom divider, and both branches set visibility because
        // rows are recycled.
        if (i == items.size()-1) {
            view.findViewById(R.id.bottomLine).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.bottomLine).setVisibility(View.GONE);
        }
        return view;

    }

}
