package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

/**
 * A grid of columns whose cells wrap and stretch as their GridWrapData says.
 */
public class GridWrapLayout extends Layout
{
    public GridWrapLayout() { throw new UnsupportedOperationException("issue 3"); }
    public GridWrapLayout(int columns, int border, int spacing) { throw new UnsupportedOperationException("issue 3"); }

    @Override
    protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) { throw new UnsupportedOperationException("issue 3"); }

    @Override
    protected void layout(Composite composite, boolean flushCache) { throw new UnsupportedOperationException("issue 3"); }
}
