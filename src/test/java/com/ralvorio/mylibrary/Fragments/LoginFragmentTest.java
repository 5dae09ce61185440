/*
 * End-to-end Robolectric tests of login. One server process runs for the whole class on a free
 * port, built from stubs/LoginServer.java with stubs/drivers.csv. Each test builds
 * TaxistasActivity and points UrlServerApi at that server. It then fills LoginFragment's fields,
 * clicks BtnLogin and idles the main looper until the result shows up as a new fragment or a
 * toast.
 */
package com.ralvorio.mylibrary.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvorio.mylibrary.Activitys.TaxistasActivity;
import com.ralvorio.mylibrary.Asotaxis;
import com.ralvorio.mylibrary.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Login and registration from the app's start, against the stand-in of stubs/LoginServer.java. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private static int port;
    private static Process server;
    private TaxistasActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server runs in the java launcher's single-file source mode, using this JVM's own
        // java.home. Its stdout, where it prints each request line, goes to target/LoginServer.log
        // so a test can read it later.
        port = freePort();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/LoginServer.java",
                String.valueOf(port), "stubs/drivers.csv").redirectOutput(new File("target/LoginServer.log")).start();
        // Polls by connecting, for up to 300 × 100 ms = 30 s; the first accepted connection means
        // the server is listening.
        for (int i = 0; i < 300; i++) {
            try (Socket ignored = new Socket("localhost", port)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("the stand-in server did not start");
    }

    @AfterClass
    public static void stopServer() {
        // destroy() ends the process so it does not outlive the test run.
        server.destroy();
    }

    @Before
    public void start() {
        // The URL is changed only after setup(), since Asotaxis.onCreate sets it from resources,
        // and it must change before any login click.
        activity = Robolectric.buildActivity(TaxistasActivity.class).setup().get();
        ((Asotaxis) activity.getApplication()).UrlServerApi = "http://localhost:" + port + "/api/";
    }

    @Test
    public void registeredDriverIsSavedAndShownForRegistration() throws Exception {
        // Expects drivers.csv to hold 900123456;clave123;Pedro Pérez. That name is then both saved
        // through DatosDriver and passed to RegisterTaxiFragment.
        login("900123456", "clave123");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.Contentfragment) instanceof RegisterTaxiFragment);

        assertEquals("Pedro Pérez", ((Asotaxis) activity.getApplication()).d.getDatosDriver().getString("Nam"));
        // TxtNit is an id in both the login and the registration layouts; after the replace only
        // the registration one is attached, so this reads its field.
        assertEquals("900123456", ((EditText) activity.findViewById(R.id.TxtNit)).getText().toString());
        assertEquals("Pedro Pérez", ((EditText) activity.findViewById(R.id.TxtName)).getText().toString());
        // Each logged request line is the method plus the URI, so the password's absence shows it
        // went in the POST body and not in the query string.
        String requestLines = new String(Files.readAllBytes(Paths.get("target/LoginServer.log")), StandardCharsets.UTF_8);
        assertTrue(requestLines.contains("POST /api/Drivers/LoginDriver"));
        assertFalse("the password stays out of the URL", requestLines.contains("clave123"));
    }

    @Test
    public void unknownUserWrongPasswordAndNoServerEachShowTheirToast() throws Exception {
        // User 123 has no line in the file, so the server answers Nit NoRegister. Then a known
        // user with a wrong password gets Nit null. Last, a free port with nothing listening makes
        // the connection fail.
        login("123", "clave123");
        waitForToast("El Usuario NO esta Registrado\nPorfavor Registrate\nCon el boton de Siguiente");
        login("900123456", "otra");
        waitForToast("El Usuario o Contraseña estan Errada");
        ((Asotaxis) activity.getApplication()).UrlServerApi = "http://localhost:" + freePort() + "/api/";
        login("900123456", "clave123");
        waitForToast("Error al validar los datos");
    }

    @Test
    public void fabOpensAnEmptyRegistration() {
        activity.findViewById(R.id.fabMain).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The trailing space is part of the expected Snackbar text.
        assertEquals("REGISTRA TUS DATOS ", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.Contentfragment) instanceof RegisterTaxiFragment);
        // The fab passes null Nit and Name, and setText(null) shows as an empty string.
        assertEquals("", ((EditText) activity.findViewById(R.id.TxtNit)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.TxtName)).getText().toString());
    }

    /**
     * Uses LoginFragment's fields, so it only works while the login screen is shown.
     */
    private void login(String nit, String pwd) {
        ((EditText) activity.findViewById(R.id.TxtNit)).setText(nit);
        ((EditText) activity.findViewById(R.id.TxtPwd)).setText(pwd);
        activity.findViewById(R.id.BtnLogin).performClick();
    }

    private void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Idles the main looper until LoginFragment's AsyncTask has shown its result, for 20 s at most. */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        // The condition is checked before each sleep, so a result already on screen costs no wait;
        // the final assert fails the test on timeout.
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.getAsBoolean());
    }

    /**
     * Port 0 lets the system choose a free port. The socket closes on return, so nothing listens
     * there, but the port is not reserved either.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
