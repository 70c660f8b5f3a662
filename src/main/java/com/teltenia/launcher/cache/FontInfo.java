/*
 * Describes one font by its package, app name, file name and path, and builds both its display
 * text and a semicolon-separated form.
 */
package com.teltenia.launcher.cache;

public class FontInfo {
    public String displayName = null;
    public String packageName = null;
    public String fontName = null;
    public String path = null;
    public String appName = null;
    public String fileName = null;

    public FontInfo(String pkgName, String fontName, String internalName, String appName,
                    String name) {
        this.packageName = pkgName;
        this.fontName = fontName;
        this.path = internalName;
        this.appName = appName;
        this.fileName = name;

        // appName and fileName are joined by two spaces, and either one is left out when null.
        // Example: appName Fonts with fileName a.ttf gives "Fonts  a.ttf".
        StringBuffer sb = new StringBuffer();
        if (this.appName != null) {
            sb.append(this.appName);
        }

        if (this.appName != null && this.fileName != null) {
            sb.append("  ");
        }

        if (this.fileName != null) {
            sb.append(this.fileName);
        }

        displayName = sb.toString();
    }

    public String toString() {
        return displayName;
    }

    /**
     * Yields appName;fileName;fontName;packageName;path; with fontName and its separator dropped
     * when null and a null appName left empty. Any other null appends the text null.
     */
    public String serialize() {
        StringBuffer buf = new StringBuffer();
        if (this.appName != null) {
            buf.append(this.appName);
        }
        buf.append(";");
        buf.append(fileName);
        if (fontName != null) {
            buf.append(";");
            buf.append(fontName);
        }
        buf.append(";").append(packageName);
        buf.append(";").append(path);
        buf.append(";");
        return buf.toString();
    }
}
