package com.teltenia.launcher.util;

/**
 * Marker type of an unused constructor parameter (always passed null).
 */
final class EmptyStub {
    private EmptyStub() {
    }
}
