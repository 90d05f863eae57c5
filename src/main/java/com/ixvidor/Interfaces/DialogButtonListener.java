/*
 * Listener with one method for each of a dialog's two buttons.
 */
package com.ixvidor.Interfaces;

public interface DialogButtonListener {
    void yesClick();
    void noClick();
}
