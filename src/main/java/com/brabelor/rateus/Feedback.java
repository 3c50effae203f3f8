/*
 * Activity that collects three star ratings, a priority and a free-text comment, then hands them
 * to an email app as plain text through ACTION_SEND. onCreate reads the app name and title from
 * the intent extras and then calls setUpViews, which binds the views and registers the listeners.
 * Rating listeners and the radio-button handler write into string fields. The submit handler reads
 * those fields at the moment of the click to build the message. A rating bar the user never
 * touches keeps its value of "0".
 */
package com.brabelor.rateus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

public class Feedback extends Activity implements View.OnClickListener {

    public static Typeface typeface;
    TextView txtvwSubtitleDesign, txtvwSubtitleContent, txtvwSubtitleTechnical, txtvwTitle;
    TextView txtvwDesign, txtvwContent, txtvwTechnical;
    /**
     * Each value holds the bar's rating as text, for example a rating of 3.5 is stored as "3.5".
     */
    String strRatedValueDesign = "0", strRatedValueContent = "0", strRatedValueTechnical = "0";
    RadioButton radiobtnHigh, radiobtnMedium, radiobtnLow;
    /**
     * The priority stays "Low" until a radio button is checked. The app name and title are
     * replaced in onCreate whenever extras are present.
     */
    String strPrioirty = "Low", strEmailId = "feedback@company.example", strAppName = "", strTitle = "";
    RatingBar ratingBarDesign, ratingBarContent, ratingBarTechnical;
    EditText edtxtComments;
    Button btnSubmit;
    ImageView imgvwBack;

    /**
     * Registers listeners rather than reading the values now. Each listener copies its bar's
     * current rating into the matching string field on every change.
     */
    private void getRatingValues() {

        ratingBarDesign.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                strRatedValueDesign = String.valueOf(ratingBar.getRating());
            }
        });

        ratingBarContent.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                strRatedValueContent = String.valueOf(ratingBar.getRating());
            }
        });

        ratingBarTechnical.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                strRatedValueTechnical = String.valueOf(ratingBar.getRating());
            }
        });
    }

    /**
     * Needs setContentView to have run first so findViewById can find the views. It also needs
     * strTitle to be set already, because the title text is applied here.
     */
    private void setUpViews() {

        ratingBarDesign = (RatingBar) findViewById(R.id.xratingBarDesign);
        ratingBarContent = (RatingBar) findViewById(R.id.xratingBarContent);
        ratingBarTechnical = (RatingBar) findViewById(R.id.xratingBarTechnical);
        txtvwSubtitleDesign = (TextView) findViewById(R.id.xtxtvwSubtitleDesign);
        txtvwSubtitleContent = (TextView) findViewById(R.id.xtxtvwSubtitleContent);
        txtvwSubtitleTechnical = (TextView) findViewById(R.id.xtxtvwSubtitleTechnical);
        txtvwDesign = (TextView) findViewById(R.id.xtxtvwDesign);
        txtvwContent = (TextView) findViewById(R.id.xtxtvwContent);
        txtvwTechnical = (TextView) findViewById(R.id.xtxtvwTechnical);
        txtvwTitle = (TextView) findViewById(R.id.xtxtvwTitle);
        txtvwTitle.setText(strTitle);
        imgvwBack = (ImageView) findViewById(R.id.ximgvwBack);

        edtxtComments = (EditText) findViewById(R.id.xedtxtComments);
        btnSubmit = (Button) findViewById(R.id.xbtnSubmit);
        getRatingValues();


        radiobtnHigh = (RadioButton) findViewById(R.id.xradiobtnHigh);
        radiobtnMedium = (RadioButton) findViewById(R.id.xradiobtnMedium);
        radiobtnLow = (RadioButton) findViewById(R.id.xradiobtnLow);

        radiobtnHigh.setOnClickListener(this);
        radiobtnMedium.setOnClickListener(this);
        radiobtnLow.setOnClickListener(this);




        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The analytics event is recorded before the email intent is built, so it counts
                // each click whether or not an email app is found.
                AnalyticsHelper.getInstance(Feedback.this).TrackEvent("Feedback", "Submit button clicked", "Feedback", null);
                // Example body with ratings 4.0, 0 and 5.0 and priority High: the lines read
                // "Design : 4.0 Stars", "Content : 0 Stars", "Technical : 5.0 Stars", followed by
                // "Priority : High" and the comment text.
                String strBody = "Share your experience \n 1. Design : " + strRatedValueDesign + " Stars \n 2. Content : "
                        + strRatedValueContent + " Stars \n 3. Technical : " + strRatedValueTechnical + " Stars\n \nPriority : " + strPrioirty + "\n \nComments : " + edtxtComments.getText().toString();
                try {
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{strEmailId});
                    // With app name X the subject becomes "Android : X Feedback". When no extras
                    // are present the name stays empty, which gives "Android :  Feedback".
                    email.putExtra(Intent.EXTRA_SUBJECT, "Android : " + strAppName + " Feedback");
                    email.setType("text/plain");
                    email.putExtra(Intent.EXTRA_TEXT, strBody);
                    // startActivity throws if no app handles ACTION_SEND; the user is then told so.
                    startActivity(email);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Feedback.this, "No app found to send the feedback.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Closes the activity without sending anything.
        imgvwBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * All three priority radio buttons are routed here.
     */
    @Override
    public void onClick(View v) {
        onRadioButtonClicked(v);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
                // Bundle.getString returns null for a missing key, so a bundle that lacks either
                // key sets that field to null.
                strAppName = extras.getString("Appname");
                strTitle = extras.getString("FeedbackString");
            }

        setUpViews();
    }

    /**
     * Enforces one choice by hand. When the clicked button is checked, the other two are cleared
     * and the priority text follows it. A click that leaves the button unchecked changes nothing.
     * The cast assumes v is always a RadioButton.
     */
    public void onRadioButtonClicked(View v) {
        boolean checked = ((RadioButton) v).isChecked();

        if (v.getId() == R.id.xradiobtnHigh) {
                if (checked) {
                    radiobtnLow.setChecked(false);
                    radiobtnMedium.setChecked(false);
                    strPrioirty = "High";
                }
        } else if (v.getId() == R.id.xradiobtnMedium) {
                if (checked) {
                    radiobtnLow.setChecked(false);
                    radiobtnHigh.setChecked(false);
                    strPrioirty = "Medium";
                }
        } else if (v.getId() == R.id.xradiobtnLow) {
                if (checked) {
                    radiobtnHigh.setChecked(false);
                    radiobtnMedium.setChecked(false);
                    strPrioirty = "Low";
                }
        }
    }
}
