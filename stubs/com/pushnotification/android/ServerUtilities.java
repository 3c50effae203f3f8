/*
 * Stand-in for the push library's server calls, which no registry here serves. It sends the
 * registration id, and the user's details, with the product code to the push server (the stand-in
 * server in standin/ on this machine) and returns its answer, "true" or "false".
 */
package com.pushnotification.android;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

public class ServerUtilities {

    static final String SERVER_URL = "http://push-backend.example:82/api/Wine/";
    static String strProductCode = "";

    Context context;

    public ServerUtilities(Context context) {
        this.context = context;
    }

    public void settingProductCode(String productCode) {
        strProductCode = productCode;
    }

    public String SendDataToServer(String regId) {
        return send("RegisterDevice", "regId", regId);
    }

    /**
     * Sends the call with the product code and the given name and value pairs. Any failure
     * answers "false".
     */
    String send(String call, String... namesAndValues) {
        try {
            StringBuilder url = new StringBuilder(SERVER_URL + call + "?ProductCode=" + URLEncoder.encode(strProductCode, "UTF-8"));
            for (int i = 0; i < namesAndValues.length; i += 2) {
                url.append('&').append(namesAndValues[i]).append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url.toString()).openStream()));
            String answer = reader.readLine();
            reader.close();
            return String.valueOf(Boolean.parseBoolean(answer));
        } catch (Exception e) {
            e.printStackTrace();
            return "false";
        }
    }
}
