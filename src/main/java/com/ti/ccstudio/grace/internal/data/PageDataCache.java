package com.ti.ccstudio.grace.internal.data;

import com.ti.ccstudio.grace.data.IFileLocator;

import java.io.File;
import java.util.HashMap;

/**
 * Keeps the page list read from each file, and reads it again once the file has changed.
 */
public class PageDataCache
{
    private final HashMap<File, PageDataParser> cache = new HashMap<File, PageDataParser>();

    public PageDataCache()
    {
    }

    public PageDataParser getPageData(File file, IFileLocator locator)
    {
        // The absolute file is the key, so relative and absolute names of one file share an entry.
        File key = file.getAbsoluteFile();
        PageDataParser pageData = cache.get(key);
        if (pageData == null || pageData.isStale())
        {
            // The modification time is read before the file is loaded. A missing file reads as 0.
            pageData = new PageDataParser(this, key.lastModified());
            pageData.loadPages(key, locator);
            cache.put(key, pageData);
        }
        return pageData;
    }
}
