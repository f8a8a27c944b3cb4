package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.custom.StyledText;

/**
 * Copy and Select All for read-only styled text.
 */
public class StyledTextContextMenu
{
    public StyledTextContextMenu(StyledText text) { throw new UnsupportedOperationException("issue 3"); }
    public void createGroups(IMenuManager menu) { throw new UnsupportedOperationException("issue 3"); }
    public void fillContextMenu(IMenuManager menu) { throw new UnsupportedOperationException("issue 3"); }
}
