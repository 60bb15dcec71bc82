/*
 * Unity host activity that links game calls to the ad and payment SDKs. Static entry points such
 * as showVideoAd, showInterAd, doPay and exitMyGame only queue a message on mHandler, whose
 * handleMessage runs the matching handle method, while showBannerAd posts runnables with
 * runOnUiThread. The bottom area tries a native ad first and falls back to a banner when none
 * loads, and a one-second timer keeps the banner container visible and on top. Static fields hold
 * the current activity, views and ad objects, so onCreate must run before any entry point is
 * called.
 */
package com.velromex.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.androidquery.AQuery;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
	/** 横幅广告位 */
	static VivoBannerAd mBannerAd;

	/** 原生广告位 */
	private static VivoNativeAd mNativeAd;

	/** 插屏广告位*/
	static VivoInterstitialAd mInterlAd;

	/** 视频广告源 **/
	static VivoVideoAd mVideoAD;

	/**当前Activity*/
	static Activity activity;

	/**main对象*/
	static MainActivity mainactivity;

	/**视频广告响应*/
	private static VideoAdResponse mVideoAdResponse;

	/**原生UI容器*/
	static ViewGroup mNativeAdView;

	/**Banner UI容器*/
	static ViewGroup mBannerContainer;

	/** 退出游戏 */
	private static final int MSG_EXIT_GAME = 1001;
	/** 支付 */
	private static final int MSG_DO_PAY = 1002;
	/** 插屏 */
	static final int MSG_SHOW_INTER = 1003;
	/** 视频 */
	private static final int MSG_SHOW_VIDEO = 1005;
	/** 原生 */
	private static final int MSG_SHOW_NATIVE = 1006;
	/** 原生开屏 */
	private static final int MSG_SHOW_NATIVESPLASH = 1007;
	/**视频播放对象*/
	private static ActivityBridge mActivityBridge;
	/** 支付信息*/
	static VivoPayInfo mVivoPayInfo;

	/** 原生UI容器广告加载参数*/
	protected static AQuery mNativeAQuery;

	/** SDK Handler*/
	static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Entry points only queue a code here, so the SDK work below runs later on this
			// handler's Looper thread rather than on the caller's thread.
			switch (msg.what) {
				case MSG_EXIT_GAME:
					handlerExitGame();
					break;
				case MSG_DO_PAY:
					// Payment requested through doPay always gets type 1, so the order response
					// takes the plain pay branch.
					handlerDoPay(1);
					break;
				case MSG_SHOW_VIDEO:
					handleShowVideoAd();
					break;
				case MSG_SHOW_INTER:
					handleShowIntersAd();
					break;
				case MSG_SHOW_NATIVE://展示原生广告
					MainActivity.handleShowNativeAd();
					break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		// The back key goes through the same queued exit path as exitMyGame, which shows the SDK
		// exit dialog instead of finishing the activity.
		exitMyGame();
	}

	/** 保持横幅显示在游戏画面之上 */
	public void handlerBannerPosShow() {
		// Called once a second through mBannerPosHandler; bringToFront moves the container above
		// its siblings in the content frame, including the native view that was added after it.
		mBannerContainer.setVisibility(View.VISIBLE);
		mBannerContainer.bringToFront();
	}

	protected void onCreate(Bundle outState) {
		super.onCreate(outState);
		// The static entry points reach the activity only through these two fields, so they must
		// be set before any of them runs.
		activity = this;
		mainactivity = this;
		// The banner container is added first and the native view second, both full width and
		// pinned to the bottom.
		mBannerContainer = new FrameLayout(this);
		addContentView(mBannerContainer, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// The view is inflated with a null root, so its size comes from the LayoutParams passed to
		// addContentView; it stays INVISIBLE until an ad is shown.
		mNativeAdView = (ViewGroup) getLayoutInflater().inflate(getResourceId("native_banner_ad", "layout"), null);
		mNativeAdView.setVisibility(View.INVISIBLE);
		addContentView(mNativeAdView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mNativeAQuery = new AQuery(mNativeAdView);
		// Only the rewarded video is preloaded at startup; the native ad and the banner load when
		// showBannerAd(true) is called.
		rigister();
	}


	/**
	 * 获取资源
	 * @param name
	 * @param type
	 * @return
	 */
	public int getResourceId(String name, String type) {
		// Looks up a resource by name in this package; getIdentifier returns 0 when no resource
		// with that name and type exists.
		return this.getResources().getIdentifier(name, type, this.getPackageName());
	}

	void rigisterNative() {
		// Each call builds a new native request; nativelintener either shows the first ad or falls
		// back to the banner.
		mNativeAd = new VivoNativeAd(this, new NativeAdParams.Builder(Constants.GetCurrentNativeId()).build(), nativelintener);
		mNativeAd.loadAd();
	}

	/**
	 * 注册游戏自带内联广告看视频
	 */
	public void rigister() {
		loadVideo();
	}

	/**
	 * 原生广告加载的回调函数
	 */
	NativeAdListener nativelintener = new NativeAdListener() {
		@Override
		public void onADLoaded(List<NativeResponse> nativeResponses) {
			//有广告则展示原生广告，否则改用横幅
			if (nativeResponses!=null && nativeResponses.size()>0){
				mINativeAdData = nativeResponses.get(0);
				showNativeAd();
			}else{
				Log.i(Constants.TAG, "vivo Banner 显示加载 无AD返回");
				rigisterBanner();
			}
		}

		/**
		 * 广告加载失败的回调函数
		 */
		@Override
		public void onNoAD(AdError error) {
			rigisterBanner();
		}
	};
	/**
	 * 展示原生广告
	 */
	public void showNativeAd(){
		// Requires mINativeAdData to be set first; image(url, false, true) skips AQuery's memory
		// cache but keeps its file cache.
		mNativeAQuery.id(getResourceId("app_icon_view", "id")).image(mINativeAdData.getIconUrl(), false, true);
		mNativeAQuery.id(getResourceId("app_title_view", "id")).text(mINativeAdData.getTitle());
		mNativeAQuery.id(getResourceId("app_desc_view", "id")).text(mINativeAdData.getDesc());
		mNativeAQuery.id(getResourceId("app_bg", "id")).image(mINativeAdData.getImgUrl(), false, true);
		// The background and the install button both report a click to the SDK, while close and
		// hide only make the view invisible.
		mNativeAQuery.id(getResourceId("bg", "id")).clicked(new NativeAdClickListener(this));
		mNativeAQuery.id(getResourceId("install_btn", "id")).clicked(new NativeAdDownloadClickListener(this));
		mNativeAQuery.id(getResourceId("close", "id")).clicked(new CloseNativeAdClickListener(this));
		mNativeAQuery.id(getResourceId("hide", "id")).clicked(new HideNativeAdClickListener(this));
		// Exposure is reported on the container just before it is made visible.
		mINativeAdData.onExposured(mNativeAdView);
		mNativeAdView.setVisibility(View.VISIBLE);
	}

	/** 原生广告位 */
	NativeResponse mINativeAdData;

	/**
	 * 横幅位置刷新计时器
	 */
	public static Timer BannerPostimer;
	/**
	 * Created while the activity is constructed on the main thread, so handlerBannerPosShow runs
	 * where view changes are allowed, even though BannerRefreshTask fires on a Timer thread.
	 */
	public Handler mBannerPosHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REFRESH_BANNER_POS:
					handlerBannerPosShow();
					break;
			}
		}
	};
	/** 刷新横幅位置 */
	static final int MSG_REFRESH_BANNER_POS=1008;

	void rigisterBanner(){
		// A new banner object is made on each call; if it has no view yet, nothing is attached and
		// no refresh timer starts.
		mBannerAd = new VivoBannerAd(this, Constants.AD_BANNER, BannerAdListener);
		View adView = mBannerAd.getAdView();
		if (adView == null) {
			return;
		}
		// Old banner views are removed first so repeated calls do not stack banners in the
		// container.
		mBannerContainer.removeAllViews();
		mBannerContainer.addView(adView);
		// Any earlier timer is cancelled so that one refresh task runs; schedule(task, 0, 1000)
		// fires at once and then every 1000 ms, e.g. at 0, 1 and 2 seconds.
		if (BannerPostimer != null) {
			BannerPostimer.cancel();
		}
		BannerPostimer = new Timer();
		BannerPostimer.schedule(new BannerRefreshTask(this), 0, 1000);
	}
	/**
	 * Banner callbacks only log, and the native-or-banner choice is made in nativelintener.
	 */
	private IAdListener BannerAdListener = new IAdListener() {

		@Override
		public void onAdReady() {
			Log.e(Constants.TAG, "onAdReady");
		}

		@Override
		public void onAdShow() {
			Log.e(Constants.TAG, "onAdShow");
		}

		@Override
		public void onAdFailed(VivoAdError vivoAdError) {
			Log.e(Constants.TAG, "横幅reason: " + vivoAdError);
		}

		@Override
		public void onAdClick() {
			Log.e(Constants.TAG, "onAdClick");
		} 

		@Override
		public void onAdClosed() {
			Log.e(Constants.TAG, "onAdClosed");
		}
	};

	/** 1为普通支付，2、3为payNow支付 */
	static int mPayType = 1;

	/** 订单请求队列 */
	private static RequestQueue mRequestQueue;

	/**
	 * Handles the order server reply: respCode "200" builds VivoPayInfo from the returned
	 * accessKey and orderNumber and starts payment according to mPayType; any other code is logged
	 * and an order error toast is shown.
	 */
	private static Response.Listener<String> mResponseListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String s) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(s);
			} catch (JSONException ignored) {}
			if (JsonParser.getString(jsonObject, "respCode").equals("200")){
				mVivoPayInfo = new VivoPayInfo("打赏","打赏一元","100",
				JsonParser.getString(jsonObject, "accessKey"),
				Constants.APP_ID, JsonParser.getString(jsonObject, "orderNumber"),
				null);
				// Type 1 calls pay, while types 2 and 3 call payNow with 1 and 2 as the last
				// argument; any other value starts no payment.
				if (mPayType ==1){
				//  正常支付
				VivoUnionSDK.pay(activity,mVivoPayInfo,mVivoPayCallback);
				}else if (mPayType ==2){
				VivoUnionSDK.payNow(activity,mVivoPayInfo, mVivoPayCallback,1);
				}else if (mPayType ==3){
				VivoUnionSDK.payNow(activity,mVivoPayInfo, mVivoPayCallback,2);
				}
			} else {
				Log.d(Constants.TAG, JsonParser.getString(jsonObject, "respCode"));
				Toast.makeText(activity, "获取订单错误", Toast.LENGTH_LONG).show();
			}
		}
	};

	private static VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
		@Override
		public void onVivoPayResult(String transNo, boolean success, String msg) {
			// After a toast, the result goes to the Unity object sdkManager as PaySuccessCallBack
			// or PayFailourCallBack; transNo and msg are not forwarded.
			String sayMessage;
			if (success){
				Toast.makeText(activity,"支付成功",Toast.LENGTH_SHORT).show();
				sayMessage = "PaySuccessCallBack";
			}else {
				Toast.makeText(activity,"支付失败",Toast.LENGTH_SHORT).show();
				sayMessage = "PayFailourCallBack";
            }
			UnityPlayer.UnitySendMessage("sdkManager",sayMessage, "");
		}
	};

	/** 视频广告位 */
	void loadVideo(){
		// Replaces mVideoAD on each call; the loaded response arrives in onAdLoad and is kept for
		// handleShowVideoAd.
		mVideoAD = new VivoVideoAd(this, new VideoAdParams.Builder(Constants.AD_VIDEO).build(), videoListener);
		mVideoAD.loadAd();
	}

	/** 视频广告的回调函数*/
	static VideoAdListener videoListener = new VideoAdListener() {
		// The same listener is passed to show, so both load and playback callbacks land in this
		// object.
		@Override
		public void onAdLoad(VideoAdResponse adResponse) {
			Log.e(Constants.TAG, "广告请求成功");
			mVideoAdResponse = adResponse;
		}

		@Override
		public void onAdFailed(String msg) {
			Log.e(Constants.TAG, "广告请求失败"+msg);
			// Load failures and early closes both send VideoFailourCallBack, so the game treats
			// them alike.
			UnityPlayer.UnitySendMessage("sdkManager","VideoFailourCallBack", "视频加载失败");
		}

        @Override 
		public void onRequestLimit() {

		}

		@Override
		public void onNetError(String s) {

		}

		@Override
		public void onFrequency() {
			Log.e(Constants.TAG, "广告请求过于频繁");
			Toast.makeText(activity,"点击过于频繁,请稍后尝试",Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onVideoStart() {
		}

		@Override
		public void onVideoError(String msg) {

		}

		@Override
		public void onVideoCompletion() {
			Log.e(Constants.TAG, "Video_ 视频播放完成，奖励发放成功 ");
			// Only completion sends the reward message; onVideoClose reports failure instead.
			UnityPlayer.UnitySendMessage("sdkManager","VideoSuccessCallBack", "回调奖励");
		}

        @Override
		public void onVideoClose(int position) {
			Log.e(Constants.TAG, "视频播放被用户中断");
			UnityPlayer.UnitySendMessage("sdkManager","VideoFailourCallBack", "视频加载失败");
		}

		@Override 
		public void onVideoCloseAfterComplete() {
			// After a completed video is closed the next one is requested, and its onAdLoad swaps
			// in the new response.
			Log.e(Constants.TAG,"Video_ 视频播放完成点击关闭，奖励发放成功 ");
			//重新加载下一个视频
			mVideoAD.loadAd();
		}
	};
	/**调用视频广告位*/
	public static void showVideoAd(){
		// Called from game code; the real work runs later in handleShowVideoAd through mHandler.
		Message message = Message.obtain();
		message.what = MSG_SHOW_VIDEO;
		mHandler.sendMessage(message);
	}

	/**
	 * 展示视频广告
	 */
	private static void handleShowVideoAd(){
		// Returns without any callback to the game when no video has loaded yet.
		if(mVideoAdResponse==null){//广告尚未加载成功
			return;
		}
		// The bridge hands the SDK the current activity at show time.
		mActivityBridge = new ActivityBridge() {
			@Override
			public Activity getActivity() {
				return activity;
			}
		};
		if (null != mVideoAdResponse ){//视频加载完成
			mVideoAdResponse.show(activity, videoListener,mActivityBridge);
		}
	}

    /** 展示插屏广告*/
	public static void showInterAd(){
    	Message message = Message.obtain();
    	message.what = MSG_SHOW_INTER;
    	mHandler.sendMessage(message);
	}

	/** 插屏广告 */
	static private IAdListener InterAdListener = new IAdListener(){
		// The ad is shown as soon as it is ready, so each load started by handleShowIntersAd
		// displays without a separate show call.
		@Override
		public void onAdReady() {
			Log.i(Constants.TAG, "onAdReady");
			/** 展示广告*/
			if (null != mInterlAd) {
				mInterlAd.showAd();
			}
		}

		/** 广告展示后的回调函数*/
		@Override
		public void onAdShow() {
			Log.i(Constants.TAG, "onAdShow");
		}

		@Override
		public void onAdFailed(VivoAdError reason) {
			Log.i(Constants.TAG, "插屏"+"-Inter reason: " + reason);
		}

		@Override
		public void onAdClick() {
			Log.i(Constants.TAG, "onAdClick");
		}

		/** 广告关闭后的回调函数*/
		@Override
		public void onAdClosed() {
			Log.i(Constants.TAG, "onAdClosed");
		}
	};

	/** 展示插屏广告逻辑处理*/
	private static void handleShowIntersAd(){
		//使用构造pattern方式使用必须参数构造插屏广告。
		InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(Constants.AD_INTER);
		// A new interstitial is built and loaded for every request, and InterAdListener.onAdReady
		// shows it.
		mInterlAd = new VivoInterstitialAd(activity, builder.build(), InterAdListener);
		//加载广告，就绪后展示
		mInterlAd.load();
	}

	/** 打开原生广告页面*/
	private static void handleShowNativeAd(){
		// Opens NativeAdActivity, which loads its own native ad and falls back to an interstitial
		// when none comes.
		Intent intent = new Intent(activity, NativeAdActivity.class);
		activity.startActivity(intent);
	}

	/** 展示横幅广告*/
	public static void showBannerAd(boolean show){
		// true loads a native ad on the UI thread, which shows itself or falls back to the banner;
		// false hides the native view and stops the banner.
		if (show) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mainactivity.rigisterNative();
				}
			});
			return;
		}
		activity.runOnUiThread(new HideNativeAdRunnable());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The timer is cancelled before queued refresh messages are removed, so no tick
				// can make the container visible again after it is hidden.
				if (BannerPostimer != null) {
					BannerPostimer.cancel();
					BannerPostimer = null;
				}
				mainactivity.mBannerPosHandler.removeMessages(MSG_REFRESH_BANNER_POS);
				mBannerContainer.setVisibility(View.INVISIBLE);
			}
		});
	}

	/** 展示原生广告*/
	public static void showNativeAd(int type){
		Message message = Message.obtain();
		message.what = MSG_SHOW_NATIVE;
		mHandler.sendMessage(message);
	}

	/** 退出游戏*/
	public static void exitMyGame(){
		Message message = Message.obtain();
		message.what = MSG_EXIT_GAME;
		mHandler.sendMessage(message);
	}

	/** 退出游戏处理*/
	private static void handlerExitGame(){
		// Shows the SDK exit dialog; ExitCallback notifies Unity when the player confirms.
		VivoUnionSDK.exit(activity, new ExitCallback());
	}

	public static void doPay(){
		Log.e(Constants.TAG, "支付接口调用");
		Message message = Message.obtain();
		message.what = MSG_DO_PAY;
		mHandler.sendMessage(message);
	}

	/** 支付处理*/
	private static void handlerDoPay(int type){
		// mPayType is static and read later by mResponseListener, so it is set before the request
		// is queued.
		mPayType = type;
		HashMap<String, String> params = new HashMap<>();
		params.put("productName", "打赏");
		params.put("productDesc", "打赏一元");
		params.put("price", "100");
		params.put("appId", Constants.APP_ID);
		// One RequestQueue is created lazily and reused for every later order.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(activity);
		}
		// ParamsStringRequest returns params from getParams, so Volley sends them as the POST body
		// to Constants.ORDER_URL.
		mRequestQueue.add(new ParamsStringRequest(Request.Method.POST, Constants.ORDER_URL,
				mResponseListener, new ParamsErrorListener(), params));
	}
}
