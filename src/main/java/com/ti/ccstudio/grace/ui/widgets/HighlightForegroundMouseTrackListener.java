/*
 * Swaps a hyperlink's foreground to the system link colour on mouse enter and back to the colour
 * it had on mouse exit.
 */
package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * Shows a hyperlink's text in the link colour while the mouse is over it.
 */
public class HighlightForegroundMouseTrackListener extends MouseTrackAdapter
{
    private final Hyperlink link;
    private final Color highlight;
    /**
     * Taken afresh on each enter, so a foreground set between hovers is what exit restores.
     */
    private Color normal;

    private HighlightForegroundMouseTrackListener(Hyperlink link, Color highlight)
    {
        this.link = link;
        this.highlight = highlight;
    }

    public static void create(Display display, Hyperlink link, ColorRegistry colors)
    {
        // The registry makes its own Color from the system colour's RGB, so this colour is owned
        // by the registry and disposed with its owner.
        link.addMouseTrackListener(new HighlightForegroundMouseTrackListener(link,
            colors.get(display.getSystemColor(SWT.COLOR_LINK_FOREGROUND).getRGB())));
    }

    @Override
    public void mouseEnter(MouseEvent e)
    {
        normal = link.getForeground();
        link.setForeground(highlight);
    }

    @Override
    public void mouseExit(MouseEvent e)
    {
        link.setForeground(normal);
    }
}
