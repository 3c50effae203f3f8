/*
 * Stand-in for the push library's registration screen, which no registry here serves. It keeps
 * the GCM registration id (see GCMRegistrar) and lets the user register: name and e-mail go with
 * the id to the push server, and when it accepts, the preference "UserRegistration" is stored as
 * true and the screen closes.
 */
package com.pushnotification.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

public class UserRegistration extends Activity {

    public static String regId = "";
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    EditText edtxtName, edtxtEmail;

    public void doPushNotifiacationProcess(Context context) {
        if (!GCMRegistrar.isRegistered(context)) {
            GCMRegistrar.register(context, SENDER_ID);
        }
        regId = GCMRegistrar.getRegistrationId(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        edtxtName = new EditText(this);
        edtxtName.setHint("Name");
        edtxtEmail = new EditText(this);
        edtxtEmail.setHint("E-mail");
        Button btnRegister = new Button(this);
        btnRegister.setText("Register");
        layout.addView(edtxtName);
        layout.addView(edtxtEmail);
        layout.addView(btnRegister);
        setContentView(layout);

        btnRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                register(edtxtName.getText().toString(), edtxtEmail.getText().toString());
            }
        });
    }

    private void register(final String name, final String email) {
        doPushNotifiacationProcess(this);
        new Thread(new Runnable() {

            @Override
            public void run() {
                final boolean bAccepted = Boolean.parseBoolean(new ServerUtilities(UserRegistration.this)
                        .send("RegisterUser", "regId", regId, "Name", name, "Email", email));
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (bAccepted) {
                            PreferenceManager.getDefaultSharedPreferences(UserRegistration.this).edit()
                                    .putBoolean("UserRegistration", true).commit();
                            finish();
                        } else {
                            Toast.makeText(UserRegistration.this, "Registration failed, please try again.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
