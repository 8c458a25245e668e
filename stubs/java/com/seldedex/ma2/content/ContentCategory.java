// Stand-in for the maker's SDK module content: a content category. Java, because the app reads
// its alias both as a property (alias) and as a call (getAlias()).
package com.seldedex.ma2.content;

public class ContentCategory {
    private final int categoryId;
    private final String categoryName;
    private final String alias;

    public ContentCategory(int categoryId, String categoryName, String alias) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.alias = alias;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAlias() {
        return alias;
    }
}
