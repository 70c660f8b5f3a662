/*
 * Forwards debug and info messages to android.util.Log and returns Log's result unchanged.
 */
package com.teltenia.photoview.log;

import android.util.Log;

public class Logger {
    public int debug(String aTag, String aMessage)  {
        return Log.d(aTag, aMessage);
    }

    public int info(String aTag, String aMessage) {
        return Log.i(aTag, aMessage);
    }
}
