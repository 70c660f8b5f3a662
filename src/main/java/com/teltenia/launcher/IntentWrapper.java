/*
 * Mutable holder for one Intent, so code holding the wrapper can read or swap the intent by
 * reference.
 */
package com.teltenia.launcher;

import android.content.Intent;

class IntentWrapper {
    Intent intent;

    public IntentWrapper(Intent intent) {
        this.intent = intent;
    }
}
