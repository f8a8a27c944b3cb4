/*
 * Runs ConvertToXmlActionDelegate the way the workbench would, on selections built from temporary
 * files. The run helper builds the file, site and part objects with ConvertHost.answer from method
 * names paired with values, and hands the delegate a part and then a selection. If the action is
 * enabled, run starts a repeating display timer that records the title and label text of each
 * "Exporting" or "Visio" dialog and closes it. The test shows that the action is disabled unless
 * the devtools property is set. A good drawing is written beside itself as .xml, while a bad one
 * raises an error dialog, and a second run does not replace the existing file when its question is
 * closed.
 */
package com.ti.ccstudio.grace.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.ccstudio.grace.examples.ConvertHost;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Convert to Grace XML action run on selected files, its dialogs answered by closing them.
 */
public class ConvertToXmlActionDelegateTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The display and shell are made per test instance; the shell is the parent that the site
     * hands to the delegate for its dialogs.
     */
    private final Display display = Display.getDefault();
    private final Shell shell = new Shell(display);
    /**
     * Dialog records in the order they were closed, each as "title: labels"; the test clears it
     * between runs.
     */
    private final List<String> dialogs = new ArrayList<String>();

    @After
    public void close()
    {
        // The property is global to the JVM, so it is cleared to keep dev tools off for the next
        // test.
        System.clearProperty("com.ti.ccstudio.grace.devtools");
        shell.dispose();
    }

    /**
     * Joins the text of every Label depth-first with no separator; other controls add nothing, so
     * a dialog whose message is not in a Label records only its title, as the bad.vdx entry does.
     */
    private static String labels(Composite parent)
    {
        StringBuilder sb = new StringBuilder();
        for (Control child : parent.getChildren())
            sb.append(child instanceof Label ? ((Label) child).getText()
                : child instanceof Composite ? labels((Composite) child) : "");
        return sb.toString();
    }

    /** Runs the action as the workbench would, closing each dialog it opens and noting its text. */
    private Action run(File... files)
    {
        List<IFile> selected = new ArrayList<IFile>();
        for (File file : files)
            selected.add(ConvertHost.answer(IFile.class, "getLocation", IPath.fromOSString(file.getPath())));
        StructuredSelection selection = new StructuredSelection(selected);
        IWorkbenchPartSite site = ConvertHost.answer(IWorkbenchPartSite.class, "getShell", shell,
            "getSelectionProvider", ConvertHost.answer(ISelectionProvider.class, "getSelection", selection));
        Action action = new Action() { };
        ConvertToXmlActionDelegate delegate = new ConvertToXmlActionDelegate();
        delegate.setActivePart(action, ConvertHost.answer(IWorkbenchPart.class, "getSite", site));
        delegate.selectionChanged(action, selection);
        // When disabled, no timer is started and the delegate is never run.
        if (!action.isEnabled())
            return action;
        // A one-element array lets the anonymous timer read a flag that the method changes after
        // run returns.
        final boolean[] running = { true };
        // Dialogs opened by delegate.run keep the display processing events, so this timer fires
        // while they are open, every 50 ms.
        display.timerExec(50, new Runnable() {
            @Override
            public void run()
            {
                for (Shell dialog : display.getShells())
                    if (dialog.isVisible() && (dialog.getText().startsWith("Exporting") || dialog.getText().startsWith("Visio")))
                    {
                        dialogs.add(dialog.getText() + ": " + labels(dialog));
                        dialog.close();
                    }
                // The timer rearms itself until run returns; after the flag is cleared, the next
                // firing does one last sweep and stops.
                if (running[0])
                    display.timerExec(50, this);
            }
        });
        delegate.run(action);
        running[0] = false;
        return action;
    }

    @Test
    public void drawingsAreConvertedBesideThemAndNotReplacedUnasked() throws IOException
    {
        File good = new File(folder.getRoot(), "good.vdx");
        Files.copy(Paths.get("src/test/resources/visio/board.vdx"), good.toPath());
        File bad = folder.newFile("bad.vdx");
        Files.write(bad.toPath(), "<Drawing/>".getBytes("UTF-8"));
        File written = new File(folder.getRoot(), "good.xml");

        // Without the devtools property, the action stays disabled and nothing is written.
        assertFalse(run(good).isEnabled());
        assertFalse(written.exists());

        System.setProperty("com.ti.ccstudio.grace.devtools", "true");
        // The bad file comes first, so the list gets the parse error and then a summary counting 1
        // of 2.
        run(bad, good);
        assertTrue(written.exists());
        assertEquals("[Visio Parsing Error in file \"bad.vdx\": , Exporting Grace Xml format: 1 of 2 files were created successfully.]",
            dialogs.toString());

        dialogs.clear();
        // Setting the time to 0 marks the file, so a time still at 0 after the run proves it was
        // not rewritten.
        written.setLastModified(0);
        run(bad, good);
        assertEquals(0, written.lastModified());
        // The three dialogs are the parse error, the "already exists" question that the timer
        // closes, and a summary with no files created.
        assertEquals(3, dialogs.size());
        assertTrue(dialogs.get(1).contains("The file \"good.xml\" already exists."));
        assertTrue(dialogs.get(2).endsWith("No files were created successfully."));
    }
}
