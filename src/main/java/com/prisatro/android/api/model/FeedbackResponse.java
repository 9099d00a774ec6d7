/*
 * Pairs a total count with a list of FeedbackItem entries.
 */
package com.prisatro.android.api.model;

import java.util.ArrayList;

public class FeedbackResponse {
    public int count;
    public ArrayList<FeedbackItem> results;
}
