/*
 * Adapts a PopupMenuList: its items and selected index are set from the model's labels and choice,
 * the label goes to the tooltip, and the user's selection is passed to choose.
 */
package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.ui.widgets.PopupMenuList;

import java.util.List;

import org.eclipse.swt.SWT;

/**
 * A popup menu list whose choice is the model's value; its label is its tooltip.
 */
public class ModelPopupMenu extends AbstractModelList<PopupMenuList>
{
    public ModelPopupMenu(PopupMenuList list, IModelContext model, String guid)
    {
        super(list);
    }

    @Override
    public void initializeAdapter()
    {
        // Each Selection event from the widget runs doValueChanged, which hands the widget's
        // current selection to choose.
        getControl().addListener(SWT.Selection, e -> doValueChanged());
    }

    @Override
    protected void doValueChanged()
    {
        choose(getControl().getSelection());
    }

    @Override
    protected void showLabel(String label)
    {
        getControl().setToolTipText(label);
    }

    @Override
    protected void showItems(List<String> labels)
    {
        getControl().setItems(labels.toArray(new String[0]));
    }

    @Override
    protected void showSelection(int shownIndex)
    {
        getControl().select(shownIndex);
    }
}
