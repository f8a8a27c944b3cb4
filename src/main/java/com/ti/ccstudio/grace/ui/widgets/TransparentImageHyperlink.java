package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * An image hyperlink drawn over its parent's background.
 */
public class TransparentImageHyperlink
{
    public static Hyperlink createHyperLink(Composite parent, int style) { throw new UnsupportedOperationException("issue 4"); }
}
