/*
 * Keeps one comparator per SortField, the selected field (which starts as name), and a descending
 * flag. BaseFileComparator reads that flag to decide whether directories or files come first.
 * selectComparator switches the field by matching its enum name and returns the comparator for
 * that field, and getComparator returns the comparator for the current field.
 */
package app.filebrowser;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class FileSorter {
    boolean descending;
    private Comparator nameComparator;
    private Comparator sizeComparator;
    private Comparator dateComparator;
    private Comparator typeComparator;
    private SortField sortField;
    
    private HashMap comparators;
    
    public FileSorter() {
        this.comparators = new HashMap();
        this.nameComparator = new NameComparator(this);
        this.sizeComparator = new SizeComparator(this);
        this.dateComparator = new DateComparator(this);
        this.typeComparator = new TypeComparator(this);
        sortField = SortField.name;
        this.comparators.put(SortField.name, this.nameComparator);
        this.comparators.put(SortField.size, this.sizeComparator);
        this.comparators.put(SortField.date, this.dateComparator);
        this.comparators.put(SortField.type, this.typeComparator);
    }
    
    /**
     * Collapses a long difference to -1, 0 or 1 so comparators never cast it to int; for example,
     * a difference of 5000000000 gives 1 rather than a wrapped value.
     */
    int sign(long result) {
        return result > 0 ? 1 : (result < 0 ? -1 : 0);
    }
    
    public Comparator getComparator() {
        return (Comparator)comparators.get(sortField);
    }

    public Comparator selectComparator(String sortby) {
        Iterator iterator = comparators.keySet().iterator();
        while (iterator.hasNext()) {
            SortField field = (SortField)iterator.next();
            // Matching is exact, so an unknown name such as "Name" with a capital N leaves the
            // previous field selected and returns its comparator.
            if (field.toString().equals(sortby)) {
                sortField = field;
                break;
            }
        }
        return (Comparator)comparators.get(sortField);
    }
}
