package com.teltenia.launcher;

class FolderCallbackListener implements ResultCallback {
    @Override
    public void accept(DelayedRunnable runnable) {
        Folder.onCloseComplete(folder);
    }
    final Folder folder;
    FolderCallbackListener(Folder folder) {
        this.folder = folder;
    }
}
