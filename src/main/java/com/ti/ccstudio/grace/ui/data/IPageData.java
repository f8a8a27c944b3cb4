package com.ti.ccstudio.grace.ui.data;

import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.internal.parser.IXmlDocument;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import org.eclipse.swt.widgets.Composite;

/**
 * One page that the viewer shows in a tab.
 */
public interface IPageData extends IXmlDocument
{
    String getName();

    String getTitle();

    String getSubtitle();

    void setName(String name);

    void setTitle(String title);

    void setSubtitle(String subtitle);

    /** The page to show in place of this one. */
    IPageData dereference(Composite parent, WidgetFactoryContext context);

    IUriBoolean getVisible();

    IUriBoolean getEnabled();

    /**
     * Pages are not flyouts unless an implementation overrides this.
     */
    default boolean isFlyout()
    {
        return false;
    }

    default String getID()
    {
        // Null when the page has no ID.
        return null;
    }
}
