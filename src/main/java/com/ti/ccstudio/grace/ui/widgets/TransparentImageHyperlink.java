package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * An image hyperlink with no background of its own, so that the form's image shows through.
 */
public class TransparentImageHyperlink
{
    /**
     * Only the static factory creates hyperlinks.
     */
    private TransparentImageHyperlink()
    {
    }

    /** @param style only SWT.WRAP is kept: the alignment is the layout's */
    public static Hyperlink createHyperLink(Composite parent, int style)
    {
        // Every other style bit, alignment included, is dropped.
        ImageHyperlink link = new ImageHyperlink(parent, style & SWT.WRAP);
        link.setUnderlined(true);
        link.setBackground(null);
        // Returned as a plain Hyperlink, so callers treat both kinds alike.
        return link;
    }
}
