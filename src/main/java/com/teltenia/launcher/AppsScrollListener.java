/*
 * On every scroll of the all-apps list, records on the owner whether the first item is at the top
 * and sends the section names of the first and last visible rows to the owner's ruler. Section
 * names come from the owner's sectionProvider when one is set, otherwise from the pinyin head
 * letters of the title.
 */
package com.teltenia.launcher;

import android.view.View;
import android.widget.AbsListView;

import com.teltenia.launcher.util.PinyinConverter;

class AppsScrollListener implements AbsListView.OnScrollListener {
	final AllAppsListView owner;

	AppsScrollListener(AllAppsListView owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem == 0) {
			owner.atTop = true;
		} else {
			owner.atTop = false;
		}

		String sectionHead = "";
		String sectionTail = "";
		View v = owner.listView.getChildAt(0);
		// getChildAt counts only attached children, so the last visible row is at visibleItemCount
		// - 1; with no children both views are null and both names stay empty.
		View v2 = owner.listView.getChildAt(visibleItemCount - 1);
		if (v != null && v.getTag() instanceof ItemInfo) {
			ItemInfo info = (ItemInfo) v.getTag();
			if (owner.sectionProvider != null) {
				sectionHead = owner.sectionProvider
						.getSectionName((String) info.title);
			} else {
				sectionHead = PinyinConverter.getInstance().toHeadLetters(
						(String) info.title);
			}
		}
		if (v2 != null && v2.getTag() instanceof ItemInfo) {
			ItemInfo info2 = (ItemInfo) v2.getTag();
			if (owner.sectionProvider != null) {
				sectionTail = owner.sectionProvider
						.getSectionName((String) info2.title);
			} else {
				sectionTail = PinyinConverter.getInstance().toHeadLetters(
						(String) info2.title);
			}
		}
		// The range is only pushed when a ruler exists; the atTop flag above is updated either
		// way.
		if (owner.ruler != null) {
			owner.ruler.setSelectionRange(sectionHead, sectionTail, false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int action) {
	}
}
