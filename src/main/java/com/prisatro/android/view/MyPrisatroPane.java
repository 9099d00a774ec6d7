/*
 * Shows four counts and their total in a collapsible pane that works in a buying mode or a selling
 * mode, each with its own header labels. The collapsed state is the visibility of the left and
 * right containers. Tapping the header text or count flips that state and stores it in the
 * Datastore under the buyer or seller key, chosen by isSelling. A stored preference always beats
 * the default of collapsing when the total is zero. setDatastore must run before setBuying,
 * setSelling, setContent or any header tap, since they all read mDatastore.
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

import com.prisatro.android.Datastore;
import com.prisatro.android.R;

public class MyPrisatroPane extends RelativeLayout {

  /**
   * Each box starts at -1 to mark a count not yet received; isFinished turns true only once all
   * four are set. getTotal adds the raw fields, so (3, -1, -1, -1) sums to 0.
   */
  public static class PaneContent {
    public int box1 = -1;
    public int box2 = -1;
    public int box3 = -1;
    public int box4 = -1;

    public PaneContent() {}

    public PaneContent(int first, int second, int third, int fourth) {
      box1 = first;
      box2 = second;
      box3 = third;
      box4 = fourth;
    }

    public boolean isFinished() {
      if (box1 == -1 || box2 == -1 || box3 == -1 || box4 == -1) {
        return false;
      }
      return true;
    }

    public int getTotal() {
      return box1 + box2 + box3 + box4;
    }
  }

  /**
   * Null until setDatastore is called.
   */
  Datastore mDatastore;
  /**
   * Picks the seller or buyer preference keys; false means buying mode.
   */
  boolean isSelling = false;

  @InjectView(R.id.mgb_pane_left)
  View leftContainer;

  @InjectView(R.id.mgb_pane_right)
  View rightContainer;

  @InjectView(R.id.mgb_pane_header)
  TextView headerText;

  @InjectView(R.id.mgb_pane_count)
  TextView headerCount;

  @InjectView(R.id.mgb_pane_item_count_1)
  TextView count1;

  @InjectView(R.id.mgb_pane_item_count_2)
  TextView count2;

  @InjectView(R.id.mgb_pane_item_count_3)
  TextView count3;

  @InjectView(R.id.mgb_pane_item_count_4)
  TextView count4;

  @InjectView(R.id.mgb_pane_item_header_1)
  TextView header1;

  @InjectView(R.id.mgb_pane_item_header_2)
  TextView header2;

  @InjectView(R.id.mgb_pane_item_header_3)
  TextView header3;

  @InjectView(R.id.mgb_pane_item_header_4)
  TextView header4;

  /**
   * Public so the owning screen can attach its own click handlers to each box.
   */
  @InjectView(R.id.mgb_pane_button_1)
  public View button1;

  @InjectView(R.id.mgb_pane_button_2)
  public View button2;

  @InjectView(R.id.mgb_pane_button_3)
  public View button3;

  @InjectView(R.id.mgb_pane_button_4)
  public View button4;

  public MyPrisatroPane(Context context) {
    super(context);

    setupView(context);
  }

  public MyPrisatroPane(Context context, AttributeSet attrs) {
    super(context, attrs);

    setupView(context);
  }

  public MyPrisatroPane(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setupView(context);
  }

  public void setupView(Context context) {
    LayoutInflater inflater = (LayoutInflater)context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_my_prisatro_pane, this, true);
    ButterKnife.inject(this, this);
    // Starts collapsed until setBuying, setSelling or setContent applies a stored preference or
    // the count-based default.
    setCollapsed(true);
    View.OnClickListener collapseListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The new state is the inverse of the current visibility. It is saved as a collapsed flag,
        // and the getters feed that flag straight back to setCollapsed.
        boolean isCollapsed = !isCollapsed();
        if (isSelling) {
          mDatastore.persistSellerExpandPreference(isCollapsed);
        } else {
          mDatastore.persistBuyerExpandPreference(isCollapsed);
        }
        setCollapsed(isCollapsed);
      }
    };

    headerText.setOnClickListener(collapseListener);
    headerCount.setOnClickListener(collapseListener);
  }

  public void setDatastore(Datastore datastore) {
    mDatastore = datastore;
  }

  /**
   * Without a stored buyer preference the pane keeps its current collapsed state.
   */
  public void setBuying() {
    isSelling = false;

    headerText.setText(R.string.profile_buying);
    header1.setText(R.string.profile_watching);
    header2.setText(R.string.profile_bidding);
    header3.setText(R.string.profile_won);
    header4.setText(R.string.profile_didnt_win);

    if (mDatastore.hasBuyerExpandPreference()) {
      setCollapsed(mDatastore.getBuyerExpandPreference());
    }
  }

  public void setSelling() {
    isSelling = true;

    headerText.setText(R.string.profile_selling);
    header1.setText(R.string.profile_scheduled);
    header2.setText(R.string.profile_selling);
    header3.setText(R.string.profile_sold);
    header4.setText(R.string.profile_unsold);

    if (mDatastore.hasSellerExpandPreference()) {
      setCollapsed(mDatastore.getSellerExpandPreference());
    }
  }

  /**
   * Both containers always change together, so isCollapsed only needs to check the left one.
   */
  public void setCollapsed(boolean collapsed) {
    leftContainer.setVisibility(collapsed ? View.GONE : View.VISIBLE);
    rightContainer.setVisibility(collapsed ? View.GONE : View.VISIBLE);
  }

  public boolean isCollapsed() {
    return leftContainer.getVisibility() == View.GONE;
  }

  /**
   * Without a stored preference the pane collapses only on an empty total: 0 collapses it, while 7
   * (for example 2, 3, 1, 1) expands it. Each box shows its raw value, so an unfilled box displays
   * -1.
   */
  public void setContent(PaneContent content) {
    headerCount.setText(String.valueOf(content.getTotal()));
    if (isSelling) {
      if (mDatastore.hasSellerExpandPreference()) {
        setCollapsed(mDatastore.getSellerExpandPreference());
      } else {
        setCollapsed(content.getTotal() != 0 ? false : true);
      }
    } else {
      if (mDatastore.hasBuyerExpandPreference()) {
        setCollapsed(mDatastore.getBuyerExpandPreference());
      } else {
        setCollapsed(content.getTotal() != 0 ? false : true);
      }
    }
    count1.setText(String.valueOf(content.box1));
    count2.setText(String.valueOf(content.box2));
    count3.setText(String.valueOf(content.box3));
    count4.setText(String.valueOf(content.box4));
  }

}
