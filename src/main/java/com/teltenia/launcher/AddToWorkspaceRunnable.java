package com.teltenia.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import c.l.a.a_2;

/**
 * Inserts the item's row first, then registers the item in the in-memory model.
 */
final class AddToWorkspaceRunnable implements Runnable {
	 AddToWorkspaceRunnable(ContentResolver contentResolver, boolean notify, ContentValues contentValues, ItemInfo info, Context ctx) {
		this.resolver = contentResolver;
		this.notify = notify;
		this.values = contentValues;
		this.item = info;
		this.context=ctx;
	}

	final ContentResolver resolver;
	final boolean notify;
	final ContentValues values;
	final ItemInfo item;

	final Context context ;
	@Override
	public void run() {
		// notify picks the URI that notifies observers or the one that does not.
		resolver.insert(notify?FavoritesContract.FAVORITES_CONTENT_URI:FavoritesContract.FAVORITES_CONTENT_URI_NO_NOTIFICATION,values);

		// Lock the model only after the db operation
		synchronized (LauncherModel.lock) {
			LauncherModel.checkItemInfoLocked(item.id, item, null);
			LauncherModel.itemsById.put(item.id, item);
			// Only these item types are placed on a container; widgets are tracked separately
			boolean onContainer = false;
			// Types 0 and 1 sit in a container. Types -4 and 2 are also recorded in folders, so
			// the item must be a FolderInfo. Types 4 and 5 must be LauncherAppWidgetInfo. Any
			// other type enters only itemsById.
			switch (item.itemType) {
				case 0:
				case 1:
				{
					onContainer = true;
				}
				break;
				case -4:
				case 2: {
					LauncherModel.folders.put(item.id, (FolderInfo) item);
					onContainer = true;
					break;
				}
				case 4: {

					LauncherModel.pendingItems.add((LauncherAppWidgetInfo) item);
					if (((LauncherAppWidgetInfo) item).provider != null) {
						a_2.a(context, "AddToWorkspace", "App: WidgetComponentName: " + ((LauncherAppWidgetInfo) item).provider);
					}
					break;
				}
				case 5: {
					LauncherModel.pendingItems.add((LauncherAppWidgetInfo) item);
					break;
				}
			}

			if (onContainer) {
				// Containers -100 and -101 add the item to allItems. Any other container must
				// already be in folders; otherwise an error is logged and the item stays in
				// itemsById.
				if(item.container==-100L||item.container==-101L){
					LauncherModel.allItems.add(item);
					if(item instanceof ShortcutInfo){
						Intent gintent = new Intent(
								"com.teltenia.launcher.ACTION_UNREAD_UPDATE_APP");
						gintent.putExtra("extra_app_componentname", ((ShortcutInfo)item).getComponentString() + ";" + ((ShortcutInfo)item).getUserString());
						context.sendBroadcast(gintent);
					}

					if (item.title != null) {
						a_2.a(context, "AddToWorkspace", "App: " + item.title);
					}
				}else if(!LauncherModel.folders.containsKey(item.container)){
					Log.e("Launcher.Model", "adding item: " + item + " to a folder that " +" doesn't exist");
				}
			}
		}
	}
}
