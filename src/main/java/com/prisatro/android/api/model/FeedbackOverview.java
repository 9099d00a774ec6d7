/*
 * Summarises a user's feedback as positive, neutral and negative point counts,
 * tatalFeedbackPoints, negative counts over 30 to 120 days and a positive percentage.
 */
package com.prisatro.android.api.model;

public class FeedbackOverview {
    public User user;
    public int positiveFeedbackPoints;
    public int neutralFeedbackPoints;
    public int negativeFeedbackPoints;
    public int tatalFeedbackPoints;
    public int negativeFeedback30Days;
    public int negativeFeedback60Days;
    public int negativeFeedback90Days;
    public int negativeFeedback120Days;
    public double positiveFeedbackPercentage;
    public boolean isUserRegistered;
}
