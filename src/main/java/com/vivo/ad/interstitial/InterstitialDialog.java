/*
 * Builds the interstitial's whole view tree in code from an InterstitialParams and sends taps to
 * the given ClickListener with an area number, so the owner decides what a click does. Views are
 * stacked top to bottom in one white vertical LinearLayout, and each text line is made by addText.
 * Content is set once in the constructor, so changing the params afterwards does not change what
 * is shown.
 */
package com.vivo.ad.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInteraction;
import com.vivo.ad.view.AdClickableView;
import com.vivo.ad.view.ClickListener;

/**
 * The interstitial, built in code: a close control, the image, title and description, the ad mark,
 * and a download button for app ads. Click areas: 1 the image, 2 the button, 3 the ad mark.
 */
public class InterstitialDialog extends Dialog {
    public InterstitialDialog(Context context, AdInteraction interaction, final InterstitialParams params,
                              final ClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The close text only dismisses the dialog. It never goes through the listener, so a close
        // is not reported as a click.
        addText(root, "关闭").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView image = new ImageView(context);
        image.setImageBitmap(params.image);
        root.addView(image);
        // The image gets a listener only when landingClickable is set, and then reports area 1,
        // click type 1, not a download.
        if (params.landingClickable) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v, 1, 1, false);
                }
            });
        }
        addText(root, params.title);
        addText(root, params.description);
        TextView mark = addText(root, params.adMarkText);
        // The ad mark reports area 3 only when logoClickable is set.
        if (params.logoClickable) {
            mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v, 3, 1, false);
                }
            });
        }
        // The button appears for app or rpk ads. It is the only control that reports isDownload
        // true, with area 2.
        if (params.appAd || params.rpkAd) {
            AdClickableView button = new AdClickableView(context);
            button.setText("下载");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v, 2, 1, true);
                }
            });
            root.addView(button);
        }
        setContentView(root);
    }

    /**
     * Appends a black TextView at the bottom of root and returns it so the caller can attach a
     * listener. Null text shows as empty.
     */
    private TextView addText(LinearLayout root, String text) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.BLACK);
        view.setText(text);
        root.addView(view);
        return view;
    }
}
