/*
 * A custom-painted drop-down: the canvas draws a framed box with a small arrow at the right and,
 * if an index is chosen, that label aligned in the room left of the arrow. A mouse press builds a
 * fresh pop-up menu of radio items at the cursor. Picking a different item updates the selection,
 * repaints, and sends SWT.Selection to the widget's own listeners. The selection index is shared
 * by painting, the menu and callers, and it always lies within the current labels or is -1.
 */
package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * A drop-down list of labels, drawn as a box with the chosen label and an arrow, that can be
 * rotated and flipped. A click shows the labels; choosing one sends SWT.Selection.
 */
public class PopupMenuList extends AbstractRotatableCanvas
{
    /**
     * MARGIN is the gap at each edge and between label and arrow; ARROW is the arrow's width, so
     * the label gets the width less three margins and one arrow.
     */
    private static final int MARGIN = 4;
    private static final int ARROW = 10;

    /**
     * Painting tests only the SWT.RIGHT and SWT.CENTER bits, RIGHT first; any other style puts the
     * label at the left margin.
     */
    private final int align;
    private String[] items = new String[0];
    private int selection = -1;

    /** @param style SWT.LEFT, SWT.CENTER or SWT.RIGHT for the label */
    public PopupMenuList(Composite parent, int style)
    {
        // The style is kept for the label rather than passed on, so the canvas itself gets
        // SWT.NONE.
        super(parent, SWT.NONE);
        align = style;
        addListener(SWT.MouseDown, e -> showMenu());
    }

    public void setItems(String[] items)
    {
        // Selecting the old index again keeps the choice if it still fits the new labels and
        // clears it otherwise, e.g. index 3 with two labels becomes -1.
        this.items = items;
        select(selection);
    }

    /** Chooses the label at index; -1 or a place outside the labels chooses none. */
    public void select(int index)
    {
        selection = index >= 0 && index < items.length ? index : -1;
        redraw();
    }

    public int getSelection()
    {
        return selection;
    }

    private void showMenu()
    {
        // A new menu is built on each press, so it shows the labels and the selection as they are
        // at that moment.
        Menu menu = new Menu(this);
        for (int i = 0; i < items.length; i++)
        {
            // The loop index is copied into a final local so each item's listener keeps its own
            // position.
            final int index = i;
            MenuItem item = new MenuItem(menu, SWT.RADIO);
            item.setText(items[i]);
            item.setSelection(i == selection);
            item.addListener(SWT.Selection, e -> {
                // A radio item also sends Selection when it loses its check, so only the newly
                // checked item acts, and picking the item already selected sends nothing.
                if (((MenuItem) e.widget).getSelection() && index != selection)
                {
                    select(index);
                    notifyListeners(SWT.Selection, new Event());
                }
            });
        }
        menu.setLocation(getDisplay().getCursorLocation());
        menu.setVisible(true);
    }

    @Override
    protected void paint(GC gc, int width, int height)
    {
        gc.drawRectangle(0, 0, width - 1, height - 1);
        int middle = height / 2;
        gc.setBackground(getForeground());
        // The triangle's top edge is two pixels above the middle and its point three below; it is
        // ARROW wide and ends MARGIN from the right edge.
        gc.fillPolygon(new int[] { width - MARGIN - ARROW, middle - 2, width - MARGIN, middle - 2,
            width - MARGIN - ARROW / 2, middle + 3 });
        // With nothing chosen only the frame and arrow are drawn.
        if (selection < 0)
            return;
        Point text = gc.textExtent(items[selection]);
        int room = width - 3 * MARGIN - ARROW;
        // For example, width 100 gives room 100 - 12 - 10 = 78; a 40-pixel label starts at 4 + 78
        // - 40 = 42 when right-aligned and 4 + 19 = 23 when centred.
        int x = (align & SWT.RIGHT) != 0 ? MARGIN + room - text.x
            : (align & SWT.CENTER) != 0 ? MARGIN + (room - text.x) / 2 : MARGIN;
        gc.drawText(items[selection], x, (height - text.y) / 2, true);
    }

    @Override
    public Point computeSize(int wHint, int hHint, boolean changed)
    {
        GC gc = new GC(this);
        // The size of "M" sets the least width and the line height, so an empty list still gets a
        // usable size.
        Point size = gc.textExtent("M"); //$NON-NLS-1$
        for (String item : items)
            size.x = Math.max(size.x, gc.textExtent(item).x);
        gc.dispose();
        // A given hint replaces that dimension as is; otherwise it is the widest label plus
        // margins and arrow, and the text height plus a margin above and below.
        return new Point(wHint != SWT.DEFAULT ? wHint : size.x + 3 * MARGIN + ARROW,
            hHint != SWT.DEFAULT ? hHint : size.y + 2 * MARGIN);
    }
}
