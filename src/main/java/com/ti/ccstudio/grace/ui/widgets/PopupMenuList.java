package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.widgets.Composite;

/**
 * A drop-down list of labels that can be drawn rotated and flipped.
 */
public class PopupMenuList extends AbstractRotatableCanvas
{
    public PopupMenuList(Composite parent, int style) { super(parent, style); }
    public void setRotate(float angle, boolean flipX, boolean flipY, int width, int height) { throw new UnsupportedOperationException("issue 4"); }
}
