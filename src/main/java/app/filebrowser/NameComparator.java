/*
 * Orders items of the same kind by name, ignoring case, so "apple" comes before "Banana".
 */
package app.filebrowser;

class NameComparator extends BaseFileComparator {

    NameComparator(FileSorter fileSorter) {
        super(fileSorter, null);
    }

    @Override
    protected int compareItems(FileItem item1, FileItem item2) {
        return item1.name.compareToIgnoreCase(item2.name);
    }
}
