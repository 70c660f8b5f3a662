/*
 * Orders items of the same kind newest first by comparing modification times in reverse.
 */
package app.filebrowser;

class DateComparator extends BaseFileComparator {

    DateComparator(FileSorter fileSorter) {
        super(fileSorter, null);
    }

    @Override
    protected int compareItems(FileItem item1, FileItem item2) {
        return this.sorter.sign(item2.modified - item1.modified);
    }
}
