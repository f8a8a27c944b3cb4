/*
 * run opens a new top-level window on the current display. It holds a read-only, scrolling
 * StyledText in the text font, filled with the file's bytes decoded as UTF-8. If reading fails,
 * the exception's text is shown in place of the source. Each run opens a separate window.
 */
package com.ti.ccstudio.grace.ui.actions;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows the source of a page file, read-only, in a window of its own.
 */
public class ViewPageSourceAction extends Action
{
    private final File file;

    public ViewPageSourceAction(File file)
    {
        super("View Page Source"); //$NON-NLS-1$
        this.file = file;
    }

    @Override
    public void run()
    {
        Shell shell = new Shell(Display.getCurrent(), SWT.SHELL_TRIM);
        shell.setText(file.getName());
        shell.setLayout(new FillLayout());
        StyledText text = new StyledText(shell, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
        text.setFont(JFaceResources.getTextFont());
        try
        {
            text.setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            text.setText(e.toString());
        }
        // The window opens at a fixed 700 by 500 size, set before open.
        shell.setSize(700, 500);
        shell.open();
    }
}
