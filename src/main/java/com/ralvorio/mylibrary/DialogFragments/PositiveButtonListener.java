package com.ralvorio.mylibrary.DialogFragments;

import android.view.View;

/**
 * StateDialog attaches this to its play button. A click cancels the auto-dismiss countdown, then
 * calls PositiveButton(null) on the registered callback if one is set.
 */
class PositiveButtonListener implements View.OnClickListener {
    final StateDialog stateDialog;

    PositiveButtonListener(final StateDialog stateDialog) {
        this.stateDialog=stateDialog;
    }

    @Override
    public void onClick(View v) {
        stateDialog.stoptimertask();
        if (stateDialog.iEventDialog != null)
            stateDialog.iEventDialog.PositiveButton(null);
    }
}
