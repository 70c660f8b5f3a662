package com.teltenia.launcher;

/**
 * Handed by the app state to the model, its app list and its icon cache, which keep it and call
 * nothing on it.
 */
interface ReplyHandler {
}
