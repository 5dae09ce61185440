/*
 * Chooses, each time its view is created, between showing the saved driver and moving to login. It
 * reads the driver through the Asotaxis app's DatosDriver and then either fills the two TextViews
 * or replaces the Contentfragment container with a LoginFragment. A JSON error is passed to
 * trackException and goes no further.
 */
package com.ralvorio.mylibrary.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvorio.mylibrary.Asotaxis;
import com.ralvorio.mylibrary.R;

import org.json.JSONException;
import org.json.JSONObject;

/** The main screen: the saved driver's Nit and name, or the login screen when no driver is saved. */
public class TaxistasActivityFragment extends BaseFragment {

    public TaxistasActivityFragment() {
    }

    public static TaxistasActivityFragment newInstance() {
        return new TaxistasActivityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taxistas, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set here because the fragment is attached by now, so getActivity() is not null;
        // BaseFragment leaves App unset.
        App = ((Asotaxis) getActivity().getApplication());
        try {
            JSONObject driver = App.d.getDatosDriver();
            if (driver == null) {
                LoginFragment mLoginFragment = LoginFragment.newInstance();
                // commit() only schedules the swap, so the rest of this method still runs on this
                // fragment's view.
                getFragmentManager().beginTransaction().replace(R.id.Contentfragment, mLoginFragment).commit();
            } else {
                ((TextView) view.findViewById(R.id.TxtNit)).setText(driver.getString("Nit"));
                ((TextView) view.findViewById(R.id.TxtName)).setText(driver.getString("Nam"));
            }
        } catch (JSONException e) {
            // A saved driver without Nit or Nam makes getString throw and ends up here: the views
            // keep their layout text and no login screen is opened.
            App.trackException(e);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
