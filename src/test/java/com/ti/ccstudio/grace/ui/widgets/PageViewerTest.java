/*
 * Opens page lists from src/test/resources/pages in a real shell and drives them as a user would.
 * The @Before builds a new shell, model context and viewer for each test, and opens board.xml. The
 * model field is a binding context from the same PropertiesModelContext as the viewer, so it
 * shares its values and listeners. Tests use it both to read what a click wrote and to push
 * changes the controls must follow. The tests cover tabs, sections, code colouring, hot spots,
 * error pages, and two-way binding of buttons, menus and labels; find is also used by
 * DevToolsTest.
 */
package com.ti.ccstudio.grace.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.stubs.PropertiesModelContext;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Page lists shown in a real display, their controls driven as a user would.
 */
public class PageViewerTest
{
    /**
     * A relative path, resolved from the working directory and shared with other tests in this
     * package.
     */
    static final File PAGES = new File("src/test/resources/pages");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Shell shell;
    private IBindingContext model;
    private PageViewer viewer;

    @Before
    public void open() throws IOException
    {
        shell = new Shell(Display.getDefault());
        PropertiesModelContext context = new PropertiesModelContext(new File(PAGES, "model.properties"));
        // The stub's binding contexts share one Properties object and listener list, so values set
        // here reach the viewer's controls.
        model = context.createBindingContext();
        viewer = new PageViewer(shell, context);
        viewer.open(new File(PAGES, "board.xml"));
        shell.setSize(900, 700);
        shell.open();
    }

    @After
    public void close()
    {
        shell.dispose();
    }

    /**
     * Walks the tree depth-first, adding a match before its descendants. The text is compared with
     * a Button's or Label's text, and otherwise with the tooltip, so the hot-spot Canvas is found
     * by its tooltip "Timers"; a null text matches any control of the type.
     */
    static <T extends Control> List<T> find(Composite parent, Class<T> type, String text)
    {
        List<T> found = new ArrayList<T>();
        for (Control child : parent.getChildren())
        {
            if (type.isInstance(child) && (text == null || text.equals(child instanceof Button
                ? ((Button) child).getText() : child instanceof Label ? ((Label) child).getText() : child.getToolTipText())))
                found.add(type.cast(child));
            if (child instanceof Composite)
                found.addAll(find((Composite) child, type, text));
        }
        return found;
    }

    /**
     * Each tab's control is the page's root Composite, which is searched by find.
     */
    private Composite page(int index)
    {
        return (Composite) viewer.getTabs().getItem(index).getControl();
    }

    /**
     * notifyListeners alone does not change a button's state, so a Button's selection is flipped
     * first, the way a real click would leave it.
     */
    private static void click(Control control, int event)
    {
        if (control instanceof Button)
            ((Button) control).setSelection(!((Button) control).getSelection());
        control.notifyListeners(event, null);
    }

    @Test
    public void aPageListShowsItsPagesFormsAndHeadings()
    {
        CTabItem[] tabs = viewer.getTabs().getItems();
        assertEquals(2, tabs.length);
        assertEquals("Clocks", tabs[0].getText());
        assertEquals("Ports", tabs[1].getText());
        // The second page is disabled, while its tab is still listed.
        assertFalse(page(1).getEnabled());
        assertTrue(viewer.getFlyout().getVisible());

        // Index 1 is the second Section on the first page, which starts collapsed.
        Section details = find(page(0), Section.class, null).get(1);
        assertEquals("Details", details.getText());
        assertFalse(details.isExpanded());
        StyledText code = find(page(0), StyledText.class, null).get(1);
        // The text at "// one" in the second StyledText is coloured RGB(0, 0x60, 0).
        assertEquals(new RGB(0, 0x60, 0), code.getStyleRangeAtOffset(code.getText().indexOf("// one")).foreground.getRGB());
        Canvas hotSpot = find(page(0), Canvas.class, "Timers").get(0);
        assertNotNull(hotSpot.getParent().getBackgroundImage());
        // A mouse-up on the hot spot selects tab 1, the Ports page.
        click(hotSpot, SWT.MouseUp);
        assertEquals(1, viewer.getTabs().getSelectionIndex());

        // The value is changed before the list is reopened, and the reopened list has one tab
        // fewer.
        model.setValue("Ports.shown", "false");
        viewer.open(new File(PAGES, "board.xml"));
        assertEquals(1, viewer.getTabs().getItemCount());
    }

