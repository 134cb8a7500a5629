/*
 * Reads and writes one int code under the key password in a private preferences file, so every
 * instance built from any Context of the app sees the same value.
 */
package com.nortenor.memo;

import android.content.Context;
import android.content.SharedPreferences;

// keeps the user's code in the app's own local store
public class UserLocalStore {
    SharedPreferences userLocalDatabase;

    public UserLocalStore(Context context) {
        userLocalDatabase = context.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
    }

    public void storeUserData(User user) {
        // The code is kept as an int, so leading zeros are lost: a saved 0427 reads back as 427.
        userLocalDatabase.edit().putInt("password", user.password).apply();
    }

    // before any code was saved, Integer.MIN_VALUE: no 4-character entry reads as it
    public User getLoggedInUser() {
        return new User(userLocalDatabase.getInt("password", Integer.MIN_VALUE));
    }
}
