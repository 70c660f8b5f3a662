package com.teltenia.launcher;

/**
 * Made once by FastBitmapDrawable's static initialiser; it holds nothing.
 */
final class StaticInitHelper {
}
