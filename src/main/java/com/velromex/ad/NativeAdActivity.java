/*
 * Activity that loads one native ad and lays it out from named resources. onCreate starts the
 * request through loadAD with this activity as the listener; onADLoaded keeps the first response
 * in adItem, and showAD fills the views, reports exposure and wires clicks to the ad. When no ad
 * comes, onNoAD queues MSG_SHOW_INTER on MainActivity.mHandler so an interstitial is tried, then
 * closes. The close view finishes the activity at any time.
 */
package com.velromex.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.androidquery.AQuery;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

public class NativeAdActivity extends Activity implements NativeAdListener {
    private static final String TAG = "VIVOTAG";

    private VivoNativeAd mVivoNativeAd;
    private NativeResponse adItem;

    private Context mContext;

    private ViewGroup mAppDownloadAdView;
    private ViewGroup mWebSiteAdView;

    /**
     * UI加载广告容器对象
     */
   protected AQuery mAQuery;


    /**
     * Returns 0 when the named resource does not exist in this package.
     */
    private int getResourceId(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourceId("activity_native_ad", "layout"));

        mContext = this;

        mAppDownloadAdView = findViewById(getResources().getIdentifier("app_layout", "id",getPackageName()));
        mWebSiteAdView = findViewById(getResources().getIdentifier("website_ad_layout", "id",getPackageName()));

        // Bound to the activity, so id() lookups search its whole layout.
        mAQuery = new AQuery(this);
        loadAD();
        mAQuery.id(getResources().getIdentifier("close", "id", getPackageName())).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showAD() {
        // Nothing is shown while adItem is null; only types 1 and 2 fill the layout and report
        // exposure, and any other type only gets the background click.
        if (adItem != null) {
            if (adItem.getAdType() == 1) {
                mAQuery.id(getResourceId("app_icon_view", "id")).image(adItem.getIconUrl(), false, true);
                mAQuery.id(getResourceId("app_title_view", "id")).text(adItem.getTitle());
                mAQuery.id(getResourceId("app_desc_view", "id")).text(adItem.getDesc());
                mAQuery.id(getResourceId("app_bg", "id")).image(adItem.getImgUrl(), false, true);
                //调用该函数，Native广告才能正确的上报展示数据
                adItem.onExposured(mAppDownloadAdView);

                // For type 1 a click on the website layout is reported to the ad.
                mAQuery.id(getResourceId("website_ad_layout", "id")).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adItem.onClicked(v);
                    }
                });
            } else if (adItem.getAdType() == 2) {
                mAQuery.id(getResourceId("app_icon_view", "id")).image(adItem.getIconUrl(), false, true);
                mAQuery.id(getResourceId("app_title_view", "id")).text(adItem.getTitle());
                mAQuery.id(getResourceId("app_desc_view", "id")).text(adItem.getDesc());
                mAQuery.id(getResourceId("app_bg", "id")).image(adItem.getImgUrl(), false, true);

                Button installBtn = findViewById(getResourceId("install_btn", "id"));
                // Starts with the detail drawable; status 0 switches to the install drawable,
                // status 1 keeps detail, and any other status also keeps detail.
                Drawable drawable = getResources().getDrawable(getResourceId("bg_detail_btn", "drawable"));
                switch (adItem.getAPPStatus()) {
                    case 0:
                        drawable = getResources().getDrawable(getResourceId("bg_install_btn", "drawable"));
                        break;
                    case 1:
                        drawable = getResources().getDrawable(getResourceId("bg_detail_btn", "drawable"));
                        break;
                }
                installBtn.setBackgroundDrawable(drawable);
                //调用该函数，Native广告才能正确的上报展示数据
                adItem.onExposured(mAppDownloadAdView);
            }
            /**
             * 点击背景区域时上报广告点击
             */
            mAQuery.id(getResources().getIdentifier("bg", "id",getPackageName())).clicked(new View.OnClickListener() {
                // Background clicks are reported for every non-null adItem, whatever its type.
                @Override
                public void onClick(View v) {
                    adItem.onClicked(v);
                }
            });
        }

    }

    /**
     *
     * 加载广告
     */
    public void loadAD() {
        // Each call makes a new VivoNativeAd with this activity as the listener, using the id from
        // Constants.GetCurrentNativeId().
        NativeAdParams adParams = new NativeAdParams.Builder(Constants.GetCurrentNativeId())
                .build();
        mVivoNativeAd = new VivoNativeAd(NativeAdActivity.this,adParams,this);
        mVivoNativeAd.loadAd();
    }

    /**
     * 广告加载失败回调函数
     */
    @Override
    public void onNoAD(AdError error) {
        Log.i(TAG, "原生——onNoAD:"+error);
        //原生广告没有，尝试拉取插屏
        Message message = Message.obtain();
        // MainActivity's handler builds, loads and then shows the interstitial, and this activity
        // finishes right after queuing it.
        message.what = MainActivity.MSG_SHOW_INTER;
        MainActivity.mHandler.sendMessage(message);

        finish();
    }

    /**
     * 广告加载成功回调函数
     */
    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Only the first ad is used; a null or empty list just logs and leaves the activity open
        // with its close button.
        if (list!=null && list.size() > 0){
            adItem = list.get(0);
            showAD();
        } else {
            Log.i(TAG,"NOADReturn");
        }
    }
}
