/*
 * Confirm button of the backup naming dialog. It rejects an empty name with a toast; otherwise it
 * backs up app data under that name. Any failure shows an error toast and deletes that name's path
 * in the backup directory.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.util.AppDataUtils;
import com.teltenia.launcher.util.LauncherFiles;

import java.io.IOException;

final class SaveFileClickListener implements View.OnClickListener {
    final EditText text;
    final Context context;
    final ActionCallback dialog;

    SaveFileClickListener(EditText editText, Context context, ActionCallback actionCallback) {
        text = editText;
        this.context = context;
        dialog = actionCallback;
    }

    public void onClick(View v) {
        // Concatenating with an empty string turns the editable text into a String, so an empty
        // field yields "".
        String name = text.getText() + "";
        if (name == null || "".equals(name)) {
            Toast.makeText(context, context.getString(R.string.pref_file_name_not_none), Toast.LENGTH_SHORT).show();
            // Returning before dismiss keeps the dialog open so the user can enter a name.
            return;
        }
        try {
            AppDataUtils.backupData(context, text.getText() + "");
        } catch (IOException e) {
            Toast.makeText(context, context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            // 失败,删除给文件
            AppDataUtils.deletePath(LauncherFiles.getBackupDir() + "/" + this.text.getText());
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            // 失败,删除给文件
            AppDataUtils.deletePath(LauncherFiles.getBackupDir() + "/" + this.text.getText());
        }
        // Dismissal runs after both a successful backup and a failed one; only the empty-name case
        // leaves the dialog showing.
        dialog.dismiss();
    }
}
