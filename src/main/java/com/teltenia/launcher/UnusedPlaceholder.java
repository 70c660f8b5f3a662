/*
 * Package-private class with only an empty constructor. It holds no state.
 */
package com.teltenia.launcher;

class UnusedPlaceholder {
    UnusedPlaceholder() {
    }
}
