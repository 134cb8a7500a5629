/*
 * Inflates the main layout as the whole screen when created and does nothing else; the tests check
 * that its root view is shown.
 */
package com.nortenor.memo;

import android.app.Activity;
import android.os.Bundle;

// the private main screen, opened by typing the saved code on the calculator
public class MainActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }
}
