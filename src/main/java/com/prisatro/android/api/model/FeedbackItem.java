/*
 * Holds one feedback entry: rating letter and score, comment, reply and follow-up with their
 * dates, and the sending user.
 */
package com.prisatro.android.api.model;

public class FeedbackItem {
    public String date;
    public int itemId;
    public String ratingLetter;
    public double ratingScore;
    public String comment;
    public String reply;
    public String replyDate;
    public String followUp;
    public String followUpDate;
    public String buyerSellerStatus;
    public boolean isRegistered;
    public User fromUser;
}
