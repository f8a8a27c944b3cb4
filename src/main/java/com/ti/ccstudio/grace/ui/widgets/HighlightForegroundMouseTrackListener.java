package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * Highlights a hyperlink's text while the mouse is over it.
 */
public class HighlightForegroundMouseTrackListener
{
    public static void create(Display display, Hyperlink link, ColorRegistry colors) { throw new UnsupportedOperationException("issue 4"); }
}
