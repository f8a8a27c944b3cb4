package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.SWT;

/**
 * Layout data for GridWrapLayout. Align: 0 left, 1 center, 2 right, 3 fill, 4 stretch (fill and
 * take the spare width); valign: 0 top, 1 middle, 2 bottom, 3 fill. The minimum size is
 * SWT.DEFAULT when the control's own size is enough.
 */
public class GridWrapData
{
    public int minWidth = SWT.DEFAULT;
    public int minHeight = SWT.DEFAULT;
    int align;
    int valign;
    int span;

    public GridWrapData(int align, int valign)
    {
        this(align, valign, 1);
    }

    public GridWrapData(int align, int valign, int span)
    {
        this.align = align;
        this.valign = valign;
        // A span below 1 counts as one column; the layout also cuts it to its number of columns.
        this.span = Math.max(1, span);
    }

    public void setAlign(int align)
    {
        this.align = align;
    }

    public void setVerticalAlign(int valign)
    {
        this.valign = valign;
    }
}
