/*
 * Lets the user set a new four-character numeric code. On save, an entry of the right length is
 * parsed, wrapped in a User and written through UserLocalStore, and the calculator is started
 * again. Any other length stores nothing and puts an error text on the button instead. bBack
 * returns to the calculator without saving.
 */
package com.nortenor.memo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class SettingsActivity extends Activity implements View.OnClickListener {
    EditText etCode;
    Button bSavecode;
    UserLocalStore userLocalStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        etCode = findViewById(R.id.etCode);
        bSavecode = findViewById(R.id.bSavecode);
        userLocalStore = new UserLocalStore(this);

        // The anonymous listener set on the next statement replaces this one, so clicks run the
        // length check below.
        bSavecode.setOnClickListener(this);

        // user enters a new code and gets brought back to the calculator activity
        bSavecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check if the fields were filled out properly
                if (etCode.getText().toString().length() == 4) {
                    Intent i = new Intent(SettingsActivity.this, CalculatorActivity.class);
                    startActivity(i);
                    // Leading zeros are lost, e.g. 0123 is stored as 123, but the calculator's
                    // check still matches because it parses the four typed characters the same
                    // way.
                    int password = Integer.parseInt(etCode.getText().toString());
                    User user = new User(password);

                    // save the user's data locally
                    userLocalStore.storeUserData(user);

                }
                else {
                    //present error message

                    bSavecode.setText("Password must include 4 letters");

                }
            }
        });
    }
    /**
     * Returns to the calculator without storing anything.
     */
    public void bBack(View v){
        Intent i= new Intent(SettingsActivity.this, CalculatorActivity.class);
        startActivity(i);


    }

    @Override
    public void onClick(View v) {}
}
