/*
 * Filters the app search list by a typed prefix, matching each title both as typed and in its
 * pinyin form. performFiltering copies searchResults under the search view's lock and then matches
 * against the copy without holding it; publishResults stores the matches in matchedApps and
 * refreshes the adapter. A null or empty prefix gives an empty list, not every app.
 */
package com.teltenia.launcher;

import android.widget.Filter;

import com.teltenia.launcher.util.PinyinConverter;

import java.util.ArrayList;

class AppsSearchFilter extends Filter {
	final AppsSearchAdapter adapter;

	AppsSearchFilter(AppsSearchAdapter adapter, SearchTextWatcher2 aThis) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		// Initiate our results object
		FilterResults results = new FilterResults();
		ArrayList<AppInfo> dataset;
		ArrayList<AppInfo> values;
		String prefixString = null;
		if (prefix != null) {
			prefixString = prefix.toString();
		}
		// Without a prefix nothing matches
		if (prefixString == null || prefixString.length() == 0) {
			synchronized (adapter.searchView.lock) {
				dataset = new ArrayList<AppInfo>();
				results.values = dataset;
				results.count = dataset.size();
			}
		} else {
			prefixString = prefix.toString().toLowerCase();

			final ArrayList<AppInfo> items;
			synchronized (adapter.searchView.lock) {
				// Copying under the lock lets the loop below run unlocked while searchResults may
				// be replaced.
				items = new ArrayList<AppInfo>(adapter.searchView.searchResults);
			}
			final int count = items.size();

			values = new ArrayList<AppInfo>();
			try {
				AppInfo value;
				String valueText;
				for (int i = 0; i < count; i++) {
					value = items.get(i);
					valueText = value.title.toString().toLowerCase();

					String m_pinyin = PinyinConverter.getInstance()
							.toPinyin(valueText).toLowerCase();
					// The space-free title is matched with contains, so any inner run of the title
					// matches; every other form must start with the prefix.
					String noSpacePrefix = valueText.trim().replaceAll(" ", "");
					String noSpacePinyin = m_pinyin.trim().replaceAll(" ", "");

					// First match against the whole, non-splitted value

					if (valueText.startsWith(prefixString)
							|| m_pinyin.startsWith(prefixString)
							|| noSpacePrefix.contains(prefixString)
							|| noSpacePinyin.startsWith(prefixString)) {
						values.add(value);
					} else {
						final String[] words = valueText.split(" ");
						final String[] pinyins = m_pinyin.split(" ");
						// k first walks the title words, then continues into the pinyin words, and
						// the first word starting with the prefix adds the app once.
						final int wordCount = words.length + pinyins.length;

						// Then match each word, the title words first and the pinyin words after them
						boolean inserted = false;
						for (int k = 0; k < wordCount; k++) {
							if (k < words.length) {
								if (words[k].startsWith(prefixString)) {
									values.add(value);
									inserted = true;
									break;
								}
							} else {
								if (pinyins[k - words.length]
										.startsWith(prefixString)) {
									values.add(value);
									inserted = true;
									break;
								}
							}
						}
						
						if (!inserted) {
							// Head letters join the first letter of each pinyin syllable: "ab cd"
							// gives "ac", which a prefix of "ac" or "c" matches.
							String head = "";
							for (int j = 0, last = pinyins.length; j < last; j++) {
								if (pinyins[j].length() > 0) {
									head += pinyins[j].substring(0, 1);
								}
							}
							if (head.contains(prefixString)) {
								values.add(value);
							} else {
								// Drop the leading syllables one at a time and match the remainder
								for (int j = 0, last = pinyins.length - 1; j < last; j++) {
									int size = pinyins[j].length();
									if (size > 0) {
										noSpacePinyin = noSpacePinyin.substring(
												size, noSpacePinyin.length());
										if (noSpacePinyin.startsWith(prefixString)) {
											values.add(value);
											break;
										}
									}
								}
							}
						}

					}
				}
			} catch (Exception e) {
			}
			results.values = values;
			results.count = values.size();
		}

		return results;

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// A null values list becomes an empty one; a count of 0 invalidates the adapter instead of
		// reporting a change.
		adapter.searchView.matchedApps = (ArrayList<AppInfo>) results.values;
		if (adapter.searchView.matchedApps == null)
			adapter.searchView.matchedApps = new ArrayList<AppInfo>();
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
