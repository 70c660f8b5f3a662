/*
 * Dismisses the first-run dialog after storing false under "key_first_running". Because commit
 * writes synchronously, the flag is saved before the dialog closes.
 */
package com.teltenia.kidzone;

import android.view.View;

import com.teltenia.launcher.dialog.OptionsDialog;

class FirstRunDismissListener
    implements android.view.View.OnClickListener
{
    final android.content.SharedPreferences preferences;
    final OptionsDialog dialog;

    FirstRunDismissListener(KidZoneActivity kidzoneactivity, android.content.SharedPreferences sharedpreferences, OptionsDialog e1)
    {
        preferences = sharedpreferences;
        dialog = e1;
    }

    @Override
    public void onClick(View v)
    {
        preferences.edit().putBoolean("key_first_running", false).commit();
        dialog.dismiss();
    }
}
