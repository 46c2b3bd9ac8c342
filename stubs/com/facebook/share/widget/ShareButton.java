/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that is not rebuilt here:
 * a button that, once given its content, starts the platform's share (ACTION_SEND) with the
 * quote, the link and the hashtag, for a result under CallbackManager.SHARE_REQUEST_CODE that
 * reaches the callback registered here.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareButton extends Button {

    private ShareLinkContent content;

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Share");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
    }

    public void setShareContent(ShareLinkContent content) {
        this.content = content;
    }

    public void registerCallback(CallbackManager callbackManager,
                                 FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerShareCallback(callback);
    }

    private void share() {
        if (content == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content.getQuote() + "\n" + content.getContentUrl() + " "
                + content.getShareHashtag().getHashtag());
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((Activity) context).startActivityForResult(send, CallbackManager.SHARE_REQUEST_CODE);
    }
}
