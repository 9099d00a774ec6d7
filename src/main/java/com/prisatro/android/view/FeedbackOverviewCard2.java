/*
 * A LinearLayout card showing negative-feedback counts for four windows taken from a
 * FeedbackOverview. Both constructors inflate its layout and bind the four fields through
 * setupView. setContent then writes each count, or a shared "none" string resource when the count
 * is not positive.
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

public class FeedbackOverviewCard2 extends LinearLayout{

    @InjectView(R.id.feedback_overview_neg_30)
    TextView negative30;

    @InjectView(R.id.feedback_overview_neg_60)
    TextView negative60;

    @InjectView(R.id.feedback_overview_neg_90)
    TextView negative90;

    @InjectView(R.id.feedback_overview_neg_120)
    TextView negative120;

    public FeedbackOverviewCard2(Context context) {
        super(context);
        setupView(context);
    }

    public FeedbackOverviewCard2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * attachToRoot true puts the inflated views under this card, so the inject that follows, which
     * searches this card, finds them.
     */
    public void setupView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_seller_feedback_card2, this, true);
        ButterKnife.inject(this, this);
    }

    /**
     * Each window is handled on its own with the same rule: a count above zero is shown as its
     * decimal text, while zero or a negative count shows the feedback_overview_none string. For
     * example, negativeFeedback30Days = 0 gives the none text and negativeFeedback90Days = 4 gives
     * "4". content must be non-null.
     */
    public void setContent(FeedbackOverview content){

        if (content.negativeFeedback30Days > 0)
            negative30.setText(String.valueOf(content.negativeFeedback30Days));
        else
            negative30.setText(R.string.feedback_overview_none);

        if (content.negativeFeedback60Days > 0)
            negative60.setText(String.valueOf(content.negativeFeedback60Days));
        else
            negative60.setText(R.string.feedback_overview_none);

        if (content.negativeFeedback90Days > 0)
            negative90.setText(String.valueOf(content.negativeFeedback90Days));
        else
            negative90.setText(R.string.feedback_overview_none);

        if (content.negativeFeedback120Days > 0)
            negative120.setText(String.valueOf(content.negativeFeedback120Days));
        else
            negative120.setText(R.string.feedback_overview_none);
    }
}
