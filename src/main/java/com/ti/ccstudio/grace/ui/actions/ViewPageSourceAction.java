package com.ti.ccstudio.grace.ui.actions;

import java.io.File;

import org.eclipse.jface.action.Action;

/**
 * Shows the source of a page file, read-only.
 */
public class ViewPageSourceAction extends Action
{
    public ViewPageSourceAction(File file) { throw new UnsupportedOperationException("issue 5"); }
}