    @Test
    public void aMalformedInstanceShowsItsErrorInThePage() throws IOException
    {
        File list = folder.newFile("list.xml");
        // The Bad page includes bad.xml by reference, resolved beside the list file.
        Files.write(list.toPath(), ("<pages><page name=\"Bad\"><instance href=\"file:bad.xml\"/></page>"
            + "<page name=\"Good\"><h1>Good</h1></page></pages>").getBytes("UTF-8"));
        // The body and html tags are never closed, so bad.xml cannot be parsed.
        Files.write(new File(folder.getRoot(), "bad.xml").toPath(), "<html><body>".getBytes("UTF-8"));
        viewer.open(list);
        assertEquals(2, viewer.getTabs().getItemCount());
        // The Bad page shows its error as a single FormText, and the Good page after it is still
        // built.
        assertEquals(1, find(page(0), FormText.class, null).size());
        assertEquals("Good", find(page(1), Section.class, null).get(0).getText());

        File broken = folder.newFile("broken.xml");
        // An unknown control type makes the whole list one tab named after the file, holding the
        // error.
        Files.write(broken.toPath(), "<pages><page name=\"Bad\"><control type=\"bogus\"/></page></pages>".getBytes("UTF-8"));
        viewer.open(broken);
        assertEquals(1, viewer.getTabs().getItemCount());
        assertEquals("broken.xml", viewer.getTabs().getItem(0).getText());
        assertEquals(1, find(page(0), FormText.class, null).size());
    }

    @Test
    public void controlsShowTheModelAndWriteTheUsersChanges()
    {
        Button enable = find(page(0), Button.class, "Enable").get(0);
        Button timer = find(page(0), Button.class, "Timer on").get(0);
        assertFalse(enable.getSelection());
        assertTrue(timer.getSelection());
        // Timer starts selected but disabled while Clock.enabled is false; enabling the clock
        // enables it.
        assertFalse(timer.getEnabled());
        click(enable, SWT.Selection);
        assertEquals("true", model.getValue("Clock.enabled"));
        assertTrue(timer.getEnabled());
        click(timer, SWT.Selection);
        assertEquals("false", model.getValue("Timer0.on"));

        assertTrue(find(page(0), Button.class, "XT1").get(0).getSelection());
        Button vlo = find(page(0), Button.class, "VLO").get(0);
        // Selecting the VLO radio button writes "2" to Clock.source, where XT1 started selected.
        click(vlo, SWT.Selection);
        assertEquals("2", model.getValue("Clock.source"));

        PopupMenuList popup = find(page(0), PopupMenuList.class, null).get(0);
        // The popup starts at entry 2; selecting entry 3 and firing Selection writes "3".
        assertEquals(2, popup.getSelection());
        popup.select(3);
        popup.notifyListeners(SWT.Selection, null);
        assertEquals("3", model.getValue("Clock.divider"));
        model.setValue("Clock.divider", "9");
        // A model value with no matching entry leaves the popup with no selection, -1.
        assertEquals(-1, popup.getSelection());

        Label name = find(page(0), Label.class, "Main clock").get(0);
        model.setValue("Clock.name", "Sub clock");
        assertEquals("Sub clock", name.getText());
        // Once Clock.fast is false, the timer button is hidden.
        model.setValue("Clock.fast", "false");
        assertFalse(timer.getVisible());

        // The Ports button selects tab 1, like the hot spot.
        click(find(page(0), Button.class, "Ports").get(0), SWT.Selection);
        assertEquals(1, viewer.getTabs().getSelectionIndex());
    }
}
