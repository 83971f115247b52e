package com.message.status.chatting.pstr;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Tells the screen's handler, with message 121, that its banner has loaded.
 */
public class BannerAdListner extends AdListener {

    private Context mContext;
    private Handler mHandler;

    public BannerAdListner(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void onAdLoaded() {
        mHandler.sendEmptyMessage(121);
    }
}
