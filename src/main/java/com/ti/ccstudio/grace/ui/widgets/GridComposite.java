package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Composites for the grid of a page.
 */
public class GridComposite
{
    public static Composite createComposite(FormToolkit toolkit, Composite parent, int style) { throw new UnsupportedOperationException("issue 3"); }
}
