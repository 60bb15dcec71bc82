package com.velromex.ad;

import android.os.Message;

import java.util.TimerTask;

class BannerRefreshTask extends TimerTask {
    final MainActivity mainActivity;
    BannerRefreshTask(MainActivity mA) { mainActivity = mA; }
    @Override
    public void run() {
        Message message = new Message();
        // 刷新横幅位置
        message.what = 1008;
        mainActivity.mHandler2.sendMessage(message);
    }
}
