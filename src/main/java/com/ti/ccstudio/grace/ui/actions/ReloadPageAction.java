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

    public ReloadPageAction(IReloadListener listener, File file) { throw new UnsupportedOperationException("issue 5"); }
}
