/*
 * Shows the stored recent searches in a list inside a dialog fragment and lets the user reopen,
 * delete or clear them. onCreateView binds the views, builds the adapter from Datastore and
 * prepares the clear-confirmation dialog. onResume reloads the searches each time, wires taps to
 * launch SearchActivity and, on non-tablets, long presses to a contextual action mode for
 * multi-select delete. The searches field is the shared list: the adapter, taps and deletes all
 * index into it, and deletes write it back to Datastore. actionMode is non-null only while that
 * selection mode is open.
 */
package com.prisatro.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.adapter.RecentSearchesAdapter;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.persistence.RecentSearches2;

import javax.inject.Inject;

public class RecentSearchesFragment extends PrisatroDialogFragment {

    public static final String TAG = "Recent Search";
    @InjectView(R.id.recent_search_list)
    ListView recentSearchList;
    @InjectView(R.id.recent_search_empty)
    View empty;
    @InjectView(R.id.clear_recent_searches_button)
    TextView clearSearchesbutton;
    /**
     * List positions in recentSearchList map directly to indices here; it is reloaded from
     * Datastore on resume and after a clear.
     */
    RecentSearches2 searches;
    RecentSearchesAdapter phoneAdapter;
    AlertDialog clearRecentsDialog;
    /**
     * Set on the first long press and reset to null in onDestroyActionMode; taps check it to
     * choose between opening a search and updating the selection count.
     */
    ActionMode actionMode;
    @Inject
    Datastore mDatastore;

    @Inject
    Gson gson;

    /**
     * Reaches only receivers registered with LocalBroadcastManager in this process for the action
     * string below, with the height under the extra key.
     */
    public void broadcastListHeight(Integer listHeight) {
        Intent i = new Intent("NEW_HEIGHT_VALUE_INTENT");
        i.putExtra("NEW_HEIGHT_VALUE", listHeight);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recent_searches, container, false);

        // Logged only on a fresh creation, not when the view is rebuilt from saved state.
        if (savedInstanceState == null) {
            AnalyticsManager.searchRecentSearchesList(getActivity());
        }

        // Must come before any use of recentSearchList, empty or clearSearchesbutton below, which
        // are null until bound.
        ButterKnife.inject(this, rootView);

        phoneAdapter = new RecentSearchesAdapter(mDatastore.getRecentSearches());

