package com.teltenia.launcher;

/**
 * Made once by FastBitmapDrawable's static block before its colour tables; it holds nothing.
 */
class StaticInitHelper {
}
