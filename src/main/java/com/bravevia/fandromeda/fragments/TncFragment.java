/*
 * Shows the terms page by loading a bundled HTML file into a WebView when the view is created. It
 * needs no arguments.
 */
package com.bravevia.fandromeda.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bravevia.fandromeda.R;

public class TncFragment extends Fragment
{
	private WebView tncWebView;
	
	public static TncFragment newInstance()
	{
		TncFragment tncFragment = new TncFragment();
		return tncFragment;
	}
	
	@Override
	public
	@Nullable
	View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tnc, container, false);
		initViews(rootView);
		return rootView;
	}
	
	private void initViews(ViewGroup rootView)
	{
		tncWebView = (WebView) rootView.findViewById(R.id.tncWebView);
		tncWebView.loadUrl("file:///android_asset/tnc.html");	}
}
