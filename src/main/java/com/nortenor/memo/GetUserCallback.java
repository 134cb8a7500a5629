/*
 * Declares a single-method callback that receives a User through done.
 */
package com.nortenor.memo;

interface GetUserCallback {
    public abstract void done(User returnedUser);
}
