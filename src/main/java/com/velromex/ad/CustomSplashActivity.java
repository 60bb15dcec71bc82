/*
 * Starts MainActivity as soon as it is created and finishes itself, so the back key from the game
 * never returns here.
 */
package com.velromex.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** 开屏页：直接进入游戏 */
public class CustomSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
