/*
 * Represents a category node that can be built from an API result or a database cursor and can
 * hold child nodes to form a tree. Instances come only from the Builder, which always supplies an
 * empty children list; parentId stays MASTER_CATEGORY_PARENT_ID unless the builder sets it. The
 * public expandedPadding, hasExpanded and hasAnimated fields are mutable per-node state that this
 * class itself never reads.
 */
package com.prisatro.android.api.model;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SubCategory {

    public static final int MASTER_CATEGORY_PARENT_ID = 0;

    public int categoryId;

    public String categoryName;

    public boolean hasSubCategories;

    public int expandedPadding = 0;

    public boolean hasExpanded = false;

    public boolean hasAnimated = false;

    private int parentId = MASTER_CATEGORY_PARENT_ID;

    private List<SubCategory> mChildren;

    private SubCategory(Builder b) {
        categoryId = b.categoryId;
        categoryName = b.categoryName;
        hasSubCategories = b.hasSubCategories;
        parentId = b.parentId;
        mChildren = b.children;
        expandedPadding = b.expandedPadding;
    }

    /**
     * Reads every row starting from the first, which moves the cursor and leaves it after the last
     * row. An empty cursor gives an empty list. Closing the cursor is left to the caller.
     */
    public static ArrayList<SubCategory> listFromCursor(Cursor cursor) {
        ArrayList<SubCategory> subCategoryList = new ArrayList<>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            subCategoryList.add(createFromCursor(cursor));
            cursor.moveToNext();
        }

        return subCategoryList;
    }

    /**
     * Each column must exist, or getColumnIndexOrThrow throws IllegalArgumentException;
     * has_subcategories counts as true only when it is exactly 1.
     */
    private static SubCategory createFromCursor(Cursor cursor) {
        SubCategory category = new Builder()
                .categoryId(cursor.getInt(cursor.getColumnIndexOrThrow("category_id")))
                .categoryName(cursor.getString(cursor.getColumnIndexOrThrow("name")))
                .hasSubCategories((cursor.getInt(cursor.getColumnIndexOrThrow("has_subcategories")) == 1))
                .parentId(cursor.getInt(cursor.getColumnIndexOrThrow("parent_id")))
                .build();
        return category;
    }

    /**
     * Relies on build having created the list. getChildren returns this same live list, so changes
     * made through it show up here.
     */
    public int getChildCount() {
        return mChildren.size();
    }

    /**
     * Appends to the end without checking for duplicates.
     */
    public void addChild(SubCategory child) {
        if (mChildren == null) mChildren = new ArrayList<>();
        mChildren.add(child);
    }

    /**
     * Appends all the given children in their order; the argument must be non-null.
     */
    public void addChildren(ArrayList<SubCategory> children) {
        if (mChildren == null) mChildren = new ArrayList<>();
        mChildren.addAll(children);
    }

    public List<SubCategory> getChildren() {
        return mChildren;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public static class Builder {

        private int categoryId;

        private String categoryName;

        private boolean hasSubCategories;

        private List<SubCategory> children;

        private int expandedPadding;

        private int parentId = SubCategory.MASTER_CATEGORY_PARENT_ID;

        public Builder categoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder categoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public Builder hasSubCategories(boolean hasSubCategories) {
            this.hasSubCategories = hasSubCategories;
            return this;
        }
        public Builder parentId(int parentId) {
            this.parentId = parentId;
            return this;
        }

        public Builder expandedPadding(int padding) {
            this.expandedPadding = padding;
            return this;
        }

        /**
         * Gives each built node a fresh empty list, so nodes never share children and
         * getChildCount is 0 right after building.
         */
        public SubCategory build() {
            children = new ArrayList<>();
            return new SubCategory(this);
        }
    }
}
