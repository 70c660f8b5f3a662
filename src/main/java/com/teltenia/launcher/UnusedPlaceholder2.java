package com.teltenia.launcher;

class UnusedPlaceholder2 {
}
