package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.widgets.Composite;

/**
 * The colors of one page, disposed with it.
 */
public class ColorRegistry
{
    public ColorRegistry(Composite owner) { throw new UnsupportedOperationException("issue 3"); }
}
