/*
 * A plain holder of thirteen string fields, with no methods, checks or defaults; whatever fills it
 * decides their formats.
 */
package app.info;

/**
 * One feedback submission as the feedback screen sends it; public mutable fields, all null at start.
 */
public class FeedbackItem {
    public String uid;
    public String feedbackType;
    public String content;
    public String email;
    public String phoneModel;
    public String androidVersion;
    public String country;
    public String operator;
    public String image;
    public String screenshot;
    public String productName;
    public String productVersion;
    public String productVersionCode;
}
