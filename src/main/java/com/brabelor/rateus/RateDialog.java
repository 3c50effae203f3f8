package com.brabelor.rateus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabelor.fiftybengalirhymes.SplashAct;

/**
 * Asks the user to rate the app in the store, to give feedback, or to be asked later.
 */
public class RateDialog extends Activity implements View.OnClickListener {

    /**
     * Without extras, as from the home screen, the app's own name is used and the feedback title
     * stays empty.
     */
    String strAppName, strFeedbackString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_dialog);

        strAppName = getIntent().getStringExtra("Appname");
        if (strAppName == null) {
            strAppName = getString(R.string.app_name);
        }
        strFeedbackString = getIntent().getStringExtra("FeedbackString");

        findViewById(R.id.btn_rate_now).setOnClickListener(this);
        findViewById(R.id.btn_feedback).setOnClickListener(this);
        findViewById(R.id.btn_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_rate_now) {
            SplashAct.openAppRating(this);
        } else if (v.getId() == R.id.btn_feedback) {
            Intent intent = new Intent(this, Feedback.class);
            intent.putExtra("Appname", strAppName);
            intent.putExtra("FeedbackString", strFeedbackString);
            startActivity(intent);
        }
        finish();
    }
}
