/*
 * Orders icon names by string, except that two names both starting with "calendar_", "sunrise_" or
 * "today_" are compared by their trailing day number.
 */
package com.teltenia.launcher.desktop;

import java.util.Comparator;

class IconNameComparator implements Comparator {

	IconNameComparator(ChangeIconSelectActivity activity) {
	}

	@Override
	public int compare(Object o1, Object o2) {
		String s1 = (String) o1;
		String s2 = (String) o2;
		boolean isDate = false;
		if(s1.startsWith("calendar_")&&s2.startsWith("calendar_"))
			isDate = true;
		else if(s1.startsWith("sunrise_")&&s2.startsWith("sunrise_"))
			isDate = true; 
		else if(s1.startsWith("today_")&&s2.startsWith("today_")){
			isDate = true; 
		}
		// Day-numbered icons are ordered by their "_<day>" suffix.
		if(isDate){
			int date1 =0;
			int date2 =0;
			// Takes the first day from 1 to 31 that matches the suffix, so "calendar_2" vs
			// "calendar_10" gives 2 - 10 = -8, where string order would put "_10" first.
			for(int day = 1;day<=31;day++){
				if(s1.endsWith("_"+day)){
					date1 = day;
					break;
				}
			}
			for(int day = 1;day<=31;day++){
				if(s2.endsWith("_"+day)){
					date2 = day;
					break;
				}
			}
			// If either name has no day suffix, plain string order decides.
			if(date1!=0&&date2!=0)
				return date1-date2;
		}
		return s1.compareTo(s2);
	}
}
