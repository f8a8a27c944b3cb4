/*
 * Tests the developer menu on a PageViewer page. With com.ti.ccstudio.grace.devtools set, the
 * first tab's form body has a menu of two items: the first opens a shell holding the file's text,
 * and the second reloads the page from disk. Without the property, the body has no menu. Each test
 * writes a small HTML page into a temporary folder, and the @After clears the property and
 * disposes every shell, including any source window.
 */
package com.ti.ccstudio.grace.ui.widgets;

import static org.junit.Assert.assertEquals;

import com.ti.ccstudio.grace.stubs.PropertiesModelContext;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.Section;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * View Page Source and Reload Page, on a page's context menu when dev tools are on.
 */
public class DevToolsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Display display = Display.getDefault();
    private final Shell shell = new Shell(display);

    @After
    public void close()
    {
        System.clearProperty("com.ti.ccstudio.grace.devtools");
        // This disposes every shell on the display, not just the test's own, so the source window
        // opened from the menu is closed too.
        for (Shell open : display.getShells())
            open.dispose();
    }

    private static void write(File file, String heading) throws IOException
    {
        // The page's only content is one h1, whose text the reload test later reads back as a
        // Section title.
        Files.write(file.toPath(), ("<html><body><h1>" + heading + "</h1></body></html>").getBytes("UTF-8"));
    }

    private MenuItem[] openMenu(File page) throws IOException
    {
        // A null file gives an empty model, which these pages do not need.
        PageViewer viewer = new PageViewer(shell, new PropertiesModelContext(null));
        viewer.open(page);
        // The first tab holds a ScrolledForm, and the menu is read from its body.
        Composite body = ((org.eclipse.ui.forms.widgets.ScrolledForm) viewer.getTabs().getItem(0).getControl()).getBody();
        if (body.getMenu() == null)
            return new MenuItem[0];
        // Sending SWT.Show lets listeners that build items when the menu is shown run before the
        // items are read.
        body.getMenu().notifyListeners(SWT.Show, null);
        return body.getMenu().getItems();
    }

    @Test
    public void theMenuShowsTheSourceAndReloadsThePage() throws IOException
    {
        System.setProperty("com.ti.ccstudio.grace.devtools", "true");
        File page = folder.newFile("page.xml");
        write(page, "Before");
        MenuItem[] items = openMenu(page);
        assertEquals(2, items.length);
        assertEquals("View Page Source", items[0].getText());

        items[0].notifyListeners(SWT.Selection, null);
        // The source window is taken to be the last shell the display lists.
        Shell source = display.getShells()[display.getShells().length - 1];
        assertEquals("page.xml", source.getText());
        assertEquals(new String(Files.readAllBytes(page.toPath()), "UTF-8"), ((StyledText) source.getChildren()[0]).getText());

        write(page, "After");
        // Moving the time forward 2000 ms keeps the rewrite distinct by timestamp from the first
        // write, even within the same second.
        page.setLastModified(page.lastModified() + 2000);
        items[1].notifyListeners(SWT.Selection, null);
        // The loop runs until readAndDispatch finds no more events, so work the reload queued has
        // finished before the assert.
        while (display.readAndDispatch())
        {
            // the reload waits for the menu to close
        }
        // With a null text, find returns every Section, and the first comes from the page's h1.
        assertEquals("After", PageViewerTest.find(shell, Section.class, null).get(0).getText());
    }

    @Test
    public void withDevToolsOffThereIsNoMenu() throws IOException
    {
        File page = folder.newFile("page.xml");
        write(page, "Page");
        assertEquals(0, openMenu(page).length);
    }
}
