/*
 * Contract for a source that returns its full item list and, separately, the subset marked as
 * selected.
 */
package com.example.search;

import java.util.ArrayList;

public interface DataSource {
    ArrayList getItems();

    ArrayList getSelectedItems();
}
