/*
 * Describes one pending icon by its file path, its category and a cached MediaStore id, where 0
 * means the id is not yet known.
 */
package app.filebrowser;

public class IconRequest {
    public FileCategory category;
    public long dbId;
    public String path;

}
