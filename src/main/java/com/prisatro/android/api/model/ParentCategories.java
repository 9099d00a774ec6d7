/*
 * Holds one page of categories and converts its results into SubCategory entries.
 */
package com.prisatro.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class ParentCategories {

    public int count;

    public List<String> links;

    public int pageIndex;

    public int pageSize;

    public List<CategoryResponse> results;

    /**
     * Builds one SubCategory per result, in order, and sets hasSubCategories when that result's
     * subCategories list is non-empty. Each entry keeps the builder's default parent ID. Every
     * result must have a non-null subCategories list.
     */
    public ArrayList<SubCategory> transformSubCategories() {
        ArrayList<SubCategory> subCategories = new ArrayList<>();
        for (CategoryResponse result : results) {
            SubCategory sub = new SubCategory.Builder()
                    .categoryId(result.categoryID)
                    .categoryName(result.categoryName)
                    .hasSubCategories(!result.subCategories.isEmpty())
                    .build();
            subCategories.add(sub);
        }
        return subCategories;
    }

}
