/*
 * Shows a countdown as separate number and label pairs for days, hours, minutes and seconds, or a
 * single text line instead. Each constructor inflates the layout and binds the views. After that,
 * either setContent overload switches between the two modes by toggling visibility. The Duration
 * overload splits the time into per-unit remainders and hides leading units that are zero.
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

import org.joda.time.Duration;

public class TimeLeftTextView extends LinearLayout {
  @InjectView(R.id.time_days) TextView daysText;
  @InjectView(R.id.time_days_label) TextView daysLabel;

  @InjectView(R.id.time_hours) TextView hoursText;
  @InjectView(R.id.time_hours_label) TextView hoursLabel;

  @InjectView(R.id.time_minutes) TextView minutesText;
  @InjectView(R.id.time_minutes_label) TextView minutesLabel;

  @InjectView(R.id.time_seconds) TextView secondsText;
  @InjectView(R.id.time_seconds_label) TextView secondsLabel;

  @InjectView(R.id.time_over) TextView overLabel;

  public TimeLeftTextView(Context context) {
    super(context);
    setupView(context);
  }
  
  public TimeLeftTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView(context);
  }
  
  public TimeLeftTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupView(context);
  }

  /**
   * Inflating with this as root and attach set to true must come before ButterKnife.inject, since
   * the bound views are children of the inflated layout. Injecting first would throw for the first
   * id it cannot find.
   */
  public void setupView(Context context) {
    final LayoutInflater inflater =
        (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_time_left, this, true);
    ButterKnife.inject(this, this);
  }

  /**
   * Hides all eight countdown views so that only overLabel and its text stay visible.
   */
  public void setContent(String text) {
    daysText.setVisibility(View.GONE);
    daysLabel.setVisibility(View.GONE);
    hoursLabel.setVisibility(View.GONE);
    hoursText.setVisibility(View.GONE);
    minutesLabel.setVisibility(View.GONE);
    minutesText.setVisibility(View.GONE);
    secondsLabel.setVisibility(View.GONE);
    secondsText.setVisibility(View.GONE);

    overLabel.setVisibility(View.VISIBLE);
    overLabel.setText(text);
  }

  public void setContent(Duration remainingTime) {

    // Only a positive duration updates the views. Zero or a negative value returns at once and
    // leaves the previous display as it was.
    if(remainingTime.compareTo(Duration.ZERO) > 0) {
      overLabel.setVisibility(View.GONE);
      long days = remainingTime.getStandardDays();
      // Each unit is the total in that unit minus what the next larger unit already covers. For
      // 93784 seconds: days 1, hours 26-24=2, minutes 1563-1560=3, seconds 93784-93780=4.
      long hours = remainingTime.getStandardHours() - 24 * remainingTime.getStandardDays();
      long minutes = remainingTime.getStandardMinutes() - 60 * remainingTime.getStandardHours();
      long seconds = remainingTime.getStandardSeconds() - 60 * remainingTime.getStandardMinutes();

      if(days > 0) {
        daysText.setText(String.valueOf(days));
        daysText.setVisibility(View.VISIBLE);
        daysLabel.setVisibility(View.VISIBLE);
      } else {
        daysText.setVisibility(View.GONE);
        daysLabel.setVisibility(View.GONE);
      }

      // A larger unit being shown forces the smaller ones on, even at zero. Exactly one hour shows
      // 1 hour and 0 minutes.
      if(hours > 0 || days > 0) {
        hoursText.setText(String.valueOf(hours));
        hoursText.setVisibility(View.VISIBLE);
        hoursLabel.setVisibility(View.VISIBLE);
      } else {
        hoursText.setVisibility(View.GONE);
        hoursLabel.setVisibility(View.GONE);
      }

      if(minutes > 0 || hours > 0 || days > 0) {
        minutesText.setText(String.valueOf(minutes));
        minutesText.setVisibility(View.VISIBLE);
        minutesLabel.setVisibility(View.VISIBLE);
      } else {
        minutesText.setVisibility(View.GONE);
        minutesLabel.setVisibility(View.GONE);
      }

      // Seconds appear only when there is no whole day. So 1 day 2 h 3 min 4 s hides them, while
      // 45 s shows seconds alone.
      if(seconds > 0 && days == 0) {
        secondsText.setText(String.valueOf(seconds));
        secondsText.setVisibility(View.VISIBLE);
        secondsLabel.setVisibility(View.VISIBLE);
      } else {
        secondsText.setVisibility(View.GONE);
        secondsLabel.setVisibility(View.GONE);
      }
    }
  }
}
