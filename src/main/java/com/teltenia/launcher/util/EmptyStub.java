package com.teltenia.launcher.util;

/**
 * The type of the unused second argument of ChinesePinyinConverter's constructor; never made.
 */
final class EmptyStub {
    private EmptyStub() {
    }
}
