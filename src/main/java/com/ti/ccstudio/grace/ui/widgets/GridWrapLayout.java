/*
 * Lays out a composite's visible children in a fixed number of columns, row by row. Every size
 * query and layout runs arrange: it places controls in cells, sizes each column from its single-
 * then multi-column cells, then grows stretch columns or shrinks all columns in proportion towards
 * a target width, down to each column's floor. Controls that fill or overflow their cell are
 * measured again at the cell's width, which sets the row heights, and only layout moves the
 * controls.
 */
package com.ti.ccstudio.grace.ui.widgets;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.ui.forms.widgets.ILayoutExtension;

/**
 * A grid of columns filled row by row; a cell may span several columns. A column is as wide as
 * its widest control; spare width goes to the columns of stretching controls, and when the width
 * is short the columns narrow, down to what their controls need, and filling controls wrap to the
 * width of their cells. As a layout extension, a scrolled form hands it the form's width.
 */
public class GridWrapLayout extends Layout implements ILayoutExtension
{
    private final int columns;
    private final int border;
    private final int spacing;

    /** One column with a border and spacing of 5 pixels. */
    public GridWrapLayout()
    {
        this(1, 5, 5);
    }

    public GridWrapLayout(int columns, int border, int spacing)
    {
        this.columns = Math.max(1, columns);
        this.border = border;
        this.spacing = spacing;
    }

