/*
 * Hosts the driver screen. onCreate inflates the layout, installs the toolbar and keeps the
 * Asotaxis application object. onStart then puts a TaxistasActivityFragment into the
 * Contentfragment container only when that container is empty, and records a screen view. If
 * either step throws, the code shows a LoginFragment in the same container instead.
 */
package com.ralvorio.mylibrary.Activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ralvorio.mylibrary.Asotaxis;
import com.ralvorio.mylibrary.Fragments.LoginFragment;
import com.ralvorio.mylibrary.Fragments.TaxistasActivityFragment;
import com.ralvorio.mylibrary.R;

public class TaxistasActivity extends AppCompatActivity{

    private Asotaxis App;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_taxistas);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // If an earlier line throws, App stays null. The trackScreenView call in onStart then
            // throws as well, and the user ends up on the login screen.
            App = ((Asotaxis) getApplication());
        }
        catch (Exception e){
            LoginFragment mLoginFragment = LoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.Contentfragment, mLoginFragment).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The empty check stops onStart from replacing a fragment already there, such as the
            // login screen from the onCreate fallback or a fragment restored after recreation.
            if (getSupportFragmentManager().findFragmentById(R.id.Contentfragment) == null) {
                TaxistasActivityFragment mTaxistasActivityFragment = TaxistasActivityFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.Contentfragment, mTaxistasActivityFragment).commit();
            }
            App.trackScreenView("Lectura del Pase");
        }
        catch (Exception e){
            // Any failure here, including a null App, shows the login screen.
            LoginFragment mLoginFragment = LoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.Contentfragment, mLoginFragment).commit();
        }
    }
}
