package com.ti.ccstudio.grace.ui.actions;

import java.io.File;

import org.eclipse.jface.action.Action;

/**
 * Asks the viewer to read a page file again and rebuild its page.
 */
public class ReloadPageAction extends Action
{
    /** The viewer's part: rebuilds the page read from file. */
    public interface IReloadListener
    {
        void reloadPage(File file);
    }

    private final IReloadListener listener;
    private final File file;

    public ReloadPageAction(IReloadListener listener, File file)
    {
        super("Reload Page"); //$NON-NLS-1$
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void run()
    {
        // Each run reloads the file given at construction; the listener does the rebuild.
        listener.reloadPage(file);
    }
}
