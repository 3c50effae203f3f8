/*
 * Shows a full-screen dialog that cannot be cancelled, loads a given URL in a WebView with
 * JavaScript enabled, and calls the supplied callback when the accept button is pressed. A
 * progress bar stays visible until a page finishes loading or a link is followed. The class keeps
 * its own list of visited URLs in alsearched, and the back-key handler walks that list on newer
 * SDKs. Each call to showPrivacyPolicyDialog first dismisses any dialog it built earlier and then
 * builds a new one from scratch.
 */
package com.brabelor.privacypolicy;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.brabelor.fiftybengalirhymes.R;

import java.util.ArrayList;

public class PrivacyPolicyDialog {
    public static final String PRIVACY_POLICY = "PRIVACY_POLICY";
    public static String PRIVACY_URL = "";
    public Dialog privacyPolicyDialog;
    public ProgressDialog progressDialog;
    /**
     * History of loaded URLs, oldest first. It lives as long as this object, so every call to
     * showPrivacyPolicyDialog appends to the same list.
     */
    ArrayList<String> alsearched = new ArrayList<String>();
    public Context mContext;
    public OnAcceptClick onAcceptClick;
    Activity activity;

    public PrivacyPolicyDialog(Context context, Activity activity, OnAcceptClick onAcceptClick) {
        mContext = context;
        this.activity=activity;
        this.onAcceptClick = onAcceptClick;
    }

    /**
     * Dismisses and drops the progress dialog only while it is showing. Any exception is printed
     * and swallowed, so callers never see it.
     */
    private void hideProgressDialog() {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A progress dialog that is already showing is dismissed before a new one replaces the field,
     * so only the newest stays on screen.
     */
    private void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog has been built yet or it is already dismissed.
     */
    public void hidePrivayPolicyDialog() {
        if (privacyPolicyDialog != null && privacyPolicyDialog.isShowing())

            privacyPolicyDialog.dismiss();
    }
    public void showPrivacyPolicyDialog(String url) {



        hidePrivayPolicyDialog();

       // The starting URL is the base of the back history. With only this entry in the list, the
       // size check in the key handler lets no back navigation happen.
       alsearched.add(url);



        View v = View.inflate(mContext, R.layout.dialog_privacy_policy_google,
                null);
        privacyPolicyDialog = new Dialog(mContext,
                android.R.style.Theme_Translucent_NoTitleBar);
        privacyPolicyDialog.setContentView(v);
        privacyPolicyDialog.setCancelable(false);
        privacyPolicyDialog.setCanceledOnTouchOutside(false);

        final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.dialog_pb_wait);
        progressBar.setVisibility(View.VISIBLE);


        final WebView wvPolicy = (WebView) v.findViewById(R.id.dialog_wv_privacy);
        Button btnAccept = (Button) v.findViewById(R.id.dialog_btn_accept);


        wvPolicy.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
            }


            @Override
            public void onPageFinished(WebView view, String url) {

                progressBar.setVisibility(View.GONE);


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {

                // Links whose URL contains "intro" still load but are not recorded, so stepping
                // back skips them.
                if(!url.contains("intro")) {
                    alsearched.add(url);
                }


                progressBar.setVisibility(View.GONE);


                // Loading the URL in the same view and returning true keeps navigation inside the
                // dialog's WebView.
                view.loadUrl(url);

                return true;
            }
        });



        wvPolicy.setWebChromeClient(new WebChromeClient());

        wvPolicy.loadUrl(url);
        btnAccept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already gone.
                hidePrivayPolicyDialog();
                onAcceptClick.onAcceptClicked();
            }
        });

        wvPolicy.getSettings().setJavaScriptEnabled(true);

        privacyPolicyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Newer versions step back through the recorded URL history instead of the WebView's own
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        // Example: with history [A, B, C], back loads B and removes C, leaving [A,
                        // B]. Because the bar is made visible here and hidden again in
                        // onPageFinished, further presses are ignored until B finishes loading.
                        if (progressBar.getVisibility()!=View.VISIBLE && alsearched.size()>1) {

                            progressBar.setVisibility(View.VISIBLE);

                            wvPolicy.loadUrl(alsearched.get(alsearched.size()-2));

                            alsearched.remove(alsearched.size()-1);
                            return true;
                        }
                    }else{
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvPolicy.canGoBack()) {

                            wvPolicy.goBack();
                        }
                    }
                    // The back key is consumed even when there is nowhere to go back to, so back
                    // never closes this dialog.
                    return true;
                }
                // All other keys go on to the default handling.
                return false;
            }
        });
        privacyPolicyDialog.show();

    }
}
