/*
 * Shows the privacy policy in a WebView: onCreateView inflates the layout, and initViews points
 * the WebView at an HTML page shipped in the app's assets.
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

public class PrivacyPolicyFragment extends Fragment
{
    //Views
    private WebView privacyPolicyWebView;

    public static PrivacyPolicyFragment newInstance()
    {
        PrivacyPolicyFragment fragment=new PrivacyPolicyFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView=(ViewGroup)inflater.inflate(R.layout.fragment_privacy_policy,container,false);
        initViews(rootView);

        return rootView;
    }

    private void initViews(ViewGroup root)
    {
        privacyPolicyWebView=(WebView)root.findViewById(R.id.privacyPolicyWebView);
        privacyPolicyWebView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
