/*
 * Tests the layout helpers directly on one shell, which is disposed after each test.
 * ParentWindowStack chooses a heading's parent by level, and GridWrapLayout places, spans and
 * stretches fixed-size cells. WidgetFactoryContext scales form positions by screen DPI over form
 * DPI, and AbstractRotatableCanvas bounds a rotated rectangle.
 */
package com.ti.ccstudio.grace.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ti.ccstudio.grace.stubs.PropertiesModelContext;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.junit.After;
import org.junit.Test;

/**
 * The rules that pages are laid out by.
 */
public class WidgetRulesTest
{
    private final Shell shell = new Shell(Display.getDefault());

    @After
    public void close()
    {
        shell.dispose();
    }

    @Test
    public void headingsNestByLevel()
    {
        // These composites are only distinct parents for the stack; the order they are created in
        // plays no part.
        Composite h1 = new Composite(shell, SWT.NONE), h3 = new Composite(shell, SWT.NONE), h2 = new Composite(shell, SWT.NONE);
        ParentWindowStack stack = new ParentWindowStack(shell);
        assertSame(shell, stack.getParentOfHeading(1));
        stack.enterHeading(1, h1);
        assertSame(h1, stack.getParentOfHeading(3));
        stack.enterHeading(3, h3);
        assertSame(h3, stack.getParent());
        // After h3 is entered, a level-2 heading still goes under h1, so each heading goes under
        // the latest entered heading of a lower level, or the shell.
        assertSame(h1, stack.getParentOfHeading(2));
        stack.enterHeading(2, h2);
        // Entering h2 replaces h3, so level 3 now nests under h2 while level 1 still goes to the
        // shell.
        assertSame(h2, stack.getParentOfHeading(3));
        assertSame(shell, stack.getParentOfHeading(1));
    }

    @Test
    public void gridCellsArePlacedSpannedAndStretched()
    {
        Composite grid = new Composite(shell, SWT.NONE);
        grid.setLayout(new GridWrapLayout(2, 0, 10));
        Composite a = cell(grid, new GridWrapData(0, 0), 50, 20);
        Composite b = cell(grid, new GridWrapData(4, 0), 30, 10);
        Composite c = cell(grid, new GridWrapData(2, 1, 2), 40, 20);
        Composite d = cell(grid, new GridWrapData(1, 2), 20, 5);
        // The preferred width 90 is 50 + 10 + 30, and the height 65 is rows of 20, 20 and 5 plus
        // two gaps of 10.
        assertEquals(new Point(90, 65), grid.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        // The grid is given 110 more width than it needs, to show which cells take the extra
        // space.
        grid.setSize(200, 70);
        grid.layout();
        assertEquals(new Rectangle(0, 0, 50, 20), a.getBounds());
        // Cell b starts at 60 = 50 + 10 and grows from 30 to 140 to reach the right edge at 200.
        assertEquals(new Rectangle(60, 0, 140, 10), b.getBounds());
        // Cell c sits against that edge at 160 = 200 - 40, on the second row at 30 = 20 + 10.
        assertEquals(new Rectangle(160, 30, 40, 20), c.getBounds());
        // Cell d is centred in the first column's 50 pixels at (50 - 20) / 2 = 15, on the third
        // row at 60.
        assertEquals(new Rectangle(15, 60, 20, 5), d.getBounds());
    }

    /** A cell of a fixed size. */
    private static Composite cell(Composite parent, GridWrapData data, final int width, final int height)
    {
        // Overriding computeSize gives the same preferred size whatever the hints, so the expected
        // bounds do not depend on the platform.
        Composite cell = new Composite(parent, SWT.NONE) {
            @Override
            public Point computeSize(int wHint, int hHint, boolean changed)
            {
                return new Point(width, height);
            }
        };
        cell.setLayoutData(data);
        return cell;
    }

    @Test
    public void formPositionsAreScaledByScreenOverFormDpi() throws IOException
    {
        FormToolkit toolkit = new FormToolkit(shell.getDisplay());
        WidgetFactoryContext context = new WidgetFactoryContext(toolkit,
            new WidgetFactoryContext.ScrolledPage(shell, SWT.NONE), new PropertiesModelContext(null), null, null);
        Rectangle position = new Rectangle(10, 20, 30, 40);
        // Outside any form, positions pass through unscaled.
        assertEquals(position, context.getScaledPosition(position));
        int dpi = shell.getDisplay().getDPI().x;
        // A form DPI of twice the screen DPI halves every value, so 10, 20, 30, 40 become 5, 10,
        // 15, 20.
        context.enterForm(shell, dpi * 2);
        assertEquals(new Rectangle(5, 10, 15, 20), context.getScaledPosition(position));
        // After leaveForm, positions are unscaled again.
        context.leaveForm();
        assertEquals(position, context.getScaledPosition(position));
        toolkit.dispose();
    }

    @Test
    public void aRotatedBoxIsBoundByItsTurnedCorners()
    {
        // Turning the 100 by 20 box a quarter turn about its centre (50, 10) gives a 20 by 100 box
        // centred on the same point, at x 40 and y -40.
        assertEquals(new Rectangle(40, -40, 20, 100),
            AbstractRotatableCanvas.calculateBoundingRectangle(new Rectangle(0, 0, 100, 20), (float) (Math.PI / 2), false, true));
        // At 45 degrees the 20 by 20 square's diagonal is about 28.3, so its box is 28 wide around
        // the centre (10, 10), starting at 10 - 14 = -4.
        assertEquals(new Rectangle(-4, -4, 28, 28),
            AbstractRotatableCanvas.calculateBoundingRectangle(new Rectangle(0, 0, 20, 20), (float) (Math.PI / 4), true, false));
    }
}
