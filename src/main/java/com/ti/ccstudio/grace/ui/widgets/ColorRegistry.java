/*
 * Caches one Color per RGB for a composite and disposes them all when that composite is disposed.
 */
package com.ti.ccstudio.grace.ui.widgets;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;

/**
 * The colours of one page, made once each and disposed with the page.
 */
public class ColorRegistry
{
    private final Composite owner;
    private final HashMap<RGB, Color> colors = new HashMap<RGB, Color>();

    public ColorRegistry(Composite owner)
    {
        this.owner = owner;
        owner.addListener(SWT.Dispose, e -> colors.values().forEach(Color::dispose));
    }

    public Color get(RGB rgb)
    {
        // Equal RGB values share one Color, made on the first request on the owner's display.
        return colors.computeIfAbsent(rgb, key -> new Color(owner.getDisplay(), key));
    }
}
