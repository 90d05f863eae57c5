/*
 * Checks MainActivity's navigation drawer, its FAQ list and its disconnect dialog under
 * Robolectric. Each test first runs Host.start(), which resets the backend URL, the VPN binding,
 * the crash watch and the Room singleton. Each test then builds the activity itself, because one
 * test has to launch it with an intent. Screens are changed by firing drawer menu items and then
 * letting Host.waitFor idle the main looper, so queued fragment transactions and callbacks run.
 * Any error the app hands to RxJava makes that wait fail the test.
 */
package com.ixvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixvidor.UI.FAQFragment;
import com.ixvidor.UI.FeedbackFragment;
import com.ixvidor.UI.HomeFragment;
import com.ixvidor.UI.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * Fires the menu item's action as a tap on it would and runs the queued work. It then gives
     * the fragment now in the frame container. activity must already be set.
     */
    private Fragment open(int item) throws Exception {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        // A condition that is always true makes waitFor idle the main looper once, check for a
        // crash and return.
        Host.waitFor("the screen", () -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void startsOnHomeAndTheDrawerOpensEachScreen() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Home is added to the frame by posted work, so the test waits for it instead of checking
        // at once.
        Host.waitFor("home", () -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertEquals("Secure VPN", title());
        assertTrue(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().getItem(0).isChecked());

        assertTrue(open(R.id.nav_feedback) instanceof FeedbackFragment);
        assertEquals("Feedback", title());
        assertTrue(open(R.id.nav_faq) instanceof FAQFragment);
        assertEquals("FAQ", title());
        assertTrue(open(R.id.nav_share) instanceof ShareFragment);
        assertEquals("Share", title());
        assertTrue(open(R.id.nav_home) instanceof HomeFragment);
        assertEquals("Secure VPN", title());
    }

    @Test
    public void faqListsEveryQuestionAndExpandsToItsAnswer() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        open(R.id.nav_faq);
        ExpandableListView list = activity.findViewById(R.id.faq_exp_list);
        String[] questions = activity.getResources().getStringArray(R.array.faq_questions);
        assertEquals(questions.length, list.getExpandableListAdapter().getGroupCount());
        // The adapter's groups are expected in the order of the faq_questions array, so index 1 in
        // both must match.
        assertEquals(questions[1], list.getExpandableListAdapter().getGroup(1));

        list.expandGroup(1);
        // visibleTexts skips views that are not VISIBLE, so the answer text counts only once the
        // expanded child is shown.
        Host.waitFor("the answer", () -> Host.visibleTexts(list).contains(activity.getResources().getStringArray(R.array.faq_answers)[1]));
    }

    @Test
    public void disconnectFromTheNotificationShowsTheAdDialogAndTellsHome() throws Exception {
        // The launch intent carries the disconnect action. Because setupActivity would give a
        // plain launch, the activity is built with this intent to make it show the dialog and pass
        // the action on.
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent("de.blinkt.openvpn.DISCONNECT_VPN")).setup().get();
        Host.waitFor("the dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("disconnect") instanceof DisconnectDialogFragment);
        Host.waitFor("the ad", () -> ShadowToast.getTextOfLatestToast() != null);
        // The dialog's ad request fails in this environment, and the failure is reported as a
        // toast; its exact text is asserted.
        assertEquals("Ad failed to load! error code: 3", ShadowToast.getTextOfLatestToast());

        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Home gets the intent's action string under the "disconnect" argument key.
        assertEquals("de.blinkt.openvpn.DISCONNECT_VPN", home.getArguments().getString("disconnect"));
    }

    @Test
    public void aDisconnectDialogClosedBeforeItsAdAnswersIsLeftAlone() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The dialog is shown and dismissed synchronously, so any answer from its ad arrives after
        // the dialog is gone.
        DisconnectDialogFragment dialog = new DisconnectDialogFragment();
        dialog.show(fragments, "disconnect");
        fragments.executePendingTransactions();
        dialog.dismiss();
        fragments.executePendingTransactions();

        Host.waitFor("the ad's answer", () -> true);
        // The pending answer has run by now without a toast, and without a crash that waitFor
        // would have raised.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
