package com.ti.ccstudio.grace.data;

import java.net.URL;

/**
 * Finds the files that a page names.
 */
public interface IFileLocator
{
    /**
     * Turns a path written in a page into an absolute URL.
     */
    URL getAbsoluteURL(String path);
}
