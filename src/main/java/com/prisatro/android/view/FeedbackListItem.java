/*
 * Row view for one feedback entry. setContent writes the rating letter in a colour chosen from it,
 * then the sender's name and rating. It then fills three optional sections, the comment, the
 * seller's reply and the buyer's follow-up, each shown only when its text is present and hidden
 * otherwise. Dates are parsed from ISO strings and reformatted with slashes through DateFormatter.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;
import com.prisatro.android.api.model.FeedbackItem;
import com.prisatro.android.util.DateFormatter;

public class FeedbackListItem extends LinearLayout {
  public FeedbackListItem(Context context) {
    super(context);
    setupView(context);
  }

  public FeedbackListItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView(context);
  }

  @InjectView(R.id.feedback_rating) TextView rating;
  @InjectView(R.id.feedback_sender_name) TextView senderName;
  @InjectView(R.id.feedback_sender_rating) TextView senderRating;
  @InjectView(R.id.feedback_item_comment_date) TextView commentDate;
  @InjectView(R.id.feedback_comment_content) TextView comment;

  @InjectView(R.id.feedback_item_reply_date) TextView sellerReplyDate;
  @InjectView(R.id.feedback_reply_content) TextView sellerReplyContent;
  @InjectView(R.id.feedback_reply_header_container) View sellerReplyHeader;
  @InjectView(R.id.feedback_reply_divider) View sellerReplyDivider;

  @InjectView(R.id.feedback_item_response_date) TextView buyerFollowupDate;
  @InjectView(R.id.feedback_response_content) TextView buyerFollowupContent;
  @InjectView(R.id.feedback_response_header_container) View buyerFollowupHeader;
  @InjectView(R.id.feedback_response_divider) View buyerFollowupDivider;

  public void setupView(Context c) {
    LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.li_feedback_detail, this, true);
    ButterKnife.inject(this, this);
  }

  public void setContent(FeedbackItem item) {
    rating.setText(item.ratingLetter);
    String ratingLetter = item.ratingLetter;
    // A+, A and B colour the letter green, C yellow, D and F red, and any other letter falls back
    // to green; for example, "C" turns yellow and "E" green.
    if(ratingLetter.equals("A+"))
      rating.setTextColor(getResources().getColor(R.color.gb_green));
    else if(ratingLetter.equals("A"))
      rating.setTextColor(getResources().getColor(R.color.gb_green));
    else if(ratingLetter.equals("B"))
      rating.setTextColor(getResources().getColor(R.color.gb_green));
    else if(ratingLetter.equals("C"))
      rating.setTextColor(getResources().getColor(R.color.gb_yellow));
    else if(ratingLetter.equals("D"))
      rating.setTextColor(getResources().getColor(R.color.gb_red));
    else if(ratingLetter.equals("F"))
      rating.setTextColor(getResources().getColor(R.color.gb_red));
    else
      rating.setTextColor(getResources().getColor(R.color.gb_green));

    // fromUser must be set, since its fields are read without a check.
    senderName.setText(item.fromUser.username);
    senderRating.setText(item.fromUser.feedbackRating);
    // An empty comment counts as absent, so both the comment and its date are hidden.
    if(item.comment != null && !item.comment.isEmpty()) {
      comment.setVisibility(VISIBLE);
      commentDate.setVisibility(VISIBLE);
      // A missing date leaves commentDate's previous text in place.
      if(item.date != null)
        commentDate.setText(DateFormatter.formatWithSlashes(DateFormatter.parseIso(item.date)));
      comment.setText(item.comment);
    } else {
      comment.setVisibility(GONE);
      commentDate.setVisibility(GONE);
    }

    // The reply section checks only for null, so an empty reply string still shows the header,
    // content and divider.
    if(item.reply != null) {
      sellerReplyHeader.setVisibility(VISIBLE);
      if(item.replyDate != null)
        sellerReplyDate.setText(DateFormatter.formatWithSlashes(DateFormatter.parseIso(item.replyDate)));
      sellerReplyContent.setVisibility(VISIBLE);
      sellerReplyContent.setText(item.reply);
      sellerReplyDivider.setVisibility(VISIBLE);
    } else {
      sellerReplyHeader.setVisibility(GONE);
      sellerReplyContent.setVisibility(GONE);
      sellerReplyDivider.setVisibility(GONE);
    }

    // The follow-up uses the same rule as the reply: any non-null follow-up shows the header,
    // content and divider, and null hides all three.
    if(item.followUp != null) {
      buyerFollowupHeader.setVisibility(VISIBLE);
      if(item.followUpDate != null)
        buyerFollowupDate.setText(DateFormatter.formatWithSlashes(DateFormatter.parseIso(item.followUpDate)));
      buyerFollowupContent.setVisibility(VISIBLE);
      buyerFollowupContent.setText(item.followUp);
      buyerFollowupDivider.setVisibility(VISIBLE);
    } else {
      buyerFollowupHeader.setVisibility(GONE);
      buyerFollowupContent.setVisibility(GONE);
      buyerFollowupDivider.setVisibility(GONE);
    }
  }
}
