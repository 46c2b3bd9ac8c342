/*
 * Connects an ActivityMain-owned Facebook share button to share content and result handling. The
 * constructor registers a result callback on the activity's button, and setShareContent later
 * gives that button a link share and enables it. Cancelled or failed shares show a long toast with
 * text from the share string array.
 */
package ru.fentevel.raven.social;

import android.net.Uri;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;

import ru.fentevel.raven.ActivityMain;
import ru.fentevel.raven.R;

/**
 * Функции для share через фейсбук
 */

public class FB_Functions {

    /**
     * Supplies resources, the share button and the callback manager, all read through this
     * reference.
     */
    private ActivityMain activity;
    CallbackManager callbackManager;

    ShareDialog shareDialog;
    ShareButton shareButton;

    public FB_Functions(ActivityMain activity) {
        this.activity = activity;
        shareDialog = new ShareDialog(activity);
        // Reads activity.fbCallbackManager and activity.fbShareButton, so the activity must set
        // both before this object is constructed.
        registerFBCallback();
    }

    public void setShareContent(String message) {
        // When link content can't be shown, nothing changes: the button keeps whatever content and
        // enabled state it had.
        if (ShareDialog.canShow(ShareLinkContent.class)) {

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(activity.getResources().getString(R.string.app_link)))
                    .setQuote(message)
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag("#iqtest").build())
                    .build();
            // The field is assigned only here, so it stays null until a call passes the canShow
            // check.
            shareButton = activity.fbShareButton;
            shareButton.setShareContent(linkContent);
            shareButton.setEnabled(true);
        }
    }

    private void registerFBCallback(){
        callbackManager = activity.fbCallbackManager;
        // Read once at registration; cancel uses entry 1 and error entry 2, so the array needs at
        // least three items.
        final String[] array = activity.getResources().getStringArray(R.array.array_share);

        activity.fbShareButton.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            // A successful share shows no message; the button stays disabled from then on.
            @Override
            public void onSuccess(Sharer.Result result) {
                activity.setFbBtnDisabled();
            }
            @Override
            public void onCancel() {
                Toast.makeText(activity, array[1], Toast.LENGTH_LONG).show();
            }
            @Override
            public void onError(FacebookException error) {
                Toast.makeText(activity, array[2], Toast.LENGTH_LONG).show();
            }
        });
    }
}
