package com.ti.ccstudio.grace.internal.data;

import com.ti.ccstudio.grace.ui.data.IPageData;

/**
 * A named list of pages with an optional flyout page.
 */
public interface IPageList
{
    String getName();

    String getTitle();

    String getSubtitle();

    int getPageCount();

    IPageData getPage(int index);

    /**
     * The flyout page is optional, so callers must allow for none.
     */
    IPageData getFlyoutPage();

    long getTimestamp();
}
