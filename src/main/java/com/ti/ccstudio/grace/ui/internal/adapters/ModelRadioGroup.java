/*
 * Adapts a Group to a list of choices by filling it with one button per label, stacked by a
 * vertical RowLayout; the group's caption shows the label, and a button being turned on records
 * its index and passes it to choose.
 */
package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.adapters.IModelContext;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

/**
 * A group of buttons, one a label, whose choice is the model's value; its label is the group's
 * caption.
 */
public class ModelRadioGroup extends AbstractModelList<Group>
{
    private final int style;
    /**
     * Index of the last button turned on; -1 until the user turns one on.
     */
    private int chosen = -1;

    /** @param style the buttons' style and alignment */
    public ModelRadioGroup(Group group, IModelContext model, String guid, int style)
    {
        super(group);
        this.style = style;
        group.setLayout(new RowLayout(SWT.VERTICAL));
    }

    @Override
    protected void doValueChanged()
    {
        choose(chosen);
    }

    @Override
    protected void showLabel(String label)
    {
        getControl().setText(label == null ? "" : label); //$NON-NLS-1$
    }

    @Override
    protected void showItems(List<String> labels)
    {
        // Old buttons go before new ones are made, so the group's children line up index for index
        // with labels, which showSelection relies on.
        for (Control button : getControl().getChildren())
            button.dispose();
        for (int i = 0; i < labels.size(); i++)
        {
            final int index = i;
            Button button = new Button(getControl(), style);
            button.setText(labels.get(i));
            button.addListener(SWT.Selection, e -> {
                // For radio-style buttons SWT also sends Selection to the button losing its check,
                // so only the button turned on counts.
                if (((Button) e.widget).getSelection())
                {
                    chosen = index;
                    doValueChanged();
                }
            });
        }
        getControl().getParent().layout(true);
    }

    @Override
    protected void showSelection(int shownIndex)
    {
        Control[] buttons = getControl().getChildren();
        for (int i = 0; i < buttons.length; i++)
            if (((Button) buttons[i]).getSelection() != (i == shownIndex))
                ((Button) buttons[i]).setSelection(i == shownIndex);
    }
}
