package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.widgets.Composite;

/**
 * The composites that content goes into, one for each heading level entered.
 */
public class ParentWindowStack
{
    public ParentWindowStack(Composite parent) { throw new UnsupportedOperationException("issue 3"); }
    public Composite getParent() { throw new UnsupportedOperationException("issue 3"); }
    public Composite getParentOfHeading(int level) { throw new UnsupportedOperationException("issue 3"); }
    public void enterHeading(int level, Composite client) { throw new UnsupportedOperationException("issue 3"); }
    public void grabHorizontalSpace() { throw new UnsupportedOperationException("issue 3"); }
}
