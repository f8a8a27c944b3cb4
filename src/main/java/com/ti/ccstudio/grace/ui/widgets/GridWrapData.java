package com.ti.ccstudio.grace.ui.widgets;

/**
 * Layout data for GridWrapLayout. Align: 0 left, 1 center, 2 right, 3 fill, 4 stretch (fill and
 * grab); valign: 0 top, 1 middle, 2 bottom, 3 fill.
 */
public class GridWrapData
{
    public int minWidth;
    public int minHeight;

    public GridWrapData(int align, int valign) { throw new UnsupportedOperationException("issue 3"); }
    public GridWrapData(int align, int valign, int span) { throw new UnsupportedOperationException("issue 3"); }
    public void setAlign(int align) { throw new UnsupportedOperationException("issue 3"); }
    public void setVerticalAlign(int valign) { throw new UnsupportedOperationException("issue 3"); }
}
