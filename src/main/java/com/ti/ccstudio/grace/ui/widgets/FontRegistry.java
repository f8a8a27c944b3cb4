package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.widgets.Composite;

/**
 * The fonts of one page, disposed with it.
 */
public class FontRegistry
{
    public FontRegistry(Composite owner) { throw new UnsupportedOperationException("issue 3"); }
}
