/*
 * Robolectric tests that take TaxistasActivity through setup() (create, start, resume, visible).
 * They check the toolbar, the floating button and the screen log, and which content is shown
 * depending on whether a driver was saved beforehand.
 */
package com.ralvorio.mylibrary.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ralvorio.mylibrary.Asotaxis;
import com.ralvorio.mylibrary.Fragments.LoginFragment;
import com.ralvorio.mylibrary.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app's start: TaxistasActivity launched as Android launches it. */
@RunWith(RobolectricTestRunner.class)
public class TaxistasActivityTest {

    @Test
    public void startSetsToolbarAsActionBarAndTracksTheScreen() {
        // The same setup() call is repeated in each test because every test needs its own
        // activity.
        TaxistasActivity activity = Robolectric.buildActivity(TaxistasActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof Asotaxis);
        assertNotNull(activity.getSupportActionBar());
        assertEquals("Bicitaxis", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertNotNull(activity.findViewById(R.id.fabMain));
        // trackScreenView logs "Screen: " plus the name at info level under the tag Asotaxis, and
        // ShadowLog keeps it, so this shows that the activity reported its screen.
        assertTrue(ShadowLog.getLogsForTag("Asotaxis").stream().anyMatch(log -> log.msg.contains("Lectura del Pase")));
    }

    @Test
    public void firstStartShowsTheLoginScreen() {
        TaxistasActivity activity = Robolectric.buildActivity(TaxistasActivity.class).setup().get();

        // No driver is saved at the start of this test, so TaxistasActivityFragment replaced
        // itself with LoginFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.Contentfragment) instanceof LoginFragment);
        assertNotNull(activity.findViewById(R.id.TxtPwd));
    }

    @Test
    public void startWithASavedDriverShowsItsNitAndName() throws Exception {
        ((Asotaxis) RuntimeEnvironment.getApplication()).d.setDatosDriver(new JSONObject("{\"Nit\": \"900123456\", \"Nam\": \"Pedro Pérez\"}"));

        // The driver is saved before the activity is built, so onViewCreated finds it. Its keys
        // must be Nit and Nam, the ones TaxistasActivityFragment reads.
        TaxistasActivity activity = Robolectric.buildActivity(TaxistasActivity.class).setup().get();

        assertEquals("900123456", ((TextView) activity.findViewById(R.id.TxtNit)).getText().toString());
        assertEquals("Pedro Pérez", ((TextView) activity.findViewById(R.id.TxtName)).getText().toString());
    }
}
