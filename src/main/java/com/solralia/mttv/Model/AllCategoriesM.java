/*
 * A value object for one category that holds its id, name, slug and status, all set in the
 * constructor. It has no setters, and only the name and the slug can be read back.
 */
package com.solralia.mttv.Model;

/**
 * One category of the get_all_category reply, as HomeActivity and FragmentVideo keep it.
 */
public class AllCategoriesM {

    private String categoryId;
    private String categoryName;
    private String categorySlug;
    private String categoryStatus;

    /**
     * The values are stored as given, with no check for null or empty strings.
     */
    public AllCategoriesM(String categoryId, String categoryName, String categorySlug, String categoryStatus) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categorySlug = categorySlug;
        this.categoryStatus = categoryStatus;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategorySlug() {
        return categorySlug;
    }
}
