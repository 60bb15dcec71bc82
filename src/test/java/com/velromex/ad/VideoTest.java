/*
 * Checks the rewarded video path. A served video gives exactly one reward message to the game. An
 * empty inventory makes the game hear the failure during startGame, before any show call.
 */
package com.velromex.ad;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VideoTest extends GameTestBase {
    @Test
    public void showVideoAdRewardsTheGameAndLoadsTheNextVideo() throws Exception {
        startGame();
        MainActivity.showVideoAd();
        idleUntil(() -> !unityMessages().isEmpty());
        assertEquals(singletonList("sdkManager.VideoSuccessCallBack(回调奖励)"), unityMessages());
        // Two success lines are expected: the load at start-up and the reload after the reward.
        assertEquals(2, logs(Constants.TAG).stream().filter("广告请求成功"::equals).count());
    }

    @Test
    public void noVideoForThePositionTellsTheGame() throws Exception {
        useInventory("{}");
        startGame();
        assertEquals(singletonList("sdkManager.VideoFailourCallBack(视频加载失败)"), unityMessages());
    }

}
