/*
 * Describes one category, its subcategories and a singly linked CategoryPath chain;
 * getCategoryPath flattens that chain from its head through each child into an ordered list.
 */
package com.prisatro.android.api.model;

import java.util.ArrayList;

public class CategoryResponse {
    public int categoryID;
    public String categoryName;
    public boolean canContainItems;
    public ArrayList<SubCategory> subCategories = new ArrayList<>();
    public String description;
    public CategoryPath categoryPath;

    public class CategoryPath {
        public int id;
        public String name;
        public CategoryPath child;
    }

    public ArrayList<CategoryPath> getCategoryPath() {
        ArrayList<CategoryPath> path = new ArrayList<>();
        CategoryPath workingNode = categoryPath;
        // Stops at the first null child, so a null categoryPath returns an empty list.
        while (workingNode != null) {
            path.add(workingNode);
            workingNode = workingNode.child;
        }
        return path;
    }
}
