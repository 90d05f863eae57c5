/*
 * Callback pair for a two-choice prompt: one method per answer.
 */
package com.ixvidor.Interfaces;

public interface CallbackYesOrNo {
    void onYesClick();
    void onNoClick();
}
