// Stand-in for android-styled-dialogs 1.x (not served): the cancel listener of SimpleDialogFragment.
package eu.inmite.android.lib.dialogs;

public interface ISimpleDialogCancelListener {
    void onCancelled(int requestCode);
}
