/*
 * A clickable search box that inflates search_view into itself and binds an edit field and a
 * search icon. When built from XML it takes its hint from the ImageTextView styleable. Callers
 * attach separate click listeners to the icon and the field and read the entered text through
 * getSearchValue.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class SearchEditTextView extends RelativeLayout {

    public EditText searchText;
    public ImageView searchIcon;


    public SearchEditTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SearchEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SearchEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attributeSet, int style){
        setClickable(true);

        LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
        // Must follow the inflate so the bound views exist as children of this layout.
        ButterKnife.inject(this, this);

        // Only XML-built instances carry attributes; the one-argument constructor passes null, so
        // views built in code get no hint and skip the check.
        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attributeSet, R.styleable.ImageTextView, 0, 0
            );

            // Index of the text attribute within the ImageTextView styleable
            String editText = a.getString(1);
            // The array is recycled before the null check, so it is released even when the
            // exception below is thrown.
            a.recycle();
            if (editText == null) {
                throw new IllegalArgumentException("ImageTextView must have a text " +
                        "attribute");
            }

            searchText.setHint(editText);
        }
    }

    /**
     * Sets the click listener for the search icon that the editText view has.
     */
    public void setSearchIconOnClickListener(View.OnClickListener listener){
        searchIcon.setOnClickListener(listener);
    }

    /**
     * Sets the click listener for the editText view.
     */
    public void setEditTextIconOnClickListener(View.OnClickListener listener){
        searchText.setOnClickListener(listener);
    }

    /**
     * Returns the current text as a String; an empty field gives an empty string.
     */
    public CharSequence getSearchValue(){
        return searchText.getText().toString();
    }
}
