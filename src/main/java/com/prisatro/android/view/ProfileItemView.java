/*
 * A clickable grid row that inflates li_profile_item into itself and shows a category label, a
 * total item count and, for watching or bidding lists, a subtitle that splits that count in two.
 * Every constructor runs init, so the three TextView fields are bound before any setData call. The
 * three-argument setData picks how the split is computed. For other types it falls back to the
 * two-argument form, which hides the subtitle.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.TextView;

import com.prisatro.android.R;
import com.prisatro.android.api.model.BidItem;
import com.prisatro.android.api.model.Item;

import java.util.List;

public class ProfileItemView extends GridLayout {

    TextView category;
    TextView subtitle;
    TextView count;

    /**
     * Values for the type argument of setData; any other int, including OTHER, takes the default
     * branch.
     */
    public static final int WATCHING = 0;
    public static final int BIDDING = 1;
    public static final int OTHER = 2;

    public ProfileItemView(Context context) {
        super(context);
        init();
    }

    public ProfileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // Shared constructor functionality between XML and non-XML instantiation.
    private void init() {
        setClickable(true);
        // Passing true attaches the layout's views as children of this grid, which the
        // findViewById lookups below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.li_profile_item, this, true);
        category = (TextView) findViewById(R.id.category);
        subtitle = (TextView) findViewById(R.id.categoryInfo);
        count = (TextView) findViewById(R.id.count);

    }

    public void setData(String category, List<BidItem> results){

        // The count is the list size, so an empty list shows 0 and a null list throws
        // NullPointerException.
        count.setText(Integer.toString(results.size()));
        this.category.setText(category);
        // GONE rather than INVISIBLE, so the hidden subtitle takes no space in the grid.
        subtitle.setVisibility(GONE);
    }

    public void setData(String category, List<BidItem> results, int type){
        switch (type){
            case WATCHING:
                // Counts items whose auction is still active; the second figure is the rest, so 5
                // items with 3 active give "3" and "2".
                int n = 0;
                for(Item item : results){
                    if(item.isAuctionActive()){
                        n++;
                    }
                }
                String subtitleString = getContext().getString(R.string.watching_sub_string, Integer.toString(n), Integer.toString(results.size() - n));
                subtitle.setText(subtitleString);
                count.setText(Integer.toString(results.size()));
                this.category.setText(category);
                break;

            case BIDDING:
                n = 0;
                for(BidItem item : results){
                    // Counts items with isWinningBidder set; 4 bids with 1 winning yield "1" and
                    // "3" in the same format string as the watching case.
                    if(item.isWinningBidder){
                        n++;
                    }
                }
                String firstNum = Integer.toString(n);
                String secondNum = Integer.toString(results.size()-n);
                subtitleString = getContext().getString(R.string.watching_sub_string, firstNum, secondNum);
                subtitle.setText(subtitleString);

                count.setText(Integer.toString(results.size()));
                this.category.setText(category);
                break;

            default:
                // Shows only the count and category, with the subtitle hidden.
                setData(category, results);
        }
    }

}
