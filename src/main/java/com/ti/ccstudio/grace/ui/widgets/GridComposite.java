package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Composites for the grid of a page, in the toolkit's colours.
 */
public class GridComposite
{
    private GridComposite()
    {
    }

    public static Composite createComposite(FormToolkit toolkit, Composite parent, int style)
    {
        // The toolkit adapts the composite to its colours.
        return toolkit.createComposite(parent, style);
    }
}
