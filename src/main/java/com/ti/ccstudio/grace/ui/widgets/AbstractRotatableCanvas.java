package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A canvas whose drawing can be rotated and flipped.
 */
public abstract class AbstractRotatableCanvas extends Canvas
{
    protected AbstractRotatableCanvas(Composite parent, int style)
    {
        super(parent, style);
        throw new UnsupportedOperationException("issue 4");
    }

    public static Rectangle calculateBoundingRectangle(Rectangle rect, float angle, boolean flipX, boolean flipY) { throw new UnsupportedOperationException("issue 4"); }
}
