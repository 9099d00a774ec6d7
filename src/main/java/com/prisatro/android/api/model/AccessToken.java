/*
 * Holds a single access token string in one public mutable field.
 */
package com.prisatro.android.api.model;

public class AccessToken {
    public String accessToken;
}
