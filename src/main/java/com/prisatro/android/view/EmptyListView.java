/*
 * Placeholder for an empty list that shows either a loading view or a text message, one at a time.
 * It starts in the loading state; callers set the text with setMessage and then switch with
 * setLoading(false).
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;

public class EmptyListView extends RelativeLayout {
  public EmptyListView(Context context) {
    super(context);
    setupView(context);
  }

  public EmptyListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView(context);
  }

  @InjectView(R.id.empty_loading)
  View loadingView;

  @InjectView(R.id.empty_message)
  TextView message;

  public void setupView(Context c) {
    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.empty_list_view, this, true);
    ButterKnife.inject(this, this);
    // Puts the view in the loading state as soon as it is built.
    setLoading(true);
  }

  public void setLoading(boolean isLoading) {
    if(isLoading) {
      message.setVisibility(View.GONE);
      loadingView.setVisibility(View.VISIBLE);
    } else {
      message.setVisibility(View.VISIBLE);
      loadingView.setVisibility(View.GONE);
    }
  }

  /**
   * Changes only the text; the message stays hidden until setLoading(false) is called.
   */
  public void setMessage(String mes) {
    message.setText(mes);
  }
}
