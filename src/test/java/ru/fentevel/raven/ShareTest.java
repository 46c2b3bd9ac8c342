/*
 * Checks the share button on the result screen: the text it sends, the toast for each unsuccessful
 * outcome, and the button staying disabled after a successful share, even across a rotation. share
 * clicks the button and returns the ACTION_SEND intent it started for a result. That intent must
 * carry the Facebook SDK's share request code. The tests feed outcomes back through receiveResult.
 */
package ru.fentevel.raven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.CallbackManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppScreens {

    @org.junit.Test
    public void shareButtonSharesTheQuoteAndLink() throws Exception {
        // Age group 4 with all 60 right gives tableIQ[59], which equals that group's highest IQ,
        // 145.
        ActivityMain main = begin(1, 4).get();
        answer(main, 60);
        assertEquals("My IQ is 145.  \nFind out your IQ with the Raven matrices test.\n"
                + main.getString(R.string.app_link) + " #iqtest", share(main).getStringExtra(Intent.EXTRA_TEXT));

        main = begin(2, 1).get();
        answer(main, 20);
        // For a score, the text gives the count of right answers out of the test's 36 tasks.
        assertTrue(share(main).getStringExtra(Intent.EXTRA_TEXT).startsWith("My score is 20 of 36 points."));
    }

    @org.junit.Test
    public void cancelledOrFailedShareIsToldInAToast() throws Exception {
        ActivityMain main = begin(3, 1).get();
        answer(main, 3);
        String[] messages = main.getResources().getStringArray(R.array.array_share);
        // RESULT_CANCELED shows the second entry of array_share, and RESULT_FIRST_USER shows the
        // third. The button stays enabled after both.
        shadowOf(main).receiveResult(share(main), Activity.RESULT_CANCELED, null);
        assertEquals(messages[1], ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(share(main), Activity.RESULT_FIRST_USER, null);
        assertEquals(messages[2], ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.fb_share_button).isEnabled());
    }

    @org.junit.Test
    public void successfulShareDisablesTheButtonForGood() throws Exception {
        ActivityController<ActivityMain> controller = begin(3, 1);
        answer(controller.get(), 3);
        shadowOf(controller.get()).receiveResult(share(controller.get()), Activity.RESULT_OK, null);
        assertFalse(controller.get().findViewById(R.id.fb_share_button).isEnabled());
        RuntimeEnvironment.setQualifiers("+land");
        // After recreation in landscape, the share button is still disabled.
        assertFalse(controller.recreate().get().findViewById(R.id.fb_share_button).isEnabled());
    }

    /** Clicks the share button and gives the share that it started. */
    private static Intent share(ActivityMain main) {
        View button = main.findViewById(R.id.fb_share_button);
        button.performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CallbackManager.SHARE_REQUEST_CODE, started.requestCode);
        assertEquals(Intent.ACTION_SEND, started.intent.getAction());
        return started.intent;
    }
}
