/*
 * Shows a "change of state" dialog with play and pause image buttons, and the dialog closes itself
 * after ten seconds. onStart starts a Timer whose task posts back through the handler to stop the
 * timer and dismiss the dialog. onStop and every button listener cancel that timer. Clicks reach
 * the outside through iEventDialog, which setiEventDialog must set before the dialog is shown;
 * otherwise clicks only stop the countdown.
 */
package com.ralvorio.mylibrary.DialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.ralvorio.mylibrary.R;

import java.util.Timer;
import java.util.TimerTask;

public class StateDialog extends DialogFragment {

    /**
     * Package-visible so that the separate listener classes can call it directly.
     */
    IEventDialogoSendFlag iEventDialog;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created when the fragment is constructed, so it posts to that thread's looper. This is how
     * the dismiss gets from the Timer thread back to the UI thread.
     */
    final Handler handler = new Handler();

    public void setiEventDialog(IEventDialogoSendFlag iEventDialog) {
        this.iEventDialog = iEventDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = inflater.inflate(R.layout.statedialogview, null);
        ImageButton BtnPlay = view.findViewById(R.id.BtnPlays);
        ImageButton BtnPause = view.findViewById(R.id.BtnPauses);
        if (BtnPlay!=null&&BtnPause!=null) {
            BtnPlay.setOnClickListener(new PositiveButtonListener(this));
            BtnPause.setOnClickListener(new NegativeButtonListener(this));

        }
        builder.setView(view);
        builder.setTitle("CAMBIO DE ESTADO").setIcon(R.drawable.ic_taxi_y);
        return builder.create();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Every start begins a fresh ten-second countdown, so a dialog that is stopped and shown
        // again gets the full time again.
        startTimer();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        stoptimertask();
    }

    public void startTimer() {
        timer = new Timer();
        initializeTimerTask(StateDialog.this);
        // The first run comes after 10000 ms. The posted runnable cancels the timer, so the 10000
        // ms repeat matters only if that post is delayed.
        timer.schedule(timerTask, 10000, 10000);
    }

    public void stoptimertask() {
        if (timer != null) {
            timer.cancel();
            // Setting the field to null makes repeat calls from onStop, the listeners and the task
            // harmless.
            timer = null;
        }
    }

    public void initializeTimerTask(final StateDialog d) {
        try {
            timerTask = new TimerTask() {
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            stoptimertask();
                            d.dismiss();
                        }
                    });
                }
            };
        } catch (Exception ignored) {}
    }
}
