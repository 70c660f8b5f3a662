package com.teltenia.launcher.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J34: drawer search and sorting read Chinese labels as pinyin (the platform's Han-Latin table). */
@RunWith(RobolectricTestRunner.class)
public class PinyinConverterTest {

    @Test
    public void chineseLabelsReadAsPinyinAndOtherRunsStay() {
        PinyinConverter converter = PinyinConverter.getInstance();
        assertEquals("wei xin", converter.toPinyin("微信"));
        assertEquals("QQ yin yue", converter.toPinyin("QQ音乐"));
        assertEquals("w", converter.toHeadLetters("微信"));
        assertEquals("a", converter.toHeadLetters("爱奇艺"));
        assertEquals("c", converter.toHeadLetters("Chrome"));
        assertEquals("", converter.toHeadLetters(""));
    }
}
