package com.prisatro.android.fragment;

/**
 * Adds nothing of its own; all behaviour comes from PrisatroFragment.
 */
public class ItemDescriptionFragment extends PrisatroFragment {

}
