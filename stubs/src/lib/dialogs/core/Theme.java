// Stand-in for the material-dialogs library's Theme (light or dark dialog), used by DialogBuilder.
package lib.dialogs.core;

public enum Theme {
    LIGHT,
    DARK
}
