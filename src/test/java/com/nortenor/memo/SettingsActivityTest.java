/*
 * Drives SettingsActivity under Robolectric by typing into the code field and pressing its
 * buttons, then checks the stored code and the next activity started. A fresh activity per test
 * keeps started intents and error texts from carrying over between tests.
 */
package com.nortenor.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    void save(String code) {
        ((EditText) settings.findViewById(R.id.etCode)).setText(code);
        // The click does the length check and the storing; the tests read the effects afterwards.
        settings.findViewById(R.id.bSavecode).performClick();
    }

    String startedActivity() {
        // Throws NullPointerException when nothing was started, which fails the test.
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void fourDigitsAreSavedAndCalculatorOpens() {
        save("0427");
        assertEquals(CalculatorActivity.class.getName(), startedActivity());
        // Stored as an int, the leading zero of 0427 is lost and 427 is read back.
        assertEquals(427, new UserLocalStore(settings).getLoggedInUser().password);
    }

    @Test
    public void otherLengthIsRefused() {
        save("123");
        save("12345");
        // Both refusals put the error text on the save button itself.
        assertEquals("Password must include 4 letters",
                ((Button) settings.findViewById(R.id.bSavecode)).getText().toString());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // Nothing was stored, so the Integer.MIN_VALUE default comes back.
        assertEquals(Integer.MIN_VALUE, new UserLocalStore(settings).getLoggedInUser().password);
    }

    @Test
    public void backOpensCalculator() {
        settings.findViewById(R.id.bBack).performClick();
        assertEquals(CalculatorActivity.class.getName(), startedActivity());
    }
}
