/*
 * Orders apps by title: a title whose first character isn't a Latin letter is reduced to pinyin
 * head letters, the two keys are compared with the given collator, and equal keys fall back to
 * comparing component names.
 */
package com.teltenia.launcher;

import java.text.Collator;
import java.util.Comparator;

import com.teltenia.launcher.util.PinyinConverter;

class AppNameComparator3 implements Comparator<ItemInfo> {

	final Collator collator;

	@Override
	public int compare(ItemInfo lhs, ItemInfo rhs) {
		ItemInfo ql=lhs;
		ItemInfo qr=rhs;
		String l1 = ql.title.toString().trim();
		if (l1.length() == 0) {
			l1 = "";
		} else if (!l1.substring(0, 1).matches("[a-zA-Z]+")) {
			l1 = PinyinConverter.getInstance().toHeadLetters(l1);
		}
		String r1 = qr.title.toString().trim();
		if (r1.length() == 0) {
			r1 = "";
		} else if (!r1.substring(0, 1).matches("[a-zA-Z]+")) {
			r1 = PinyinConverter.getInstance().toHeadLetters(r1);
		}
		int result = collator.compare(l1, r1);
		if (result != 0)
			return result;
		else
			return ((AppInfo)ql).componentName.compareTo(((AppInfo)qr).componentName);
	}

	AppNameComparator3(AllAppsListView allAppsListView, Collator collator) {
		this.collator = collator;
	}
}
