/*
 * bindLink stores the link, page, locator and context together. Each activation then passes them
 * to PageViewer.followLink, along with the control. Until bindLink has been called, all four
 * values are null.
 */
package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.data.IFileLocator;
import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.adapters.LabelBindingsAdapter;
import com.ti.ccstudio.grace.ui.widgets.PageViewer;

import org.eclipse.swt.widgets.Control;

/**
 * A labelled widget that, when the user activates it, opens a page or follows a link.
 */
abstract class AbstractModelLink<T extends Control> extends AbstractModelLabel<T, LabelBindingsAdapter>
{
    private IUriString link;
    private IUriString page;
    private IFileLocator locator;
    private IBindingContext context;

    AbstractModelLink(T widget)
    {
        super(widget, new LabelBindingsAdapter());
    }

    public void bindLink(IUriString link, IUriString page, IFileLocator locator, IBindingContext context)
    {
        this.link = link;
        this.page = page;
        this.locator = locator;
        this.context = context;
    }

    @Override
    protected void doValueChanged()
    {
        // Called by subclasses when the user activates the widget, for example from ModelButton's
        // selection listener.
        PageViewer.followLink(getControl(), link, page, locator, context);
    }
}
