package com.ralvorio.mylibrary.DialogFragments;

import android.view.View;

/**
 * StateDialog attaches this to its pause button. A click cancels the auto-dismiss countdown, then
 * calls NegativeButton(null) on the registered callback if one is set.
 */
class NegativeButtonListener implements View.OnClickListener {
    final StateDialog stateDialog;

    NegativeButtonListener(final StateDialog stateDialog) {
        this.stateDialog=stateDialog;
    }

    @Override
    public void onClick(View v) {
        stateDialog.stoptimertask();
        if (stateDialog.iEventDialog != null)
            stateDialog.iEventDialog.NegativeButton(null);
    }
}
