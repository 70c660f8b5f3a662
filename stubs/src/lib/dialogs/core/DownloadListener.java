// Stand-in for the material-dialogs library's button callback: the dialog calls onPositive or
// onNegative when that button is pressed. The code names it DownloadListener.
package lib.dialogs.core;

public abstract class DownloadListener {

    public void onPositive(Dialog2 dialog) {
    }

    public void onNegative(Dialog2 dialog) {
    }
}
