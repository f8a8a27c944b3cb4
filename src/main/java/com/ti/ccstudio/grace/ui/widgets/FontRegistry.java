package com.ti.ccstudio.grace.ui.widgets;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Composite;

/**
 * The fonts of one page, made once each and disposed with the page.
 */
public class FontRegistry
{
    private final Composite owner;
    private final HashMap<FontData, Font> fonts = new HashMap<FontData, Font>();

    public FontRegistry(Composite owner)
    {
        this.owner = owner;
        // Every font made here is disposed with the owner, so callers must never dispose one.
        owner.addListener(SWT.Dispose, e -> fonts.values().forEach(Font::dispose));
    }

    /** @param style SWT.NORMAL, SWT.BOLD and SWT.ITALIC */
    public Font get(String name, int height, int style)
    {
        // Equal FontData keys share one Font.
        return fonts.computeIfAbsent(new FontData(name, height, style), key -> new Font(owner.getDisplay(), key));
    }
}
