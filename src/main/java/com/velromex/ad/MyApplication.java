/*
 * Application start-up that stores the application context in m_Context and reads
 * assets/config.json to fill Constants.ORDER_URL and Constants.NATIVE_ID before any activity uses
 * them.
 */
package com.velromex.ad;

import android.app.Application;
import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class MyApplication extends Application {
    public static Context m_Context;
    @Override
    public void onCreate() {
        super.onCreate();
        m_Context = this;
        JSONObject config = parseJSONWithJSONObject("config.json");
        Constants.ORDER_URL = JsonParser.getString(config, "orderUrl");
        Constants.NATIVE_ID = JsonParser.getString(config, "nativeId");
    }

    private JSONObject parseJSONWithJSONObject(String fileName) {
        StringBuilder jsonstrBuffer = new StringBuilder();
        // Lines are joined without separators, which JSON parsing tolerates; any read or parse
        // error prints the stack trace and returns null.
        try (InputStreamReader jsonStream = new InputStreamReader(getResources().getAssets().open(fileName));
             BufferedReader bf = new BufferedReader(jsonStream)) {
            String line;
            while ((line = bf.readLine()) != null) {
                jsonstrBuffer.append(line);
            }
            String jsonStr = jsonstrBuffer.toString();
            return new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
