/*
 * Orders items of the same kind by extension, ignoring case, then by base name. So "b.jpg" comes
 * before "a.png", and "a.txt" comes before "b.txt".
 */
package app.filebrowser;

import com.battery.util.FileUtils;

class TypeComparator extends BaseFileComparator {

    TypeComparator(FileSorter fileSorter) {
        super(fileSorter, null);
    }

    @Override
    protected int compareItems(FileItem item1, FileItem item2) {
        int value = FileUtils.getExtension(item1.name).compareToIgnoreCase(FileUtils.getExtension(item2.name));
        if (value != 0) {
            return value;
        }
        return FileUtils.getBaseName(item1.name).compareToIgnoreCase(FileUtils.getBaseName(item2.name));
    }
}
