/*
 * Shows a list of categories and sends taps either one level deeper or into search for the tapped
 * category. On phones one level is shown at a time: a nonzero category argument fetches that
 * category's children and adds an "All ..." header row, while zero fetches the top level. On
 * tablets the top level is always loaded into an expandable adapter. Tapping a parent there loads
 * its children from the content provider through a loader, or from the network when the provider
 * has none and then stores them, and splices them in right below the parent; tapping it again
 * removes them recursively. mResponse is the list both adapters render through handleResponse.
 * Every Volley request is tagged with this fragment and cancelled in onDestroy.
 */
package com.prisatro.android.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.TreeTraverser;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.BrowseCategoryActivity;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.adapter.CategoryAdapter;
import com.prisatro.android.adapter.ExpandableCategoryAdapter;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.PrisatroIntentService;
import com.prisatro.android.api.error.ToastErrorListener;
import com.prisatro.android.api.model.CategoryResponse;
import com.prisatro.android.api.model.ParentCategories;
import com.prisatro.android.api.model.SubCategory;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.persistence.CursorWithData;
import com.prisatro.android.persistence.PrisatroContentProvider;
import com.prisatro.android.view.CategoryView;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class BrowseCategoryFragment extends PrisatroFragment implements LoaderManager.LoaderCallbacks<Cursor>
{

    /**
     * Extra indent per nesting level: a parent with padding p gives its children, and its "All"
     * row, a padding of p + 50.
     */
    private final int CHILD_PADDING = 50;
    /**
     * Loader ids; onCreateLoader and onLoadFinished switch on them to pick the query and how the
     * result is used.
     */
    private static final int MASTER_CATEGORIES_LOADER = 0;
    private static final int CHILD_CATEGORIES_LOADER = 1;
    public static final String STATE_RESPONSE = "mResponse"; //CategoryResponse
    private boolean isTablet = false;
    /**
     * Assigned by the view injector, which is why it is package-visible rather than private.
     */
    ListView categoryList;
    CategoryAdapter adapter;
    ExpandableCategoryAdapter exAdapter;
    /**
     * Data behind whichever adapter is active; on tablets it holds the top-level rows plus any
     * expanded children, in display order.
     */
    CategoryResponse mResponse;
    @Inject
    RequestQueueManager volley;
    @Inject
    Datastore mDatastore;
    @Inject
    ImageLoader imageLoader;
    @Inject
    PrisatroHeaders headers;
    @Inject
    Timber log;
    @Inject
    Gson gson;

    /**
     * Zero means the top level; any other value is the id of the parent whose children are shown.
     */
    int categoryToLoad;
    String categoryName;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    /**
     * Stores the id and name under the same keys that onCreateView reads back, so the fragment can
     * be recreated from its arguments.
     */
    public static BrowseCategoryFragment newInstance(int categoryToLoad, String name)
    {
        BrowseCategoryFragment frag = new BrowseCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("category", categoryToLoad);
        args.putString("category name", name);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_browse_category, container, false);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        // Arguments must have been set, as newInstance does; a missing id defaults to 0, the top
        // level, and a missing name to a single space.
        categoryToLoad = getArguments().getInt("category", 0);
        categoryName = getArguments().getString("category name", " ");
        // Has to come before any use of categoryList, which stays null until this assigns it.
        ButterKnife.inject(this, rootView);
        // For a nonzero category, a header row labelled with the "all" string and the category
        // name opens search for the whole category when tapped.
        if(categoryToLoad != 0) {
            CategoryView categoryView = new CategoryView(getActivity());
            categoryView.category.setText(getString(R.string.browse_categories_all_label) + " " + categoryName);
            categoryView.category.setTextColor(getResources().getColor(R.color.gb_green));
            categoryView.divider.setVisibility(View.INVISIBLE);
            categoryView.image.setVisibility(View.INVISIBLE);
            categoryView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openCategory(categoryToLoad, categoryName);
                }
            });
            if (categoryList != null) {
                // Added before setAdapter below; on older platform versions ListView refuses
                // header views added after an adapter is set.
                categoryList.addHeaderView(categoryView);
            }
        }
        if (!isTablet)
        {
            adapter = new CategoryAdapter(getActivity());
            categoryList.setAdapter(adapter);
        }
        else
        {
            // The screen width in pixels is handed to the expandable adapter; it starts with an
            // empty CategoryResponse that handleResponse replaces once data arrives.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            exAdapter = new ExpandableCategoryAdapter(
                    getActivity(), R.layout.expandable_categories_row, new CategoryResponse(),size.x);
            categoryList.setAdapter(exAdapter);
        }

        if (isTablet)
        {
            getParentCategories();
        }
        else
        {
            if (categoryToLoad == 0)
            {
                getParentCategories();
            }
            else
            {
                // CategoriesByParentCategory is a format string filled with the category id. The
                // trailing this is the request tag that onDestroy uses to cancel it.
                volley.add(CustomStringRequest.get(String.format(PrisatroUrl.CategoriesByParentCategory, categoryToLoad), headers, new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String jsonString)
                    {
                        ParentCategories parentCategories = gson.fromJson(jsonString, ParentCategories.class);
                        CategoryResponse response = new CategoryResponse();
                        response.subCategories = parentCategories.transformSubCategories();
                        handleResponse(response);
                    }
                }, new ToastErrorListener(getActivity()), this));
            }
        }
        return rootView;
    }

    /**
     * Fetches the top-level categories, converts them to SubCategory rows, stores them as
     * mResponse and renders them.
     */
    private void getParentCategories()
    {
        volley.add(CustomStringRequest.get(PrisatroUrl.ParentCategories, headers, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String jsonString)
            {
                ParentCategories parentCategories = gson.fromJson(jsonString, ParentCategories.class);
                mResponse = new CategoryResponse();
                mResponse.subCategories = parentCategories.transformSubCategories();
                handleResponse(mResponse);
            }
        }, new ToastErrorListener(getActivity()), this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The home button acts as back; the call still falls through to the superclass's
            // return value.
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces mResponse and refreshes the adapter for this device type. The other adapter is
     * never created, so isTablet must not change after onCreateView.
     */
    public void handleResponse(CategoryResponse response)
    {
        mResponse = response;
        if (!isTablet)
        {
            adapter.setContent(mResponse);
            adapter.notifyDataSetChanged();
        }
        else
        {
            exAdapter.setContent(mResponse);
            exAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a new browse screen one level down, passing the id and name under the keys newInstance
     * uses.
     */
    public void openBrowseCategory(int categoryToShow, String categoryName)
    {
        Intent i = new Intent(getActivity(), BrowseCategoryActivity.class);
        Bundle args = new Bundle();
        args.putInt("category", categoryToShow);
        args.putString("category name", categoryName);
        i.putExtras(args);
        startActivity(i);
    }

    /**
     * Logs an analytics event, then opens search limited to the given category.
     */
    public void openCategory(int categoryToOpen, String categoryName)
    {
        AnalyticsManager.searchBrowseCategoriesResultsList(getActivity());

        Intent i = new Intent(getActivity(), SearchActivity.class);
        i.putExtra("category", categoryToOpen);
        i.putExtra("category name", categoryName);
        startActivity(i);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops every pending request tagged with this fragment, so no listener runs later and
        // touches adapters or getActivity() on a destroyed fragment.
        volley.cancelAll(this);
    }

    /**
     * Builds the provider query for one level. The master loader selects parent_id='0'. The child
     * loader decodes the parent from the bundle, so a parent with categoryId 12 gives
     * parent_id='12'. Any other id leaves selection null, which selects every row.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, final Bundle bundle)
    {
        String selection = null;
        switch (id)
        {
            case MASTER_CATEGORIES_LOADER:
                selection = String.format("%s='%s'", "parent_id", 0);
                break;
            case CHILD_CATEGORIES_LOADER:
                SubCategory parentCategory = gson.fromJson(bundle.getString("PARENT_CATEGORY"), SubCategory.class);
                selection = String.format("%s='%s'", "parent_id", parentCategory.categoryId);
                break;
        }
        return new CursorLoader(getActivity(), PrisatroContentProvider.CATEGORY_URI, null, selection, null, null)
        {
            @Override
            public Cursor loadInBackground()
            {
                // Wraps the result with the bundle that started the load, so onLoadFinished can
                // tell which parent the rows belong to.
                return new CursorWithData<Bundle>(super.loadInBackground(), bundle);
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor newCursor)
    {
        // In both cases a non-empty cursor is used directly, and an empty one falls back to the
        // matching network request. Any exception, including a cursor that is not a
        // CursorWithData, is printed and swallowed.
        switch (loader.getId())
        {
            case MASTER_CATEGORIES_LOADER:
                try
                {
                    CursorWithData<Bundle> data = (CursorWithData<Bundle>) newCursor;
                    newCursor = data.getWrappedCursor();
                    if (newCursor != null && newCursor.getCount() > 0 && newCursor.moveToFirst())
                    {
                        CategoryResponse response = new CategoryResponse();
                        response.subCategories = SubCategory.listFromCursor(newCursor);
                        handleResponse(response);
                    }
                    else
                    {
                        volley.add(CustomStringRequest.get(PrisatroUrl.ParentCategories, headers, new Response.Listener<String>()
                        {
                            @Override
                            public void onResponse(String jsonString)
                            {
                                ParentCategories parentCategories = gson.fromJson(jsonString, ParentCategories.class);
                                mResponse = new CategoryResponse();
                                mResponse.subCategories = parentCategories.transformSubCategories();
                                handleResponse(mResponse);
                            }
                        }, new ToastErrorListener(getActivity()), this));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case CHILD_CATEGORIES_LOADER:
                try
                {
                    CursorWithData<Bundle> data = (CursorWithData<Bundle>) newCursor;
                    Bundle args = data.getData();
                    newCursor = data.getWrappedCursor();
                    // The parent is read from the bundle carried in the cursor rather than from a
                    // field, so each result stays tied to the tap that started its load.
                    final SubCategory clickedParentCategory = gson.fromJson(args.getString("PARENT_CATEGORY"), SubCategory.class);

                    if (newCursor != null && newCursor.getCount() > 0 && newCursor.moveToFirst())
                    {
                        // false because these rows already came from the provider and need not be
                        // written back.
                        handleChildren(SubCategory.listFromCursor(newCursor),clickedParentCategory.categoryId,false);
                    }
                    else
                    {
                        volley.add(CustomStringRequest.get(String.format(PrisatroUrl.CategoriesByParentCategory, clickedParentCategory.categoryId), headers, new Response.Listener<String>()
                        {
                            @Override
                            public void onResponse(String jsonString)
                            {
                                ParentCategories parentCategories = gson.fromJson(jsonString, ParentCategories.class);
                                CategoryResponse response = new CategoryResponse();
                                response.subCategories = parentCategories.transformSubCategories();
                                // true so that children fetched from the network are saved to the
                                // provider for next time.
                                handleChildren(response.subCategories, clickedParentCategory.categoryId, true);
                            }
                        }, new ToastErrorListener(getActivity()), this));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {

    }

    /**
     * On tablets a parent with subcategories toggles its expansion and any other row opens search.
     * On phones a parent opens a new browse screen one level down and any other row opens search.
     */
    public void onCategoryListClick(AdapterView<?> parent, int position)
    {
        // Reads the row through parent.getAdapter(), which wraps the list's adapter once a header
        // view is added, so position counts the header row.
        final SubCategory parentCategory = (SubCategory) parent.getAdapter().getItem(position);
        if(isTablet)
        {
            if (parentCategory.hasSubCategories)
            {
                if (!parentCategory.hasExpanded)
                {
                    //open sub categories
                    Bundle args = new Bundle();
                    args.putString("PARENT_CATEGORY", gson.toJson(parentCategory));
                    // restartLoader rather than initLoader, so tapping a different parent reruns
                    // the child query with the new bundle. hasExpanded is set at once, before the
                    // load finishes.
                    getLoaderManager().restartLoader(CHILD_CATEGORIES_LOADER, args, this);
                    parentCategory.hasExpanded = true;
                }
                else
                {
                    // Removes every displayed descendant from mResponse and then re-renders.
                    removeChildren(new SubCategoryTraverser(), parentCategory);
                    handleResponse(mResponse);
                    parentCategory.hasExpanded = false;
                }
            }
            else
            {
                openCategory(parentCategory.categoryId, parentCategory.categoryName);
            }
        }
        else
        {
            if (parentCategory.hasSubCategories)
            {
                openBrowseCategory(parentCategory.categoryId, parentCategory.categoryName);
            }
            else
            {
                openCategory(parentCategory.categoryId, parentCategory.categoryName);
            }
        }
    }

    /**
     * Finds the tapped parent in mResponse by id; Iterables.find throws NoSuchElementException if
     * no row has that id. For example, with rows [A(1), B(2), C(3)], tapping B with children [x,
     * y] gives [A, B, All B, x, y, C].
     */
    private void handleChildren(ArrayList<SubCategory> subCategories, final int clickedParentCategoryId, boolean fromNetwork)
    {
        final SubCategory parentCategory = Iterables.find(mResponse.subCategories, new Predicate<SubCategory>()
        {
            @Override
            public boolean apply(SubCategory input)
            {
                return input.categoryId == clickedParentCategoryId;
            }
        });

        // Sets each child's padding and parent id on the objects themselves, then collects them
        // into a new list.
        ArrayList<SubCategory> subCategoriesCopy = transformSubCategories(parentCategory, subCategories);
                
        if(fromNetwork)
        {
            // Runs before the "All" row is added, so that row is never written to the provider.
            writeSubCategories(subCategoriesCopy);
        }

        // The "All" row reuses the parent's id and has hasSubCategories false, so tapping it opens
        // search for the parent category.
        SubCategory all = createAllCategory(parentCategory);

        subCategoriesCopy.add(0, all);

        // Records the children, "All" row included, on the parent so removeChildren can find them
        // when it collapses.
        parentCategory.addChildren(subCategoriesCopy);
        for (int i = 0; i < mResponse.subCategories.size(); i++)
        {
            if (mResponse.subCategories.get(i).categoryId == parentCategory.categoryId)
            {
                // Inserts right after the first row whose id matches the parent's.
                mResponse.subCategories.addAll(i+1, subCategoriesCopy);
                break;
            }
        }

        handleResponse(mResponse);
    }

    private ArrayList<SubCategory> transformSubCategories(final SubCategory parentCategory, ArrayList<SubCategory> rawSubCategories)
    {
        // Lists.transform returns a lazy view; copying it with newArrayList runs apply exactly
        // once for each element.
        return Lists.newArrayList(Lists.transform(rawSubCategories, new Function<SubCategory,SubCategory>()
        {
            @Override
            public SubCategory apply(SubCategory input)
            {
                input.expandedPadding = parentCategory.expandedPadding + CHILD_PADDING;
                input.setParentId(parentCategory.categoryId);
                return input;
            }
        }));
    }

    private SubCategory createAllCategory(SubCategory parentCategory)
    {
        return new SubCategory.Builder()
                .categoryId(parentCategory.categoryId)
                .categoryName(String.format("%s %s", "All", parentCategory.categoryName))
                .parentId(parentCategory.categoryId)
                .hasSubCategories(false)
                .expandedPadding(parentCategory.expandedPadding + CHILD_PADDING)
                .build();
    }

    /**
     * Serializes the children as a CategoryResponse JSON string and hands it to the intent service
     * to insert into the provider.
     */
    private void writeSubCategories(ArrayList<SubCategory> subCategoriesCopy)
    {
        CategoryResponse tempResponse = new CategoryResponse();
        tempResponse.subCategories = subCategoriesCopy;
        PrisatroIntentService.insertSubCategories(getActivity(), gson.toJson(tempResponse));
    }

    /**
     * Presents SubCategory.getChildren as a tree for Guava's TreeTraverser; only children() is
     * used here.
     */
    class SubCategoryTraverser extends TreeTraverser<SubCategory>
    {

        @Override
        public Iterable<SubCategory> children(SubCategory root)
        {
            return root.getChildren();
        }
    }

    /**
     * Depth-first: a child with recorded children that also has subcategories is emptied of its
     * own descendants before it is removed. remove(Object) drops the first element of
     * mResponse.subCategories equal to the child.
     */
    private void removeChildren(TreeTraverser<SubCategory> traverser, SubCategory parent)
    {
        for (SubCategory child : traverser.children(parent))
        {
            if (child.getChildren() != null && child.hasSubCategories)
            {
                removeChildren(traverser, child);
            }
            mResponse.subCategories.remove(child);
        }
    }
}
