package com.teltenia.launcher;

import android.content.ContentResolver;
import android.content.Context;

import app.launcher.util.CommonUtils;

import java.util.ArrayList;

final class ItemRemover implements Runnable
{
  final ContentResolver cr;
  final FolderInfo folderInfo;
  final Context context;

  ItemRemover(ContentResolver cr, FolderInfo folderInfo, Context context)
  {
    this.cr = cr;
    this.folderInfo = folderInfo;
    this.context = context;
  }
  
  /**
   * Rows are deleted before the in-memory maps are updated. Every change to the LauncherModel maps
   * is made while holding LauncherModel.lock.
   */
  @Override
  public void run()
  {
    this.cr.delete(FavoritesContract.getFavoritesUri(this.folderInfo.id, false), null, null);
    LauncherModel.clearFolderRecords(this.context, this.folderInfo);
    LauncherModel.deleteItemFromDatabase(this.context, this.folderInfo);
    synchronized (LauncherModel.lock) {
      LauncherModel.itemsById.remove(Long.valueOf(this.folderInfo.id));
      LauncherModel.folders.remove(Long.valueOf(this.folderInfo.id));
      LauncherModel.cachedItemsMap.remove(this.folderInfo);
      LauncherModel.allItems.remove(this.folderInfo);
    }
    // Remove all items that were inside the folder
    this.cr.delete(FavoritesContract.FAVORITES_CONTENT_URI_NO_NOTIFICATION,
        CommonUtils.newStringBuilder("container=").append(this.folderInfo.id).toString(), null);
    // Child cleanup walks folderInfo.contents, so it only reaches children still listed there. The
    // folders map only ever held the folder itself.
    synchronized (LauncherModel.lock) {
      // Unchecked cast; contents must hold only ItemInfo.
      for (ItemInfo item : (ArrayList<ItemInfo>) this.folderInfo.contents) {
        LauncherModel.itemsById.remove(Long.valueOf(item.id));
        LauncherModel.cachedItemsMap.remove(item);
      }
    }
  }
}
