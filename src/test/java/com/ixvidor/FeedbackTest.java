/*
 * Drives the feedback form inside MainActivity under Robolectric. Each test starts Host, opens the
 * activity, chooses the feedback drawer item and waits until FeedbackFragment fills frame. Tests
 * pick a reason by clicking a view, fill the email and message fields and press submit. They judge
 * the result by the bodies in Host.backend.feedback(), the visible texts and the fragment left in
 * frame. Counts are taken before sending, so the checks hold however many bodies earlier tests
 * left.
 */
package com.ixvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvidor.NetworkUtility.Constant;
import com.ixvidor.UI.FAQFragment;
import com.ixvidor.UI.FeedbackFragment;
import com.ixvidor.UI.HomeFragment;
import com.ixvidor.UI.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
        activity = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        Host.waitFor("the form", () -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FeedbackFragment);
    }

    /**
     * Sets both fields and clicks submit; the reason must be chosen beforehand.
     */
    private void submit(String email, String message) throws Exception {
        ((EditText) activity.findViewById(R.id.edit_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edit_others)).setText(message);
        activity.findViewById(R.id.submit_button).performClick();
        Host.waitFor("the click", () -> true);
    }

    private String screen() {
        return Host.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void aValidFormReachesTheBackendAndHomeOpens() throws Exception {
        int sent = Host.backend.feedback().size();
        // This click chooses the reason that is sent as "Slow speed".
        activity.findViewById(R.id.slow_speed_text).performClick();
        submit("user@example.com", "slow at night");

        Host.waitFor("home", () -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertTrue(screen().contains("Thank you for your feedback"));
        assertEquals(sent + 1, Host.backend.feedback().size());
        // The body at the old size is the one this submit added; it is parsed as JSON and checked
        // field by field.
        JsonObject body = new JsonParser().parse(Host.backend.feedback().get(sent)).getAsJsonObject();
        assertEquals("user@example.com", body.get("email").getAsString());
        assertEquals("Slow speed", body.get("reason").getAsString());
        assertEquals("slow at night", body.get("message").getAsString());
    }

    @Test
    public void aFailedSendLeavesTheFormToTryAgain() throws Exception {
        int sent = Host.backend.feedback().size();
        activity.findViewById(R.id.slow_speed_text).performClick();
        // Sends to Host.deadUrl(), so this attempt fails; a chosen reason with an empty message
        // still counts as a complete form.
        Constant.BASE_URL = Host.deadUrl();
        submit("user@example.com", "");
        Host.waitFor("the form again", () -> activity.findViewById(R.id.submit_button).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.submit_button).isEnabled()
                && activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        // The retry reuses the fields left in the form, with no new input.
        Constant.BASE_URL = Host.backend.baseUrl();
        activity.findViewById(R.id.submit_button).performClick();
        Host.waitFor("home", () -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertEquals(sent + 1, Host.backend.feedback().size());
    }

    @Test
    public void leavingWhileItSendsIsSafe() throws Exception {
        activity.findViewById(R.id.slow_speed_text).performClick();
        ((EditText) activity.findViewById(R.id.edit_email)).setText("user@example.com");
        // Leaves for the FAQ while the send is still out; executePendingTransactions makes the
        // switch happen now.
        activity.findViewById(R.id.submit_button).performClick();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_faq, 0);
        activity.getSupportFragmentManager().executePendingTransactions();

        // About two seconds lets the answer arrive after the form is gone, and it must not move
        // the screen back to Home.
        long end = System.currentTimeMillis() + 2000;
        Host.waitFor("the answer's time", () -> System.currentTimeMillis() > end);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FAQFragment);
    }

    @Test
    public void anIncompleteFormOrABadEmailIsNotSent() throws Exception {
        int sent = Host.backend.feedback().size();
        // No reason and no message, so the form is rejected before sending.
        submit("user@example.com", "");
        assertTrue(screen().contains("Enter your email and choose a reason or write a message"));

        // A reason is now chosen, so only the email "user@" fails the check.
        activity.findViewById(R.id.much_ad_checkbox).performClick();
        submit("user@", "");
        assertTrue(screen().contains("Enter a valid email address"));

        Host.waitFor("a while", () -> true);
        // Neither attempt reached the backend, and the form stays.
        assertEquals(sent, Host.backend.feedback().size());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FeedbackFragment);
    }
}
