/*
 * Binds the thirteen views of a feedback row into a FeedbackListItem: the rating, the sender's
 * name and rating, and the comment with its date. It also binds a seller-reply section and a buyer
 * follow-up section, each made of a date, content, header and divider. Every lookup is required,
 * and reset nulls every field.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class FeedbackListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.view.FeedbackListItem target, Object source) {
    View view;
    // Lookups run in a fixed order; the first missing id throws an IllegalStateException naming
    // its field, leaving that field and every later one unassigned on target.
    view = finder.findById(source, R.id.feedback_rating);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558770" + "' for field 'rating' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Text fields are cast to TextView, so a view of another type at one of these ids throws
    // ClassCastException instead.
    target.rating = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_sender_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558771" + "' for field 'senderName' was not found. If this view is optional add '@Optional' annotation.");
    }
    // senderName and senderRating receive text from the feedback's fromUser record in setContent.
    target.senderName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_sender_rating);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558772" + "' for field 'senderRating' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.senderRating = (android.widget.TextView) view;
    // The comment date and content ids are required even though setContent can hide them.
    view = finder.findById(source, R.id.feedback_item_comment_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558773" + "' for field 'commentDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commentDate = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_comment_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558774" + "' for field 'comment' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.comment = (android.widget.TextView) view;
    // The seller-reply group starts here; FeedbackListItem.setContent shows or hides its header,
    // content and divider together.
    view = finder.findById(source, R.id.feedback_item_reply_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558777" + "' for field 'sellerReplyDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sellerReplyDate = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_reply_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558778" + "' for field 'sellerReplyContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sellerReplyContent = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_reply_header_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558776" + "' for field 'sellerReplyHeader' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Header and divider are stored as plain View without a cast, which is enough for setContent,
    // since it only changes their visibility.
    target.sellerReplyHeader = view;
    view = finder.findById(source, R.id.feedback_reply_divider);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558775" + "' for field 'sellerReplyDivider' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sellerReplyDivider = view;
    // The buyer follow-up group mirrors the reply group, with its date and content read from the
    // response ids.
    view = finder.findById(source, R.id.feedback_item_response_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558781" + "' for field 'buyerFollowupDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buyerFollowupDate = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_response_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558782" + "' for field 'buyerFollowupContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buyerFollowupContent = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_response_header_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558780" + "' for field 'buyerFollowupHeader' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buyerFollowupHeader = view;
    view = finder.findById(source, R.id.feedback_response_divider);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558779" + "' for field 'buyerFollowupDivider' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buyerFollowupDivider = view;
  }

  /**
   * Clears all thirteen fields, so a later setContent call on the same object would throw
   * NullPointerException until inject runs again.
   */
  public static void reset(com.prisatro.android.view.FeedbackListItem target) {
    target.rating = null;
    target.senderName = null;
    target.senderRating = null;
    target.commentDate = null;
    target.comment = null;
    target.sellerReplyDate = null;
    target.sellerReplyContent = null;
    target.sellerReplyHeader = null;
    target.sellerReplyDivider = null;
    target.buyerFollowupDate = null;
    target.buyerFollowupContent = null;
    target.buyerFollowupHeader = null;
    target.buyerFollowupDivider = null;
  }
}
