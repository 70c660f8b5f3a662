/*
 * A Serializable description of one mode: an id, an image resource, a name and a description, plus
 * a checked flag and an attached ModeContentInfo. The no-argument constructor leaves everything at
 * its default until setters fill it in. The four-argument constructor sets the identity fields,
 * and setContent attaches the settings afterward.
 */
package app.screen.mode;

import java.io.Serializable;

public class ModeInfo implements Serializable {

    private int id;
    private int imageResId;
    private String modeName;
    private String modeDescription;
    private boolean checked;
    private ModeContentInfo content;

    /**
     * Leaves id and imageResId at 0, the strings and content null, and checked false.
     */
    public ModeInfo() {
    }

    /**
     * Content is not set here; setContent must be called to attach the settings.
     */
    public ModeInfo(int id, int imageResId, String modeName, String modeDescription) {
        this.id = id;
        this.imageResId = imageResId;
        this.modeName = modeName;
        this.modeDescription = modeDescription;
    }

    public ModeContentInfo getContent() {
        return content;
    }

    public void setContent(ModeContentInfo content) {
        this.content = content;
    }

    public void setModeName(String name) {
        this.modeName = name;
    }

    public int getId() {
        return id;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getModeDescription() {
        return modeDescription;
    }

    public String getModeName() {
        return modeName;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // content is printed through its own toString, or as "null" when it has not been set.
        sb.append("ModeInfo [id=").append(id).append(", imageResId=").append(imageResId).
                append(", modeName=").append(modeName).append(", modeDescription=").
                append(modeDescription).append(", isChecked=").append(checked).
                append(", content=").append(content).append("]");
        return sb.toString();
    }
}
