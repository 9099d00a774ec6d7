/*
 * A frame that inflates li_saved_search into itself and binds its title and subtitle views during
 * construction; setContent then fills them from a saved search's name and description.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.api.model.SavedSearchResponse;

public class SavedSearchView extends FrameLayout {

    TextView title;
    TextView subTitle;

    public SavedSearchView(Context context) {
        super(context);
        setupView(context);
    }

    public SavedSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public void setupView(Context context){
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.li_saved_search, this, true);
        ButterKnife.inject(this, this);
    }

    /**
     * Needs a non-null search; a null name or description leaves that TextView empty.
     */
    public void setContent(SavedSearchResponse.SavedSearch search){
        title.setText(search.name);
        subTitle.setText(search.description);
    }

}
