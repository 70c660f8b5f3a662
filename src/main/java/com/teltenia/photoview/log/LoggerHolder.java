/*
 * Holds one shared Logger, created when the class loads, and hands out that same instance to every
 * caller.
 */
package com.teltenia.photoview.log;

public final class LoggerHolder {
    private static Logger instance = new Logger();
    
    public static Logger getInstance() {
        return instance;
    }
}
