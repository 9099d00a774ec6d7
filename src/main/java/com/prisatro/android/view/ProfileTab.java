package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

/**
 * A tab showing a title, a content line and a selection indicator. onClick passes the tab itself
 * to the attached ProfileTabListener.
 */
public class ProfileTab extends LinearLayout implements View.OnClickListener {

    TextView titleView;
    TextView contentView;
    View indicator;

    /**
     * Interface to attach to Activities that implement a profile screen that uses ProfileTabs.
     */
    interface ProfileTabListener {

        /**
         * Callback for when a ProfileTab is clicked.
         */
        public void onTabClicked(ProfileTab profileTab);

    }

    /**
     * We keep a reference of the ProfileTabListener here.
     */
    ProfileTabListener mListener;

    public ProfileTab(Context context) {
        super(context);
        // attrs and defStyle are passed as null; setUpView never reads them.
        setUpView(context, null, null);
    }

    private void setUpView(Context context, AttributeSet attrs, Integer defStyle){
        LayoutInflater.from(context).inflate(R.layout.profile_tab, this, true);

        // Binds titleView, contentView and indicator. This throws IllegalStateException if
        // profile_tab lacks any of their ids.
        ButterKnife.inject(this, this);

        // We keep all ProfileTabs equal width
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Returns whether the indicator is being displayed.
     */
    public boolean isIndicatorShowing(){
        return indicator.getVisibility() == View.VISIBLE;
    }

    /**
     * Makes the indicator view invisible.
     */
    public void hideIndicator() {
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab's size doesn't change
        // when selection moves.
        indicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes the indicator view visible.
     */
    public void showIndicator(){
        indicator.setVisibility(View.VISIBLE);

    }

    /**
     * Sets the title to a particular string.
     */
    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * Returns the title's text.
     */
    public String getTitle(){
        return titleView.getText().toString();
    }

    /**
     * Sets the content to a particular string.
     */
    public void setContent(String content){
        contentView.setText(content);
    }

    /**
     * Returns the content's text.
     */
    public String getContent(){
        return contentView.getText().toString();
    }

    /**
     * Notifies the attached ProfileTabListener when we get clicked.
     */
    @Override
    public void onClick(View v) {
        // setProfileTabListener must have been called first, because mListener starts as null.
        mListener.onTabClicked(this);
    }

    public void setProfileTabListener(ProfileTabListener listener){
        mListener = listener;
    }

}
