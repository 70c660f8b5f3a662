/*
 * Handles an unlock begun from the dialog's unlock button: success hides the activity's lock view
 * and shows a success toast, failure shows a wrong-password toast.
 */
package com.teltenia.kidzone;

import android.view.View;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;

class DialogUnlockCallback
    implements UnlockResultCallback
{
    final DialogUnlockClickListener owner;

    DialogUnlockCallback(DialogUnlockClickListener dialogunlockclicklistener)
    {
        owner = dialogunlockclicklistener;
    }

    @Override
    public void onSuccess()
    {
        // With no lock view, success shows nothing.
        if(owner.activity.lockView!=null)
        {
            owner.activity.lockView.setVisibility(View.GONE);
            Toast.makeText(owner.activity, R.string.success_unlock_tip, 0).show();
        }
    }

    @Override
    public void onFailure()
    {
        Toast.makeText(owner.activity, R.string.input_pwd_wrong, 0).show();
    }
}
