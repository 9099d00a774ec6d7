/*
 * Binds SendMessageFragment's view fields and its send-button click to views found in a hierarchy.
 * inject looks up each id through the Finder, casts the view to the field's widget type and throws
 * IllegalStateException naming the id and field when a required view is absent. reset nulls the
 * four view fields again.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class SendMessageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SendMessageFragment target, Object source) {
    View view;
    // The cast on the next assignment throws ClassCastException if this id belongs to a widget of
    // another type.
    view = finder.findById(source, R.id.message_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.message_content + "' for field 'content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.content = (EditText) view;
    view = finder.findById(source, R.id.message_subject);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.message_subject + "' for field 'subject' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.subject = (TextView) view;
    view = finder.findById(source, R.id.message_to);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.message_to + "' for field 'to' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.to = (TextView) view;
    view = finder.findById(source, R.id.message_send_copy);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.message_send_copy + "' for field 'sendCopy' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sendCopy = (Switch) view;
    // The done button is optional. When the layout lacks it, no listener is attached and nothing
    // is thrown.
    view = finder.findById(source, R.id.send_message_done_button);
    if (view != null) {
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            // Each click goes to sendMsg, which starts the send.
            target.sendMsg();
          }
        });
    }
  }

  /**
   * Clears only the view fields. The click listener stays on the button, which the target does not
   * hold.
   */
  public static void reset(SendMessageFragment target) {
    target.content = null;
    target.subject = null;
    target.to = null;
    target.sendCopy = null;
  }
}
