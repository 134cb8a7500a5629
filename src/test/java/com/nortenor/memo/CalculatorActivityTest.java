/*
 * Drives CalculatorActivity through its on-screen keys under Robolectric, then checks the display,
 * the launcher entry, the key layout and which screens it starts. JUnit makes a new instance per
 * test, so each test gets a fresh calculator from the field initializer. press finds keys by their
 * visible label, so the tests depend on button texts. type splits a string into one-character
 * labels, so longer labels such as Del, √ and 1/x must go through press.
 */
package com.nortenor.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    /**
     * Only these keys are searched; a label on a key missing here fails the test even if the
     * layout has it.
     */
    static final int[] KEYS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.buttonPoint,
            R.id.buttonAdd, R.id.buttonSub, R.id.buttonMulti, R.id.buttonDiv, R.id.buttonPow, R.id.buttonMod,
            R.id.buttonSqr, R.id.buttonOnediv, R.id.buttonDel, R.id.buttonClear, R.id.buttonExe};

    CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();

    // presses the keys by their labels and gives what the display reads
    String press(String... labels) {
        for (String label : labels) {
            // Every key whose text equals the label is clicked, and pressed keeps the result of
            // the last match; it stays false only when no key bears the label, which fails with
            // the label named.
            boolean pressed = false;
            for (int id : KEYS) {
                Button key = calculator.findViewById(id);
                if (key.getText().toString().equals(label)) {
                    pressed = key.performClick();
                }
            }
            assertTrue("no key " + label, pressed);
        }
        // With no labels, as in press(), this only reads the current display.
        return ((EditText) calculator.findViewById(R.id.screen)).getText().toString();
    }

    String type(String keys) {
        // Splitting on an empty pattern gives one string per character, so 12+= becomes 1, 2, +
        // and =.
        return press(keys.split(""));
    }

    @Test
    public void launcherStartsCalculatorWithEveryKeyShownWhole() {
        // Resolves the launcher intent to prove that the calculator, not the main screen, is the
        // app's entry point.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(CalculatorActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name);
        // Runs pending main-thread work so layout is finished before sizes are measured.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", press());
        for (int id : KEYS) {
            View key = calculator.findViewById(id);
            Rect shown = new Rect();
            assertTrue(key.getGlobalVisibleRect(shown));
            // A visible area equal to the full area means no key is cut off by its parents'
            // bounds.
            assertEquals(key.getWidth() * key.getHeight(), shown.width() * shown.height());
        }
    }

    @Test
    public void arithmetic() {
        assertEquals("42.0", type("12+30="));
        // Operators apply left to right with no precedence: 2+3 gives 5, then *4 gives 20.0.
        assertEquals("20.0", type("2+3*4="));
        // A leading point reads as zero point, so .5 added to 2.5 gives 3.0.
        assertEquals("3.0", type("2.5+.5="));
        assertEquals("5.0", type("7-2="));
        assertEquals("3.5", type("7/2="));
        assertEquals("8.0", type("2^3="));
        assertEquals("1.0", type("7%3="));
    }

    @Test
    public void oneNumberKeys() {
        // These keys act on the shown number at once, with no =: √9 is 3.0 and 1/4 is 0.25.
        assertEquals("3.0", press("9", "√"));
        assertEquals("0.25", press("4", "1/x"));
    }

    @Test
    public void deleteAndClear() {
        // Del drops the last character; deleting the last digit leaves 0, not an empty display.
        assertEquals("12", press("1", "2", "3", "Del"));
        assertEquals("0", press("Del", "Del"));
        assertEquals("0", press("2", "+", "3", "C"));
        // A lone number followed by = stays as typed, 4 rather than 4.0.
        assertEquals("4", type("4="));
        // After a negative result, and after dividing by zero, a few Del presses still end at 0.
        type("C2-5=");
        assertEquals("0", press("Del", "Del", "Del"));
        type("1/0=");
        assertEquals("0", press("Del"));
    }

    @Test
    public void pointIsRefusedInANumberThatHasOne() {
        // The second point in 1.2.5 is ignored, so the number is 1.25 and 2.5+1.25 gives 3.75.
        assertEquals("3.75", type("2.5+1.2.5="));
        assertEquals("1.5", type(".5+1="));
    }

    @Test
    public void longPressOnSevenOpensSettings() {
        calculator.findViewById(R.id.button7).performLongClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedCodeOpensMainScreen() {
        // Saves 1234 into the same preferences the calculator reads, as the settings screen would.
        new UserLocalStore(calculator).storeUserData(new User(1234));
        type("4321");
        assertNull(shadowOf(calculator).getNextStartedActivity());
        // C clears 4321 first, so the digits then typed are 1234 alone.
        type("C1234");
        assertEquals(MainActivity.class.getName(),
                shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noSavedCodeOpensNothing() {
        // With nothing saved, these entries, including a result shortened with Del, must start no
        // activity.
        type("1234C0-.5=");
        press("Del", "Del");
        type("01");
        assertNull(shadowOf(calculator).getNextStartedActivity());
    }

    @Test
    public void mainScreenShows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The content frame's first child is the inflated layout; isShown needs it and all its
        // parents visible.
        assertTrue(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).isShown());
    }
}
