/*
 * Adapts a flat list of SubCategory entries to a list view, one row per entry. A row shows the
 * name, an expand or collapse icon chosen from the entry's children and expanded flags, and a left
 * margin taken from its expandedPadding. Rows are inflated from the constructor's layout resource,
 * with their views cached in a ViewHolder stored as the row's tag. The two icon bitmaps are
 * decoded once and shared by every row. setContent swaps the response without notifying the list.
 */
package com.prisatro.android.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;
import com.prisatro.android.api.model.CategoryResponse;
import com.prisatro.android.api.model.SubCategory;

public class ExpandableCategoryAdapter extends BaseAdapter {

  private Context context;

  private int resource;
  private int width;

  private CategoryResponse response;
  private Bitmap contractBmp;
  private Bitmap expandBmp;

  public ExpandableCategoryAdapter(Context context, int resource,
                                   CategoryResponse response, int width) {

    this.context = context;
    this.resource = resource;
    this.response = response;
    this.width = width;

    Resources res = context.getResources();
    // Decoded once here so that getView only assigns the shared bitmaps and never decodes per row.
    expandBmp = BitmapFactory.decodeResource(res, R.drawable.icon_expand);
    contractBmp = BitmapFactory.decodeResource(res, R.drawable.icon_contract);
  }

  public void setContent(CategoryResponse response) {
    this.response = response;
  }

  @Override
  public int getCount() {
    return response.subCategories.size();
  }

  @Override
  public Object getItem(int i) {
    return response.subCategories.get(i);
  }

  @Override
  public long getItemId(int i) {
    // Uses the category id instead of the position, so an id stays with its entry as rows shift;
    // the cast requires every element to be a SubCategory.
    return ((SubCategory)this.getItem(i)).categoryId;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    ViewHolder holder;

    // A recycled row already carries its ViewHolder in the tag, so only new rows are inflated and
    // bound.
    if (view == null) {
      view = LayoutInflater.from(context).inflate(resource, viewGroup, false);
      holder = new ViewHolder(view);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    SubCategory subCategory = (SubCategory) this.getItem(i);

    holder.title.setText(subCategory.categoryName);
    // Leaf entries clear the icon, and entries with children show the contract icon when expanded
    // and the expand icon otherwise. Each case sets the icon, so a recycled row never keeps the
    // previous row's icon.
    if (!subCategory.hasSubCategories) {
      holder.icon.setImageDrawable(null);
    } else {
      if (subCategory.hasExpanded)
        holder.icon.setImageBitmap(contractBmp);
      else {
        holder.icon.setImageBitmap(expandBmp);
      }
    }

    LinearLayout container = (LinearLayout) view.
        findViewById(R.id.expandable_categories_row_container);
    // The cast holds only if the container's parent in the row layout is a FrameLayout; otherwise
    // it throws ClassCastException.
    FrameLayout.LayoutParams params =
        (FrameLayout.LayoutParams) container.getLayoutParams();

    // indent the row according to its depth in the expanded tree
    params.leftMargin = subCategory.expandedPadding;

    // Setting the params back applies the changed margin, since editing the params object alone
    // does not relayout the row.
    container.setLayoutParams(params);

    // Entries whose parent id is not -1 get hasAnimated set on their first bind; nothing in this
    // adapter clears it again.
    if (subCategory.getParentId() != -1) {
      if (!subCategory.hasAnimated) {
        subCategory.hasAnimated = true;
      }
    }
    return view;
  }

  /**
   * Both fields stay null until ButterKnife.inject in the constructor fills them from the row
   * view.
   */
  class ViewHolder {
    @InjectView(R.id.category_title) TextView title;
    @InjectView(R.id.category_icon) ImageView icon;

    ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }
}
