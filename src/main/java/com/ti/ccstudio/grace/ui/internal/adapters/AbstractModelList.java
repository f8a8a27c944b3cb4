/*
 * Value, values, text and labels are bound through the ListBindingsAdapter. On each model update
 * the caption is shown, the items are shown again only when the label list has changed, and the
 * selection is then re-shown. Subclasses supply the show methods and call choose when the user
 * picks an item.
 */
package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriEnumeration;
import com.ti.ccstudio.grace.databinding.IUriInteger;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.adapters.ListBindingsAdapter;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import java.util.List;

import org.eclipse.swt.widgets.Control;

/**
 * A widget that shows a list of labels, one of them chosen as the model says.
 */
abstract class AbstractModelList<T extends Control> extends ModelControl<T, ListBindingsAdapter>
{
    private IUriString label;
    private WidgetFactoryContext.ScrolledPage page;
    private List<String> shown;

    AbstractModelList(T control)
    {
        super(control, new ListBindingsAdapter());
    }

    public void setSorted(boolean sorted) { getBindings().setSorted(sorted); }
    public void bindValue(IUriInteger value, IBindingContext context) { getBindings().bindValue(value, context); }
    public void bindValues(IUriEnumeration values, IBindingContext context) { getBindings().bindValues(values, context); }
    public void bindText(IUriString text, IBindingContext context) { getBindings().bindText(text, context); }

    public void bindLabel(IUriString uri, IBindingContext context)
    {
        label = uri;
    }

    public void bindLabels(IUriEnumeration labels, IBindingContext context, WidgetFactoryContext.ScrolledPage page)
    {
        getBindings().bindLabels(labels, context);
        this.page = page;
    }

    @Override
    public void bindIdentifier(String id, IBindingContext context)
    {
        super.bindIdentifier(id, context);
        getBindings().setIdentifier(id);
    }

    @Override
    public void doUpdateWidgetFromObjectModel()
    {
        // A missing caption binds to null and is passed on as null.
        Object caption = bind(label, null);
        showLabel(caption == null ? null : caption.toString());
        List<String> labels = getBindings().getLabels();
        // shown starts as null, so the first update always shows the items. After that, the items
        // are rebuilt, and the page reflowed, only when the labels differ from those last shown.
        if (!labels.equals(shown))
        {
            shown = labels;
            showItems(labels);
            // A reflow happens only when bindLabels was given a page.
            if (page != null)
                page.reflow();
        }
        // The selection is applied after any new items, so it refers to the list now shown.
        showSelection(getBindings().getSelection());
        super.doUpdateWidgetFromObjectModel();
    }

    /** Writes the choice at the place shown. */
    protected void choose(int shownIndex)
    {
        // A negative index, such as -1 for no selection, writes nothing.
        if (shownIndex >= 0)
            getBindings().select(shownIndex);
    }

    protected abstract void showLabel(String label);

    protected abstract void showItems(List<String> labels);

    /** @param shownIndex -1 for none */
    protected abstract void showSelection(int shownIndex);
}