        // Several rows can be checked at once; getCheckedItemPositions later reports them to
        // deleteSelectedItems.
        recentSearchList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        recentSearchList.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Respond to clicks on the actionbar in the CAB
                switch (item.getItemId()) {
                    case R.id.menu_delete:
                        AnalyticsManager.searchRecentSearchDeleted(getActivity());
                        deleteSelectedItems();
                        mode.finish(); // Action picked, so close the CAB
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Inflate the menu for the CAB
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.menu_delete, menu);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });


        // Built once per view creation but shown only when clearRecentSearches runs from the clear
        // button.
        clearRecentsDialog = new AlertDialog.Builder(getActivity())
                .setMessage("You will not be able to retrieve them once deleted.")
                .setTitle("Clear recent searches?")
                .setPositiveButton(getString(R.string.dialog_purchase_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The store is cleared first and then read back, so the adapter's list
                        // matches what Datastore now holds.
                        mDatastore.clearRecentSearches();
                        searches = mDatastore.getRecentSearches();
                        phoneAdapter.setSearches(searches);
                        phoneAdapter.notifyDataSetChanged();
                        clearSearchesbutton.setVisibility(View.GONE);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_purchase_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }).create();

        return rootView;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the dialog's content is set, which
        // DialogFragment does later, so the title is removed right after creation.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so the list shows what the store holds at that moment.
        searches = mDatastore.getRecentSearches();
        phoneAdapter.setSearches(searches);
        // The button appears only when there is something to clear, and the null check covers
        // layouts without it.
        if (searches.size() > 0 && clearSearchesbutton != null) {
            clearSearchesbutton.setVisibility(View.VISIBLE);
        }
        recentSearchList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With no action mode open, a tap opens the search; inside the mode it only
                // refreshes the count in the title.
                if (actionMode == null) {
                    RecentSearches2.RecentSearch recentSearch = searches.get(position);
                    Intent openSearch = new Intent(getActivity(), SearchActivity.class);
                    // The type picks the extra key: 1 and 4 send the title as search, 2 as seller
                    // name, 3 as upc. Any other type starts SearchActivity with no extra.
                    switch (recentSearch.type) {
                        case 1:
                        case 4:
                            openSearch.putExtra("search", searches.get(position).title);
                            break;
                        case 2:
                            openSearch.putExtra("seller name", searches.get(position).title);
                            break;
                        case 3:
                            openSearch.putExtra("upc", searches.get(position).title);
                    }

                    // CLEAR_TOP with SINGLE_TOP reuses a SearchActivity already in the task and
                    // delivers the intent to it instead of stacking a new one.
                    openSearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    clearSelectedItems();
                    AnalyticsManager.searchRecentSearchSelected(getActivity());
                    startActivity(openSearch);
                    recentSearchList.clearChoices();
                    if (actionMode != null) {
                        actionMode.setTitle(String.format(getString(R.string.saved_search_selected_items_title),
                                recentSearchList.getCheckedItemCount()));
                    }
                } else {
                    actionMode.setTitle(String.format(getString(R.string.saved_search_selected_items_title),
                            recentSearchList.getCheckedItemCount()));
                }
            }
        });
        // Long-press selection is wired only when the isTablet resource is false.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            recentSearchList.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (actionMode != null) {
                        recentSearchList.setItemChecked(position, true);
                        actionMode.setTitle(String.format(getString(R.string.saved_search_selected_items_title),
                                recentSearchList.getCheckedItemCount()));
                    } else {
                        // Starts the mode with actionModeCallback, tells the adapter, and clears
                        // old checks, so the pressed row is the only one checked and the title
                        // shows a count of 1.
                        actionMode = getActivity().startActionMode(actionModeCallback);
                        phoneAdapter.setActionMode(actionMode);
                        recentSearchList.invalidate();
                        clearSelectedItems();
                        recentSearchList.clearChoices();
                        recentSearchList.setItemChecked(position, true);
                        actionMode.setTitle(String.format(getString(R.string.saved_search_selected_items_title),
                                recentSearchList.getCheckedItemCount()));
                        // True consumes the long press that opened the mode.
                        return true;
                    }
                    return false;
                }
            });
        }

        recentSearchList.setAdapter(phoneAdapter);
        // The empty view is shown in place of the list whenever the adapter has no items.
        recentSearchList.setEmptyView(empty);
        phoneAdapter.notifyDataSetChanged();
        // Checks are cleared on every resume, so a selection does not survive a pause.
        clearSelectedItems();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Unchecks every index in searches, so searches must already be loaded; onResume loads it
     * before calling this. With an empty list the loop does nothing.
     */
    public void clearSelectedItems() {
        int len = searches.size();

        for (int i = 0; i != len; i++) {
            recentSearchList.setItemChecked(i, false);
        }
        phoneAdapter.notifyDataSetInvalidated();
    }

    public void deleteSelectedItems() {
        int len = searches.size();
        SparseBooleanArray checked = recentSearchList.getCheckedItemPositions();
        // Walks from the last index down so each removal leaves the lower, still unvisited indices
        // in place. Example: with rows 1 and 3 checked out of 5, index 3 goes first and index 1
        // still names the right entry; going upward, removing 1 would shift the old entry 3 to
        // index 2.
        for (int i = len - 1; i != -1; --i) {
            if (checked.get(i)) {
                searches.remove(i);
                phoneAdapter.setSearches(searches);
                phoneAdapter.notifyDataSetInvalidated();
                // The store is written after each removal, so it matches the in-memory list at
                // every step.
                mDatastore.persistRecentSearches(searches);
                if (searches.size() == 0 && clearSearchesbutton != null)
                    clearSearchesbutton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drives the long-press mode; onDestroyActionMode resets the selection state so taps open
     * searches again.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_delete:
                    deleteSelectedItems();
                    // actionMode is still non-null here because onDestroyActionMode runs only
                    // after finish.
                    actionMode.setTitle(String.format(getString(R.string.saved_search_selected_items_title),
                            recentSearchList.getCheckedItemCount()));
                    mode.finish(); // Action picked, so close the CAB
                    return true;
                // Ignore the other items
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Checks are cleared and actionMode is nulled so the next tap opens a search; the
            // adapter is told the mode has ended.
            clearSelectedItems();
            actionMode = null;
            phoneAdapter.setActionMode(null);
        }
    };

    /**
     * Shows the confirmation built in onCreateView; the clear button's click handler calls this.
     */
    public void clearRecentSearches() {
        clearRecentsDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the fragment's activity; the null
        // check covers a fragment whose view was never created.
        if (clearRecentsDialog != null) {
            clearRecentsDialog.dismiss();
        }
    }

}
