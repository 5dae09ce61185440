/*
 * Fields shared by the app's fragments; nothing here sets them, so each subclass must assign App
 * before use.
 */
package com.ralvorio.mylibrary.Fragments;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.ralvorio.mylibrary.Asotaxis;

public class BaseFragment extends Fragment {

    protected Asotaxis App;
    protected ProgressDialog mProgressDialog;
}
