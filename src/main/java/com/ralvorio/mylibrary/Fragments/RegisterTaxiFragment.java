/*
 * The arguments bundle carries Nit and name from newInstance to onViewCreated, which copies them
 * into the layout's two EditTexts. Android restores a fragment's arguments when it recreates the
 * fragment, so the values survive that where constructor fields would not.
 */
package com.ralvorio.mylibrary.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvorio.mylibrary.R;

/** The driver's registration screen: editable Nit and name, filled from the arguments. */
public class RegisterTaxiFragment extends BaseFragment {

    private static final String ARG_NIT = "Nit";
    private static final String ARG_NAME = "Name";

    /**
     * Android recreates fragments through this empty constructor, which is why the data travels in
     * the arguments instead.
     */
    public RegisterTaxiFragment() {
    }

    // Every caller passes null as the third argument; isNew comes with null Nit and Name, which leave the fields empty.
    public static RegisterTaxiFragment newInstance(String Nit, String Name, String third, boolean isNew) {
        RegisterTaxiFragment fragment = new RegisterTaxiFragment();
        Bundle args = new Bundle();
        // A null Nit or Name is stored as null and later shows as empty text, because
        // TextView.setText(null) displays an empty string.
        args.putString(ARG_NIT, Nit);
        args.putString(ARG_NAME, Name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_taxi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((EditText) view.findViewById(R.id.TxtNit)).setText(getArguments().getString(ARG_NIT));
        ((EditText) view.findViewById(R.id.TxtName)).setText(getArguments().getString(ARG_NAME));
        super.onViewCreated(view, savedInstanceState);
    }
}
