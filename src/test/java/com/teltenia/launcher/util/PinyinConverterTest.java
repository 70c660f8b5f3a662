/*
 * Checks PinyinConverter and IndexerProvider on three kinds of title. A Chinese title reads as
 * space-separated pinyin with a lower-case head letter and falls under its upper-case section. A
 * Latin title passes through unchanged and is filed under its first letter. A title starting with
 * a digit goes to "#".
 */
package com.teltenia.launcher.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A Chinese app title is searched and indexed by its pinyin: its readings, its head
 * letter and its A-Z section; Latin titles keep their words, and other titles fall under "#".
 */
@RunWith(RobolectricTestRunner.class)
public class PinyinConverterTest {
    @Test
    public void chineseTitleReadsAsPinyinAndFallsUnderItsLetter() {
        PinyinConverter converter = PinyinConverter.getInstance();
        assertEquals("bei jing", converter.toPinyin("北京"));
        assertEquals("b", converter.toHeadLetters("北京"));
        assertEquals("Google Maps", converter.toPinyin("Google Maps"));

        IndexerProvider indexer = new IndexerProvider();
        assertEquals("B", indexer.getSectionName("北京"));
        assertEquals("G", indexer.getSectionName("Google Maps"));
        assertEquals("#", indexer.getSectionName("360 Security"));
    }
}
