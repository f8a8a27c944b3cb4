package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * A text hyperlink drawn over its parent's background.
 */
public class TransparentHyperlink
{
    public static Hyperlink createHyperLink(Composite parent, int style) { throw new UnsupportedOperationException("issue 4"); }
}
