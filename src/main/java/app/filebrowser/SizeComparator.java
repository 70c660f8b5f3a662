/*
 * Orders items of the same kind by size, smallest first, and uses sign so large differences are
 * not truncated.
 */
package app.filebrowser;

class SizeComparator extends BaseFileComparator {

    SizeComparator(FileSorter fileSorter) {
        super(fileSorter, null);
    }

    @Override
    protected int compareItems(FileItem item1, FileItem item2) {
        return this.sorter.sign(item1.size - item2.size);
    }
}
