/*
 * Carries a username and password pair, both set through the constructor.
 */
package com.prisatro.android.api.model;

public class AuthRequest {
    public String Username, Password;

    public AuthRequest(String username, String password) {
        this.Username = username;
        this.Password = password;
    }
}
