/*
 * Declares a public class with no fields or methods of its own.
 */
package com.prisatro.android.api;

public class AuthManager {
}
