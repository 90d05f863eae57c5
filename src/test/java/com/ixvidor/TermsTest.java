/*
 * Checks the terms screen's accept and exit buttons, and that acceptance is remembered across
 * later launches. Host is not started, because only TermsConditionActivity is built. Within one
 * test, a second launch after accepting must finish at once and forward to MainActivity. After
 * exit, a second launch must show the terms again.
 */
package com.ixvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.ixvidor.UI.MainActivity;
import com.ixvidor.UI.TermsConditionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    @Test
    public void acceptOpensTheMainScreenAndLaterStartsSkipTheTerms() {
        TermsConditionActivity terms = Robolectric.setupActivity(TermsConditionActivity.class);
        assertFalse(terms.isFinishing());
        // Before any tap, the terms stay open and start nothing.
        assertEquals(null, shadowOf(terms).getNextStartedActivity());

        terms.findViewById(R.id.terms_accept_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());

        // The second launch reads the stored acceptance, finishes immediately and starts
        // MainActivity.
        TermsConditionActivity again = Robolectric.setupActivity(TermsConditionActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitLeavesTheAppAndTheTermsShowAgain() {
        TermsConditionActivity terms = Robolectric.setupActivity(TermsConditionActivity.class);
        // System.exit would end the JVM running the tests. This manager turns the exit into a
        // SecurityException that carries the status. It permits every other check, so the click
        // can still run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            terms.findViewById(R.id.terms_exit).performClick();
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removing the manager keeps the exit guard from reaching later code.
            System.setSecurityManager(null);
        }

        // Exiting must not record acceptance, so a new launch shows the terms and starts nothing.
        TermsConditionActivity again = Robolectric.setupActivity(TermsConditionActivity.class);
        assertFalse(again.isFinishing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
