/*
 * A working calculator whose screen also takes a secret code: every change to the screen text is
 * checked, and a four-character entry with no decimal point that equals the stored user's password
 * opens MainActivity. A long press on the 7 key opens SettingsActivity instead. Digit keys go
 * through insert_text, operator keys through set_operator, and the = key through calculator. All
 * three share the operand, operator and flag fields, so pressing a second operator after typing a
 * new number first completes the pending operation.
 */
package com.nortenor.memo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Objects;

public class CalculatorActivity extends Activity {
    UserLocalStore userLocalStore;
    EditText screen;
    Button button7;
    /**
     * clear_screen means the next key replaces the screen instead of appending to it;
     * operator_state means a binary operator is pending; insert_state turns true with the first
     * key typed, and only the Clear key resets it; last_click is true when the latest key was a
     * digit, √ or 1/x, and this is what lets a following operator chain.
     */
    boolean clear_screen = true, operator_state = false, insert_state = false, last_click = false;
    /**
     * Operand1 is read from the screen when an operator is pressed, Operand2 when the result is
     * computed, and Answer holds the last result shown.
     */
    float Operand1 = 0, Operand2 = 0, Answer = 0;
    String Operator = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator);
        userLocalStore = new UserLocalStore(this);
        screen = findViewById(R.id.screen);
        // The user is read once here and only handed on to checkcode; the comparison below reads
        // the stored user again on every change.
        User user = userLocalStore.getLoggedInUser();
        button7 = findViewById(R.id.button7);

        // watch for a text field change
        screen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            // This also fires for setText, not just typing, so a Del can reach the code check,
            // e.g. deleting the last digit of 12345 leaves 1234.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // a whole number without a decimal point
                if(!screen.getText().toString().contains(".") &&
                        // check if the text is long enough to be the user's password (must match exactly)
                        screen.getText().toString().length() == 4) {
                    // Computed results always show a decimal point, e.g. 5.0, so only text that
                    // was typed or trimmed by Del reaches this parse; a four-character entry such
                    // as -123 also parses.
                    int code = Integer.parseInt(screen.getText().toString());
                    if (code == userLocalStore.getLoggedInUser().password) {
                        // if password matches, open the main screen
                        checkcode(user);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
        // take user to settings page after a long click on button 7
        button7.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent i = new Intent(CalculatorActivity.this, SettingsActivity.class);
                startActivity(i);
                return true;
            }
        });
    }
    /**
     * Opens MainActivity without passing anything to it.
     */
    public void checkcode(User user){
        Intent in = new Intent(this, MainActivity.class);
        startActivity(in);
    }
    /**
     * Opens SettingsActivity, the same screen that a long press on 7 reaches.
     */
    public void checkparameters(User user){
        Intent in = new Intent(this, SettingsActivity.class);
        startActivity(in);
    }
    /**
     * After an operator, =, √ or 1/x has set clear_screen, the first key wipes the old number, so
     * 5.0 followed by 3 shows 3, not 5.03.
     */
    public void insert_text(String text){
        EditText screen=findViewById(R.id.screen);
        if(clear_screen){
            screen.setText("");
            clear_screen = false;
        }
        insert_state = true;
        last_click = true;
        screen.append(text);
    }
    // When any operator key is clicked
    public void set_operator(String operator){
        EditText screen=findViewById(R.id.screen);
        // A lone dot would make Float.parseFloat throw, so it is read as 0.
        if(screen.getText().toString().equals(".")){
            screen.setText("0");
        }
        // This chains operations: in 2 + 3 +, the second + sees a digit typed after a pending
        // operator, so calculator shows 5.0, and the lines below then take 5.0 as Operand1.
        if(insert_state && operator_state && last_click){
            calculator();
        }

        // If the screen is empty, Operand1 keeps its earlier value.
        if(screen.getText().toString().length() > 0){
            Operand1 = Float.parseFloat(screen.getText().toString());
        }
        operator_state = true;
        clear_screen = true;
        last_click = false;

        // Set Operator
        if(operator.equals("+"))
            Operator = "+";
        else if(operator.equals("-"))
            Operator = "-";
        else if(operator.equals("*"))
            Operator = "*";
        else if(operator.equals("/"))
            Operator = "/";
        else if(operator.equals("√")) {
            // √ and 1/x act on the shown number at once and drop any pending operation, e.g. 9
            // followed by √ shows 3.0. Because operator_state ends false, the next operator does
            // not chain even though last_click is true.
            Answer = (float) Math.sqrt(Float.parseFloat(screen.getText().toString()));
            screen.setText("" + Answer);
            clear_screen = true;
            Operand1 = 0;
            Operand2 = 0;
            Operator = "";
            operator_state = false;
            last_click = true;
        }
        else if(operator.equals("d")) {
            // This is float division, so 4 gives 0.25 and 0 gives Infinity instead of throwing;
            // Del later turns Infinity back into 0.
            Answer = 1/Float.parseFloat(screen.getText().toString());
            screen.setText("" + Answer);
            clear_screen = true;
            Operand1 = 0;
            Operand2 = 0;
            Operator = "";
            operator_state = false;
            last_click = true;
        }
        else if(operator.equals("^"))
            Operator = "^";
        else if(operator.equals("%"))
            Operator = "%";
    }

    /**
     * Reads the screen into Operand2 and applies the stored Operator to Operand1, e.g. Operand1 7,
     * Operator % and screen 3 give 1.0. Float division or remainder by zero gives Infinity or NaN
     * instead of throwing. With no operator pending, the screen value is shown back as a float, so
     * 8 becomes 8.0.
     */
    public void calculator(){
        EditText screen=findViewById(R.id.screen);

        if(screen.getText().toString().equals(".")){
            screen.setText("0");
        }

        if(screen.getText().toString().length() > 0){
            Operand2 = Float.parseFloat(screen.getText().toString());
        }

        if(Operator.equals("+")){
            Answer = Operand1 + Operand2;
        }
        else if(Operator.equals("-")){
            Answer = Operand1 - Operand2;
        }
        else if(Operator.equals("*")){
            Answer = Operand1 * Operand2;
        }
        else if(Operator.equals("/")){
            Answer = Operand1 / Operand2;
        }
        else if(Operator.equals("^")){
            Answer = (float)Math.pow(Operand1, Operand2);
        }
        else if(Operator.equals("%")){
            Answer = Operand1 % Operand2;
        }

        else{
            Answer = Float.parseFloat(screen.getText().toString());
        }
        screen.setText(""+Answer);
    }
    /**
     * Sends each key, by its view id, to insert_text, set_operator or calculator; the point, Del,
     * Clear and = keys are handled here directly.
     */
    public void ButtonClickHandler(View v){
        EditText screen=findViewById(R.id.screen);

        switch(v.getId()){
            case R.id.buttonSqr: // Square Root
                set_operator("√");
                break;
            case R.id.buttonOnediv: // One Divide X
                set_operator("d");
                break;
            case R.id.buttonMod: // Modulus
                set_operator("%");
                break;
            case R.id.buttonPow: // Power of
                set_operator("^");
                break;
            case R.id.button1: // Insert number 1
                insert_text("1");
                break;
            case R.id.button2: // Insert number 2
                insert_text("2");
                break;
            case R.id.button3: // Insert number 3
                insert_text("3");
                break;
            case R.id.buttonAdd: // Plus key set
                set_operator("+");
                break;
            case R.id.button4: // Insert number 4
                insert_text("4");
                break;
            case R.id.button5: // Insert number 5
                insert_text("5");
                break;
            case R.id.button6: // Insert number 6
                insert_text("6");
                break;
            case R.id.buttonSub: // Minus key set
                set_operator("-");
                break;
            case R.id.button7: // Insert number 7
                insert_text("7");
                break;
            case R.id.button8: // Insert number 8
                insert_text("8");
                break;
            case R.id.button9: // Insert number 9
                insert_text("9");
                break;
            case R.id.buttonMulti: // Multiply key set
                set_operator("*");
                break;
            case R.id.button0: // Insert number 0
                insert_text("0");
                break;
            case R.id.buttonPoint: // One dot point
                //Before inserting dot point need to check that if dot point exists or not, If not then set dot point
                // because one number can have only one dot point
                //However if the screen is to be cleared (after an operator or =), the next number starts fresh,
                // so the dot point is allowed
                if(!screen.getText().toString().contains(".") || clear_screen){
                    insert_text(".");
                }
                break;
            case R.id.buttonDel: // Delete one character
                // of a plain number only: what is left of a lone minus sign, a cut exponent,
                // Infinity or NaN is no number, so those go back to 0
                if(screen.getText().toString().matches("-?[0-9.]{2,}")){
                    // For example, 12.5 becomes 12., and clear_screen is set false so the next
                    // digit appends to it. Single characters such as 7, and two-character entries
                    // such as -5, fail the pattern and go to the else branch.
                    String screen_new = screen.getText().toString().substring(0, screen.getText().toString().length() - 1);
                    screen.setText(screen_new);
                    clear_screen = false;
                }
                else{
                    screen.setText("0");
                    // Setting clear_screen makes the next digit replace this 0 instead of
                    // following it.
                    clear_screen = true;
                }
                break;
            case R.id.buttonDiv: // Divide key set
                set_operator("/");
                break;
            case R.id.buttonClear: // clear the screen
                // Resets every operand and flag, so no pending operation or chain carries over to
                // the next input.
                Operand1 = 0;
                Operand2 = 0;
                Answer = 0;
                Operator = "";
                operator_state = false;
                insert_state = false;
                last_click = false;
                clear_screen = true;
                screen.setText("0");
                break;
            case R.id.buttonExe: // Equal button
                // = does nothing unless an operator is pending, so pressing = again does not
                // repeat the operation. Afterwards operator_state is false, so the next operator
                // starts fresh instead of chaining.
                if (screen.getText().toString().length()>0 && !Objects.equals(Operator, "")) {
                    calculator();
                    clear_screen = true;
                    Operand1 = 0;
                    Operand2 = 0;
                    Operator = "";
                    operator_state = false;
                }
                break;
        }
    }
}
