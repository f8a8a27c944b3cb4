/*
 * Caches one Image per URL for a composite, read on the first request, and disposes them all when
 * that composite is disposed.
 */
package com.ti.ccstudio.grace.ui.widgets;

import java.net.URL;
import java.util.HashMap;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * The images of one page, read once each and disposed with the page.
 */
public class ImageRegistry
{
    private final HashMap<String, Image> images = new HashMap<String, Image>();

    public ImageRegistry(Composite owner)
    {
        owner.addListener(SWT.Dispose, e -> images.values().forEach(Image::dispose));
    }

    public Image get(URL url)
    {
        // Keyed by the URL's string, since URL.equals and hashCode may resolve host names.
        return images.computeIfAbsent(url.toString(), key -> ImageDescriptor.createFromURL(url).createImage());
    }
}
