/*
 * Callback that a StateDialog calls on a button press, one method per button; the tests tie
 * PositiveButton to BtnPlays and NegativeButton to BtnPauses.
 */
package com.ralvorio.mylibrary.DialogFragments;

import android.support.v4.app.DialogFragment;

/** What the caller of a StateDialog does with each of its buttons. */
public interface IEventDialogoSendFlag {

    void PositiveButton(DialogFragment dialog);

    void NegativeButton(DialogFragment dialog);

    void ImagButton4(DialogFragment dialog);

    void ImagButton5(DialogFragment dialog);
}
