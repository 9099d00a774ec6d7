/*
 * A LinearLayout card that inflates its own feedback layout, binds six text fields through the
 * companion injector, and then fills them from a FeedbackOverview. Both constructors end in
 * setupView, so the fields are bound before any caller can reach setContent. setContent writes the
 * user name, the rating, the formatted positive percentage and the three point counts.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;
import com.prisatro.android.api.model.FeedbackOverview;
import com.prisatro.android.util.FeedbackPercentFormatter;

public class FeedbackOverviewCard1 extends LinearLayout{

    @InjectView(R.id.feedback_overview_name)
    TextView name;
    @InjectView(R.id.feedback_overview_rating)
    TextView rating;

    @InjectView(R.id.feedback_overview_positive_percentage)
    TextView percent;

    @InjectView(R.id.feedback_overview_rating_negative)
    TextView negative;

    @InjectView(R.id.feedback_overview_rating_positive)
    TextView positive;

    @InjectView(R.id.feedback_overview_rating_neutral)
    TextView neutral;

    public FeedbackOverviewCard1(Context context) {
        super(context);
        setupView(context);
    }

    public FeedbackOverviewCard1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this card, which is
     * what lets ButterKnife.inject(this, this) find them; swapping the two steps would make inject
     * fail on the first required id.
     */
    public void setupView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_seller_feedback_card1, this, true);
        ButterKnife.inject(this, this);
    }

    /**
     * content and content.user are dereferenced, so both must be non-null; the three counts become
     * text through String.valueOf, e.g. 12 becomes "12".
     */
    public void setContent(FeedbackOverview content){

        name.setText(content.user.username);
        rating.setText(content.user.feedbackRating);
        percent.setText(FeedbackPercentFormatter.format(content.positiveFeedbackPercentage));
        negative.setText(String.valueOf(content.negativeFeedbackPoints));
        positive.setText(String.valueOf(content.positiveFeedbackPoints));
        neutral.setText(String.valueOf(content.neutralFeedbackPoints));
    }
}
