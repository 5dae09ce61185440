/*
 * Robolectric tests of StateDialog's timer and button wiring. Each test starts from a dialog shown
 * over TaxistasActivity with a recording listener that appends callback names to calls. The
 * private timer field is read by reflection: non-null means the timer is running, and null means
 * it has stopped.
 */
package com.ralvorio.mylibrary.DialogFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.ralvorio.mylibrary.Activitys.TaxistasActivity;
import com.ralvorio.mylibrary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** StateDialog and its listener classes, shown as a caller shows it. */
@RunWith(RobolectricTestRunner.class)
public class StateDialogTest {

    /**
     * JUnit builds a new test instance for each test, so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();
    private final IEventDialogoSendFlag listener = new IEventDialogoSendFlag() {
        public void PositiveButton(DialogFragment dialog) { calls.add("PositiveButton"); }
        public void NegativeButton(DialogFragment dialog) { calls.add("NegativeButton"); }
        public void ImagButton4(DialogFragment dialog) { calls.add("ImagButton4"); }
        public void ImagButton5(DialogFragment dialog) { calls.add("ImagButton5"); }
    };
    private StateDialog stateDialog;

    @Before
    public void show() {
        TaxistasActivity activity = Robolectric.buildActivity(TaxistasActivity.class).setup().get();
        stateDialog = new StateDialog();
        stateDialog.setiEventDialog(listener);
        stateDialog.show(activity.getSupportFragmentManager(), "StateDialog");
        // show() commits a transaction that runs on the main looper; idling the looper creates the
        // dialog, so getDialog() is not null in the tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopTimer() {
        // Stops any timer a test left running, so that it does not keep going past the test.
        stateDialog.stoptimertask();
    }

    @Test
    public void playAndPauseStopTheTimerAndCallTheListener() {
        assertEquals("CAMBIO DE ESTADO", ((TextView) stateDialog.getDialog().findViewById(R.id.alertTitle)).getText().toString());
        assertNotNull(timer());

        stateDialog.getDialog().findViewById(R.id.BtnPlays).performClick();
        assertNull(timer());
        // The BtnPlays click stopped the timer, so it is restarted to check that BtnPauses also
        // stops a running one.
        stateDialog.startTimer();
        stateDialog.getDialog().findViewById(R.id.BtnPauses).performClick();

        assertNull(timer());
        assertEquals(Arrays.asList("PositiveButton", "NegativeButton"), calls);
        // A click calls the listener and stops the timer but does not close the dialog.
        assertTrue(stateDialog.getDialog().isShowing());
    }

    @Test
    public void withoutAListenerAClickOnlyStopsTheTimer() {
        stateDialog.setiEventDialog(null);
        // With a null listener the click must not throw and must still stop the timer.
        stateDialog.getDialog().findViewById(R.id.BtnPlays).performClick();

        assertNull(timer());
        assertTrue(stateDialog.getDialog().isShowing());
    }

    @Test
    public void withoutAChoiceItDismissesItselfAfterTenSeconds() throws InterruptedException {
        // Waits in real time for at most 150 × 100 ms = 15 s, idling the main looper after each
        // sleep so the dialog's own dismissal can run; the loop ends as soon as getDialog() is
        // null.
        for (int i = 0; i < 150 && stateDialog.getDialog() != null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(stateDialog.getDialog());
        assertNull(timer());
    }

    @Test
    public void eachListenerClassStopsTheTimerAndForwardsItsOwnCall() {
        for (View.OnClickListener buttonListener : new View.OnClickListener[] {new PositiveButtonListener(stateDialog),
                new NegativeButtonListener(stateDialog), new ImagButton4Listener(stateDialog), new ImagButton5Listener(stateDialog)}) {
            stateDialog.startTimer();
            // The view argument is null, so each listener must act only on the dialog given to its
            // constructor.
            buttonListener.onClick(null);
            assertNull(timer());
        }
        // The calls must appear in the same order as the listeners in the array.
        assertEquals(Arrays.asList("PositiveButton", "NegativeButton", "ImagButton4", "ImagButton5"), calls);
    }

    private Object timer() {
        return ReflectionHelpers.getField(stateDialog, "timer");
    }
}
