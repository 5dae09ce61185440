/*
 * Driver login screen. onViewCreated sets the host activity's floating button to open an empty
 * RegisterTaxiFragment. It sets the login button to show a progress dialog and run ConsultDatos
 * with the typed user, the password and the device ID. ConsultDatos posts these to
 * Drivers/LoginDriver on a background thread. Back on the UI thread it closes the dialog, then
 * either shows a toast or stores the driver data in App.d and opens RegisterTaxiFragment with the
 * returned Nit and name. App and mProgressDialog are inherited fields shared by both steps.
 */
package com.ralvorio.mylibrary.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.ralvorio.mylibrary.Asotaxis;
import com.ralvorio.mylibrary.R;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LoginFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoginFragment extends BaseFragment {

    public LoginFragment() {
    }

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        // The bundle stays empty, since newInstance takes no parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must be set before the login click, which reads App.getIMEI(), and before ConsultDatos
        // uses App.UrlServerApi.
        App = ((Asotaxis) getActivity().getApplication());

        final EditText TxtNit = view.findViewById(R.id.TxtNit);
        final EditText TxtPwd = view.findViewById(R.id.TxtPwd);
        Button BtnLogin = view.findViewById(R.id.BtnLogin);
        // The button lives in the host activity's layout, not this fragment. Its icon and listener
        // are overwritten every time this view is created.
        FloatingActionButton fabRegisterTaxiFragment = getActivity().findViewById(R.id.fabMain);
        fabRegisterTaxiFragment.setBackgroundResource(R.mipmap.ic_tplay);
        fabRegisterTaxiFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "REGISTRA TUS DATOS ", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                // Null data with the flag true opens the registration form empty. The post-login
                // call in onPostExecute instead passes Nit and name with false.
                RegisterTaxiFragment mRegisterTaxiFragment = RegisterTaxiFragment.newInstance(null, null, null, true);
                getFragmentManager().beginTransaction().replace(R.id.Contentfragment, mRegisterTaxiFragment).commit();
            }
        });
        BtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the inherited field so that onPostExecute can dismiss it once the task
                // finishes.
                mProgressDialog = ProgressDialog.show(getActivity(), null, "CONSULTANDO...", true);
                RequestParams mparams = new RequestParams();
                mparams.put("user", TxtNit.getText().toString());
                mparams.put("pwd", TxtPwd.getText().toString());
                mparams.put("DeviceId",App.getIMEI());
                // A new task is made on each click, because an AsyncTask instance can run only
                // once.
                new ConsultDatos().execute(mparams);
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    public class ConsultDatos extends AsyncTask<RequestParams, Void, JSONObject> {
        /**
         * The response callbacks write this and doInBackground reads it once post returns. It
         * stays null when the request fails.
         */
        public JSONObject result;

        @Override
        protected JSONObject doInBackground(RequestParams... params) {
            try {
                // SyncHttpClient runs the request on the calling background thread and invokes the
                // handler before post returns, so result is final by the return below.
                SyncHttpClient aClient = new SyncHttpClient();
                aClient.post(getContext(), App.UrlServerApi + "Drivers/LoginDriver", params[0], new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Only a JSON object body reaches this overload. Other body shapes go to
                        // overloads not overridden here and leave result unchanged.
                        result = response;
                    }

                    @Override
                    public void onUserException(Throwable error) {
                        super.onUserException(error);
                        result = null;
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        result = null;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                App.trackException(e);
            }
            // Null means the request failed, threw, or gave no JSON object, and onPostExecute
            // handles all of these the same way.
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(JSONObject success) {
            try {
                mProgressDialog.dismiss();
                if (success == null) {
                    Toast.makeText(getContext(), "Error al validar los datos", Toast.LENGTH_SHORT).show();
                } else {
                    // getString throws if either key is missing, which goes to the catch below and
                    // shows the generic error toast.
                    String Nit = success.getString("Nit");
                    String Name = success.getString("Nam");
                    // The literal string "null" counts as no match and shows the wrong-credentials
                    // toast. A Nit of "NoRegister" asks the user to register, and any other value
                    // is a successful login.
                    if (Nit != null && !"null".equals(Nit)) {
                        if (Nit.equals("NoRegister")) {
                            Toast.makeText(getContext(), "El Usuario NO esta Registrado\n" +
                                    "Porfavor Registrate\n" +
                                    "Con el boton de Siguiente", Toast.LENGTH_SHORT).show();
                        } else {
                            // Saves the whole response for later screens before moving on.
                            App.d.setDatosDriver(success);
                            RegisterTaxiFragment mRegisterTaxiFragment = RegisterTaxiFragment.newInstance(Nit, Name, null, false);
                            getFragmentManager().beginTransaction().replace(R.id.Contentfragment, mRegisterTaxiFragment).commit();
                        }
                    } else {
                        Toast.makeText(getContext(), "El Usuario o Contrase\u00f1a estan Errada", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Also catches JSON key errors, so every failure shows the same message.
                Toast.makeText(getContext(), "Error al validar los datos", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            // Runs in place of onPostExecute when the task is cancelled.
            Toast.makeText(getContext(), "Error", Toast.LENGTH_LONG).show();
        }

        /**
         * Reads the device ID from the telephony service of the given context, which needs the
         * phone-state permission.
         */
        public String getIMEI(Context context) {
            TelephonyManager mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return mngr.getDeviceId();
        }

        public String fechaHoraActual() {
            // Formats the current time as year-month-day hours:minutes:seconds on a 24-hour clock,
            // using the default locale and time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
        }
    }
}
