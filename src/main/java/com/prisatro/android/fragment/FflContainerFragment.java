/*
 * An empty class with no fields, methods or behavior of its own.
 */
package com.prisatro.android.fragment;

public class FflContainerFragment {}
