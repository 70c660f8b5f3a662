/*
 * Orders widget entries so those of the current user come first, then by label using the locale's
 * collator, then by cell area, then by row span. Below API 17 every entry counts as another
 * user's, so only the later keys decide.
 */
package com.teltenia.launcher.widget;

import android.os.Build;

import com.teltenia.launcher.compat.UserCompat;
import com.teltenia.launcher.WidgetInfo;

import java.text.Collator;
import java.util.Comparator;

public class WidgetPreviewComparator implements Comparator
{
  private final UserCompat userHandle = UserCompat.myUser();
  private final Collator collator = Collator.getInstance();

  public WidgetPreviewComparator()
  {
  }

  public int compare(Object obj1, Object obj2)
  {
    int result = 1;
    WidgetInfo info1 = (WidgetInfo)obj1;
    WidgetInfo info2 = (WidgetInfo)obj2;
    int i;
    int j;
    int k;
    // i and j are 1 for another user's entry and 0 for the current user's; the XOR is 1 only when
    // they differ.
    if(Build.VERSION.SDK_INT < 17 || !userHandle.equals(info1.user))
      i = 1;
    else
      i = 0;
    if(Build.VERSION.SDK_INT < 17 || !userHandle.equals(info2.user))
      j = result;
    else
      j = 0;
    k = i ^ j;
    if (k != 0) {
      // items of the current user come first
      if (i == 0) {
        result = -1;
      }
    }
    else {
        // When labels are equal, the smaller area comes first, so 2x2 (area 4) comes before 4x2
        // (area 8). Between equal areas the fewer rows win, so 4x1 comes before 1x4.
        result = collator.compare(info1.label, info2.label);
        if (result == 0) {
            int area1 = info1.spanX * info1.spanY;
            int area2 = info2.spanX * info2.spanY;
            if (area1 == area2) {
                result = compareInts(info1.spanY, info2.spanY);
            } else {
                result = compareInts(area1, area2);
            }
        }
    }
    return result;
  }

  /**
   * Returns -1, 0 or 1 by comparison rather than subtraction, so large values cannot overflow.
   */
  private int compareInts(int i, int j)
  {
      int result = -1;
    if (i < j) {
    }else if (i == j) {
        result = 0;
    } else {
        result = 1;
    }
    return result;
  }
}
