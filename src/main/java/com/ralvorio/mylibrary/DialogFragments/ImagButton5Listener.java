package com.ralvorio.mylibrary.DialogFragments;

import android.view.View;

/**
 * Handles a click on a StateDialog button. It cancels the dialog's auto-dismiss countdown, then
 * calls ImagButton5(null) on the registered callback if one is set.
 */
class ImagButton5Listener implements View.OnClickListener {
    final StateDialog stateDialog;

    ImagButton5Listener(final StateDialog stateDialog) {
        this.stateDialog=stateDialog;
    }

    @Override
    public void onClick(View v) {
        stateDialog.stoptimertask();
        if (stateDialog.iEventDialog != null)
            stateDialog.iEventDialog.ImagButton5(null);
    }
}
