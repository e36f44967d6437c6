/*
 * Shows the tournament schedule as a web page inside the app. Building the view sets the toolbar
 * title and bottom-tab state over EventBus. It then loads the schedule page in a
 * JavaScript-enabled WebView. The WebView's client shows a loading dialog when a page starts. When
 * the page finishes, the client dismisses the dialog and injects a script that hides parts of the
 * page.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;

import org.greenrobot.eventbus.EventBus;

public class ScheduleFragment extends Fragment {

    /**
     * Holds the instance most recently created by newInstance. Nothing else in this class reads
     * it.
     */
    private static ScheduleFragment fragment;
    private WebView scheduleWebView;
    private Activity context;
    private Dialog progressDialog;

    public ScheduleFragment() {
        // Required empty public constructor
    }

    public static ScheduleFragment newInstance() {
        fragment = new ScheduleFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_schedule, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    private void initViews(ViewGroup rootView) {
        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle("T20 World Cup Schedule");
        EventBus.getDefault().post(toolbarText);
        ShowBottomTabs showBottomTabs = new ShowBottomTabs();
        showBottomTabs.setSection("Schedule");
        showBottomTabs.setShow(true);
        EventBus.getDefault().post(showBottomTabs);
        scheduleWebView = (WebView) rootView.findViewById(R.id.scheduleWebView);
        WebSettings webSettings = scheduleWebView.getSettings();
        // JavaScript must be enabled for the script injected in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);
        scheduleWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog(1);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showProgressDialog(2);
                // Hide the site's header and quick links inside the app
                scheduleWebView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('header')[0].style.display='none'; " +
                        "document.getElementsByClassName('quickLinks')[0].style.display='none'; " +
                        "})()");
            }
        });
        scheduleWebView.loadUrl("https://appserver.example/schedule");
    }

    private void showProgressDialog(int status){
        if (status == 1) {
            // A page start can arrive while an earlier loading dialog is still up. That dialog is
            // dismissed first, so a new one replaces it instead of stacking on top.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(context,R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        }else if (status == 2){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }
}
