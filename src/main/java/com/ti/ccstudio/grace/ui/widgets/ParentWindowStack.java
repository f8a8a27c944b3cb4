package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The composites that content goes into: the root, and the client of each heading entered.
 * Content goes into the client of the last heading; a heading goes into the client of the
 * nearest heading above it of a lower level.
 */
public class ParentWindowStack
{
    /**
     * Slot n holds the client of the heading of level n, and slot 0 the root, so heading levels
     * run from 1 to 9.
     */
    private final Composite[] clients = new Composite[10];
    private int level;

    public ParentWindowStack(Composite parent)
    {
        clients[0] = parent;
    }

    public Composite getParent()
    {
        return clients[level];
    }

    public Composite getParentOfHeading(int headingLevel)
    {
        // Searches from one level above the heading, never deeper than the current level, and
        // skips levels never entered. An h3 right after an h1 goes into the h1's client, since
        // slot 2 is empty.
        for (int l = Math.min(headingLevel - 1, level); l > 0; l--)
            if (clients[l] != null)
                return clients[l];
        return clients[0];
    }

    public void enterHeading(int headingLevel, Composite client)
    {
        // Clears this level and all deeper ones, so later content cannot land in a section that is
        // now closed.
        for (int l = headingLevel; l < clients.length; l++)
            clients[l] = null;
        clients[headingLevel] = client;
        level = headingLevel;
    }

    /** The composites between the current parent and the root stretch to the full width. */
    public void grabHorizontalSpace()
    {
        // Stops at the root, or at the shell if the root is not an ancestor.
        for (Control c = getParent(); c != null && c != clients[0]; c = c.getParent())
            if (c.getLayoutData() instanceof GridWrapData)
                ((GridWrapData) c.getLayoutData()).setAlign(4);
    }
}
