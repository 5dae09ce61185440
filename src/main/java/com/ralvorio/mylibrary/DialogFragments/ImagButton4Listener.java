package com.ralvorio.mylibrary.DialogFragments;

import android.view.View;

/**
 * Handles a click on a StateDialog button. It cancels the dialog's auto-dismiss countdown, then
 * calls ImagButton4(null) on the registered callback if one is set.
 */
class ImagButton4Listener implements View.OnClickListener {
    final StateDialog stateDialog;

    ImagButton4Listener(final StateDialog stateDialog) {
        this.stateDialog=stateDialog;
    }

    @Override
    public void onClick(View v) {
        stateDialog.stoptimertask();
        if (stateDialog.iEventDialog != null)
            stateDialog.iEventDialog.ImagButton4(null);
    }
}
