/*
 * Orders FileItems so that directories and files stay in separate groups, and hands any pair of
 * the same kind to the subclass's compareItems.
 */
package app.filebrowser;

import java.util.Comparator;

abstract class BaseFileComparator implements Comparator
{
    final FileSorter sorter;

    BaseFileComparator(FileSorter fileSorter, NameComparator nameComparator) {
        sorter = fileSorter;

    }

    @Override
    public int compare(Object obj, Object obj2) {
        FileItem item1 = (FileItem) obj;
        FileItem item2 = (FileItem) obj2;
        boolean is1Directory = item1.directory;
        boolean is2Directory = item2.directory;
        if (is1Directory == is2Directory) {
            return compareItems(item1, item2);
        }
        // In ascending order directories come before files, so a file compared with a directory
        // returns 1. When sorter.descending is set, files come first instead.
        if (sorter.descending) {
            if (is1Directory) {
                return 1;
            }
        } else {
            if (!is1Directory) {
                return 1;
            }
        }
        return -1;
    }

    protected abstract int compareItems(FileItem fileItem, FileItem fileItem2);

}
