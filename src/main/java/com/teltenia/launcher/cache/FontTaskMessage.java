/*
 * Carries a font scan request: the context to scan with, the handler to reply to, and the success
 * flag set in the reply.
 */
package com.teltenia.launcher.cache;

import android.content.Context;
import android.os.Handler;

public final class FontTaskMessage {
    public Context context;
    public Handler handler;
    public int type;
    public String source;
    public boolean success;
}
