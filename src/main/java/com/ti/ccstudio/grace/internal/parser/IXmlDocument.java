package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

/**
 * A parsed document, or a part of one, that can build its widgets.
 */
public interface IXmlDocument
{
    void createWidgets(ParentWindowStack parent, WidgetFactoryContext context);

    /**
     * Whether the widgets may take the spare width in their parent.
     */
    boolean canGrabHorizontalSpace();
}
