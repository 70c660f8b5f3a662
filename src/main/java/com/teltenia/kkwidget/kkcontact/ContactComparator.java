/*
 * Orders contacts by display name, using the default locale's Collator on trimmed names. When
 * collation calls two names equal, plain String ordering of the untrimmed names breaks the tie, so
 * names that are equal after trimming still get a fixed order.
 */
package com.teltenia.kkwidget.kkcontact;

import java.text.Collator;
import java.util.Comparator;

class ContactComparator implements Comparator {
    ContactComparator(ContactsSelectActivity activity) {
    }

    public int compare(Object o1, Object o2) {
        ContactItem c1 = (ContactItem) o1;
        ContactItem c2 = (ContactItem) o2;

        Collator collator = Collator.getInstance();
        int value = collator.compare(c1.getDisplayName().trim(), c2.getDisplayName().trim());
        if (value == 0) {
            return c1.getDisplayName().compareTo(c2.getDisplayName());
        } else {
            return value;
        }
    }
}
