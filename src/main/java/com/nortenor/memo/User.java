/*
 * Holds a single user's numeric code as an int.
 */
package com.nortenor.memo;

public class User {
    int password;

    // holds the numeric code the user chose
    public User(int password) {
        this.password = password;
    }
}
