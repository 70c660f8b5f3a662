package app.filebrowser;

/**
 * An interface to be implemented by the containing class of a FileBrowser
 */
public interface BrowserHost {
}
