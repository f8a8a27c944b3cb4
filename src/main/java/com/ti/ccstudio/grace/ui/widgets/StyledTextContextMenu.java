/*
 * Gives a read-only StyledText a JFace context menu: createGroups adds a named group marker, and
 * fillContextMenu appends Copy and Select All to that group, so createGroups must have run on the
 * same menu before.
 */
package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.custom.StyledText;

/**
 * Copy and Select All for read-only styled text.
 */
public class StyledTextContextMenu
{
    private static final String EDIT = "edit"; //$NON-NLS-1$

    private final StyledText text;

    public StyledTextContextMenu(StyledText text)
    {
        this.text = text;
    }

    public void createGroups(IMenuManager menu)
    {
        menu.add(new GroupMarker(EDIT));
    }

    public void fillContextMenu(IMenuManager menu)
    {
        Action copy = new Action("&Copy") { //$NON-NLS-1$
            @Override
            public void run()
            {
                text.copy();
            }
        };
        // Copy is enabled only when some text is selected at the moment the menu is filled.
        copy.setEnabled(text.getSelectionCount() > 0);
        menu.appendToGroup(EDIT, copy);
        menu.appendToGroup(EDIT, new Action("Select &All") { //$NON-NLS-1$
            @Override
            public void run()
            {
                text.selectAll();
            }
        });
    }
}
