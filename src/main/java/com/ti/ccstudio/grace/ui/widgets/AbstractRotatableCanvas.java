package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A canvas whose drawing can be rotated about its centre and flipped. Subclasses draw in the
 * unrotated box; the canvas itself covers the bounding rectangle of the turned box.
 */
public abstract class AbstractRotatableCanvas extends Canvas
{
    private float angle;
    private boolean flipX;
    private boolean flipY;
    private int width;
    private int height;

    protected AbstractRotatableCanvas(Composite parent, int style)
    {
        // Double buffering keeps redraws from flickering.
        super(parent, style | SWT.DOUBLE_BUFFERED);
        addListener(SWT.Paint, e -> {
            Point size = getSize();
            // Without rotation or flip the content fills the canvas as it is, with no transform.
            if (angle == 0 && !flipX && !flipY)
            {
                paint(e.gc, size.x, size.y);
                return;
            }
            // The steps act on points in reverse order: the box's centre goes to the origin, is
            // flipped, rotated, then moved to the canvas's centre. A 100 by 40 box turned a
            // quarter turn is drawn in a 40 by 100 canvas.
            Transform transform = new Transform(getDisplay());
            transform.translate(size.x / 2f, size.y / 2f);
            // Transform.rotate takes degrees; angle is in radians.
            transform.rotate((float) Math.toDegrees(angle));
            transform.scale(flipX ? -1 : 1, flipY ? -1 : 1);
            transform.translate(-width / 2f, -height / 2f);
            e.gc.setTransform(transform);
            paint(e.gc, width, height);
            // The transform is reset before it is disposed, since it holds a system resource.
            e.gc.setTransform(null);
            transform.dispose();
        });
    }

    /**
     * @param angle in radians
     * @param right the last column of the unrotated box (its width less one)
     * @param bottom the last row of the unrotated box (its height less one)
     */
    public void setRotate(float angle, boolean flipX, boolean flipY, int right, int bottom)
    {
        this.angle = angle;
        this.flipX = flipX;
        this.flipY = flipY;
        // right 99 and bottom 39 give a 100 by 40 box.
        this.width = right + 1;
        this.height = bottom + 1;
        redraw();
    }

    /** Draws the content in the unrotated box. */
    protected abstract void paint(GC gc, int width, int height);

    /** The rectangle that holds rect turned by angle (radians) about its centre; flips do not change it. */
    public static Rectangle calculateBoundingRectangle(Rectangle rect, float angle, boolean flipX, boolean flipY)
    {
        // Absolute values keep the size right in every quadrant. A 100 by 40 box at a quarter turn
        // needs 40 by 100, moved 30 right and 30 up to keep its centre; at 45 degrees it needs 99
        // by 99.
        double cos = Math.abs(Math.cos(angle));
        double sin = Math.abs(Math.sin(angle));
        int w = (int) Math.round(rect.width * cos + rect.height * sin);
        int h = (int) Math.round(rect.width * sin + rect.height * cos);
        return new Rectangle(rect.x + (rect.width - w) / 2, rect.y + (rect.height - h) / 2, w, h);
    }
}
