/*
 * Handler bound to the prefs worker looper, used only to run posted commit tasks.
 */
package app.prefs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PrefsWorkHandler extends Handler
{

    PrefsWorkHandler(Looper looper)
    {
        super(looper);
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
    }
}