    @Override
    protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache)
    {
        // The height hint is not used; a width hint of SWT.DEFAULT yields the grid's natural
        // width.
        return arrange(composite, wHint, false);
    }

    @Override
    public int computeMinimumWidth(Composite composite, boolean flushCache)
    {
        // A target of 0 shrinks every column to its floor, the narrowest its controls allow.
        return arrange(composite, 0, false).x;
    }

    @Override
    public int computeMaximumWidth(Composite composite, boolean flushCache)
    {
        return arrange(composite, SWT.DEFAULT, false).x;
    }

    @Override
    protected void layout(Composite composite, boolean flushCache)
    {
        arrange(composite, composite.getClientArea().width, true);
    }

    private static GridWrapData getData(Control control)
    {
        Object data = control.getLayoutData();
        return data instanceof GridWrapData ? (GridWrapData) data : new GridWrapData(0, 0);
    }

    private static int sum(int[] values, int from, int count)
    {
        int total = 0;
        for (int i = from; i < from + count; i++)
            total += values[i];
        return total;
    }

    /** The narrowest a control gets: only what wraps its content narrows below its own width. */
    private static int minimumWidth(Control control, int width, GridWrapData data)
    {
        // A nested layout extension reports its own minimum, a SWT.WRAP control can go to zero,
        // and any other control keeps the width passed in; minWidth bounds each.
        if (control instanceof Composite && ((Composite) control).getLayout() instanceof ILayoutExtension)
            width = ((ILayoutExtension) ((Composite) control).getLayout()).computeMinimumWidth((Composite) control, false);
        else if ((control.getStyle() & SWT.WRAP) != 0)
            width = 0;
        return Math.max(width, data.minWidth);
    }

    /** Sizes the grid for the width (SWT.DEFAULT for its own), and places the controls when move. */
    private Point arrange(Composite composite, int width, boolean move)
    {
        ArrayList<Control> controls = new ArrayList<Control>();
        for (Control child : composite.getChildren())
            if (child.getVisible())
                controls.add(child);
        int n = controls.size();
        GridWrapData[] data = new GridWrapData[n];
        int[] col = new int[n], row = new int[n], span = new int[n];
        Point[] size = new Point[n];
        int c = 0, r = 0;
        for (int i = 0; i < n; i++)
        {
            data[i] = getData(controls.get(i));
            span[i] = Math.min(data[i].span, columns);
            // A cell that would pass the last column starts a new row: with 3 columns, spans 2
            // then 2 land at column 0 of rows 0 and 1.
            if (c + span[i] > columns)
            {
                c = 0;
                r++;
            }
            col[i] = c;
            row[i] = r;
            c += span[i];
            size[i] = controls.get(i).computeSize(SWT.DEFAULT, SWT.DEFAULT);
            size[i].x = Math.max(size[i].x, data[i].minWidth);
        }
        int rows = n == 0 ? 0 : row[n - 1] + 1;

        int[] colWidth = new int[columns];
        boolean[] grab = new boolean[columns];
        // Cells are taken by span, one column first, so a wider cell only adds its shortfall, to
        // its last column: columns 50 and 60 with spacing 5 and a 2-span control of 130 give
        // 130-110-5 = 15 more, making 75.
        for (int pass = 1; pass <= columns; pass++)
            for (int i = 0; i < n; i++)
                if (span[i] == pass)
                {
                    int last = col[i] + span[i] - 1;
                    int short_ = size[i].x - sum(colWidth, col[i], span[i]) - spacing * (span[i] - 1);
                    if (short_ > 0)
                        colWidth[last] += short_;
                    grab[last] |= data[i].align == 4;
                }

        int total = 2 * border + sum(colWidth, 0, columns) + spacing * (columns - 1);
        if (width != SWT.DEFAULT && total != width)
        {
            int extra = width - total;
            int grabbing = 0;
            for (boolean g : grab)
                grabbing += g ? 1 : 0;
            int widths = sum(colWidth, 0, columns);
            int[] floor = new int[columns];
            // Floors are only needed for shrinking, and only single-column cells set them.
            for (int i = 0; i < n && extra < 0; i++)
                if (span[i] == 1)
                    floor[col[i]] = Math.max(floor[col[i]], minimumWidth(controls.get(i), size[i].x, data[i]));
            for (int k = 0; k < columns; k++)
            {
                // Extra width is split evenly among stretch columns, dropping the remainder; with
                // none, nothing grows. A shortfall is shared by width: columns 100 and 300 short
                // by 80 become 80 and 240 unless a floor stops them, and the long product keeps it
                // from overflowing.
                if (extra > 0 && grab[k])
                    colWidth[k] += extra / grabbing;
                else if (extra < 0 && widths > 0)
                    colWidth[k] = Math.max(floor[k], colWidth[k] + (int) ((long) extra * colWidth[k] / widths));
            }
            // Recounted since floors or the dropped remainder can leave the total off the target.
            total = 2 * border + sum(colWidth, 0, columns) + spacing * (columns - 1);
        }

        int[] cellWidth = new int[n];
        int[] rowHeight = new int[rows];
        for (int i = 0; i < n; i++)
        {
            cellWidth[i] = sum(colWidth, col[i], span[i]) + spacing * (span[i] - 1);
            // Filling and stretching controls, and any wider than its cell, take the cell's width
            // and the height they need at it, so wrapped text grows taller.
            if (data[i].align >= 3 || size[i].x > cellWidth[i])
                size[i] = new Point(cellWidth[i], controls.get(i).computeSize(cellWidth[i], SWT.DEFAULT).y);
            size[i].y = Math.max(size[i].y, data[i].minHeight);
            rowHeight[row[i]] = Math.max(rowHeight[row[i]], size[i].y);
        }

        if (move)
        {
            Rectangle area = composite.getClientArea();
            for (int i = 0; i < n; i++)
            {
                int x = area.x + border + sum(colWidth, 0, col[i]) + spacing * col[i];
                int y = area.y + border + sum(rowHeight, 0, row[i]) + spacing * row[i];
                int w = Math.min(size[i].x, cellWidth[i]);
                // Vertical fill takes the row's height; align 1 centres, 2 right-aligns, and 3 or
                // 4 keep x at the cell's start with the full width.
                int h = data[i].valign == 3 ? rowHeight[row[i]] : size[i].y;
                x += data[i].align == 1 ? (cellWidth[i] - w) / 2 : data[i].align == 2 ? cellWidth[i] - w : 0;
                y += data[i].valign == 1 ? (rowHeight[row[i]] - h) / 2 : data[i].valign == 2 ? rowHeight[row[i]] - h : 0;
                controls.get(i).setBounds(x, y, w, h);
            }
        }
        return new Point(total, 2 * border + sum(rowHeight, 0, rows) + spacing * Math.max(0, rows - 1));
    }
}
