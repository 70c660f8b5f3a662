/*
 * Empty class with no members or behaviour of its own.
 */
package com.teltenia.launcher;

class Placeholder {
}
