/*
 * Inflates the category row layout into itself and exposes its title, count, divider and image
 * views as public fields for callers to fill.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;

public class CategoryView extends RelativeLayout {
  public CategoryView(Context context) {
    super(context);
    setupView(context);
  }

  public CategoryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView(context);
  }

  @InjectView(R.id.category)
  public TextView category;

  @InjectView(R.id.category_count)
  public TextView categoryCount;

  @InjectView(R.id.category_divider)
  public View divider;

  @InjectView(R.id.category_image)
  public ImageView image;

  public void setupView(Context c) {
    // Uses getContext() rather than the c argument; both are the context given to the constructor.
    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.li_category, this, true);
    // Must follow the inflate, since the bound views exist only once the layout is attached to
    // this view.
    ButterKnife.inject(this, this);
  }
}
