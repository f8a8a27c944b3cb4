/*
 * Tests a cache that parses page-list and single-page XML files into PageDataParser objects. One
 * test checks that a repeated request returns the same object until the file's modification time
 * moves, after which a new parse is returned. The other checks that a single page loads as a
 * one-page list, and that a missing or malformed file loads as an empty list rather than throwing.
 */
package com.ti.ccstudio.grace.internal.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loading page lists through the cache.
 */
public class PageDataCacheTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final PageDataCache cache = new PageDataCache();

    @Test
    public void aPageListIsNamedFromItsPagesAndReloadedWhenTouched() throws IOException
    {
        File board = new File(folder.getRoot(), "board.xml");
        // The file is copied so the test can change its modification time without touching the
        // resource itself.
        Files.copy(Paths.get("src/test/resources/pages/board.xml"), board.toPath());
        PageDataParser list = cache.getPageData(board, null);
        assertEquals("Board", list.getName());
        assertEquals("Board", list.getTitle());
        assertEquals(3, list.getPageCount());
        assertEquals("Clocks", list.getPage(0).getName());
        assertEquals("Clock setup", list.getPage(0).getTitle());
        assertEquals("Ports", list.getPage(1).getName());
        assertEquals("Timers", list.getPage(2).getName());
        // Besides its three pages the list has a flyout page, which reports itself as such.
        assertNotNull(list.getFlyoutPage());
        assertTrue(list.getFlyoutPage().isFlyout());
        // An unchanged file is served from the cache as the same object.
        assertSame(list, cache.getPageData(board, null));

        // Moving the modification time forward two seconds makes the cached list stale, so the
        // next request parses the file again.
        board.setLastModified(board.lastModified() + 2000);
        assertTrue(list.isStale());
        PageDataParser reloaded = cache.getPageData(board, null);
        assertNotSame(list, reloaded);
        assertEquals(3, reloaded.getPageCount());
    }

    @Test
    public void aPageIsAOnePageListAndABadFileAnEmptyOne() throws IOException
    {
        PageDataParser page = cache.getPageData(new File("src/test/resources/pages/page.xml"), null);
        assertEquals(1, page.getPageCount());
        assertNotNull(page.getPage(0));
        // null stands for a file that does not exist, the text for a page list cut off before its
        // closing tags.
        for (String text : new String[] { null, "<pages><page>" })
        {
            File bad = folder.newFile();
            if (text == null)
                bad.delete();
            else
                Files.write(bad.toPath(), text.getBytes("UTF-8"));
            PageDataParser list = cache.getPageData(bad, null);
            // Both cases give an empty name and no pages instead of an exception.
            assertEquals("", list.getName());
            assertEquals(0, list.getPageCount());
        }
    }
}
