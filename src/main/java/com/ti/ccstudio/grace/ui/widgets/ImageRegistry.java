package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.widgets.Composite;

/**
 * The images of one page, disposed with it.
 */
public class ImageRegistry
{
    public ImageRegistry(Composite owner) { throw new UnsupportedOperationException("issue 3"); }
}
