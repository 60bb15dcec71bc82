/*
 * Timer task that, on the Timer's own thread, posts MSG_REFRESH_BANNER_POS to the activity's
 * banner handler so the view change runs on that handler's thread.
 */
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
        message.what = MainActivity.MSG_REFRESH_BANNER_POS;
        mainActivity.mBannerPosHandler.sendMessage(message);
    }
}
