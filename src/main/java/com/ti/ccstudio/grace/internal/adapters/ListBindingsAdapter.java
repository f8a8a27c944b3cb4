package com.ti.ccstudio.grace.internal.adapters;

import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriEnumeration;
import com.ti.ccstudio.grace.databinding.IUriInteger;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.databinding.UriUtility;
import com.ti.ccstudio.grace.internal.databinding.UriString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The choice of a list control: the model's value is an index into the labels, or into the
 * values when there are values; the labels may be shown sorted; the chosen label is written to
 * the text. Without a value, the control's id names the model value.
 */
public class ListBindingsAdapter
{
    private IUriInteger value;
    private IUriEnumeration labels;
    private IUriEnumeration values;
    private IUriString text;
    private String id;
    private boolean sorted;
    /**
     * One context serves every binding: the last bind call sets it.
     */
    private IBindingContext context;

    public void setSorted(boolean sorted) { this.sorted = sorted; }
    public void setIdentifier(String id) { this.id = id; }
    public void bindValue(IUriInteger uri, IBindingContext context) { value = uri; this.context = context; }
    public void bindLabels(IUriEnumeration uri, IBindingContext context) { labels = uri; this.context = context; }
    public void bindValues(IUriEnumeration uri, IBindingContext context) { values = uri; this.context = context; }
    public void bindText(IUriString uri, IBindingContext context) { text = uri; this.context = context; }

    @SuppressWarnings("unchecked")
    private List<String> list(IUriEnumeration uri)
    {
        Object list = UriString.bind(uri, context, null);
        // With no element or no model value, the list is empty.
        return list == null ? Collections.<String>emptyList() : (List<String>) list;
    }

    /** The model index of each label in the order shown. */
    private List<Integer> order()
    {
        final List<String> all = list(labels);
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < all.size(); i++)
            order.add(i);
        if (sorted)
            order.sort((a, b) -> all.get(a).compareToIgnoreCase(all.get(b)));
        return order;
    }

    public List<String> getLabels()
    {
        List<String> all = list(labels);
        List<String> shown = new ArrayList<String>();
        for (int i : order())
            shown.add(all.get(i));
        return shown;
    }

    private String valuePath()
    {
        if (value != null)
            return UriUtility.isValue(value.toString()) ? UriUtility.getPath(value.toString()) : null;
        return id;
    }

    /** @return the place of the model's choice among the labels shown, or -1 when it is none of them */
    public int getSelection()
    {
        String path = valuePath();
        Object current = path != null ? context.getValue(path) : value != null ? value.toString() : null;
        int index = -1;
        // With no current value, the choice is found by matching the text's label against the
        // labels.
        if (current == null && text != null)
            index = list(labels).indexOf(String.valueOf(UriString.bind(text, context, null)));
        else if (current != null && !list(values).isEmpty())
            index = list(values).indexOf(current.toString().trim());
        else if (current != null)
        {
            try
            {
                // Without values, the current value is itself the index; text that is not a number
                // gives -1.
                index = Integer.parseInt(current.toString().trim());
            }
            catch (NumberFormatException e)
            {
                index = -1;
            }
        }
        // order holds only 0 to size-1, so -1 or an index out of range gives -1.
        return order().indexOf(index);
    }

    /** Writes the choice of the label shown at that place to the model. */
    public void select(int shownIndex)
    {
        // shownIndex must lie in 0 to labels-1, or get throws IndexOutOfBoundsException.
        int index = order().get(shownIndex);
        String path = valuePath();
        if (path != null)
            context.setValue(path, list(values).isEmpty() ? Integer.valueOf(index) : list(values).get(index));
        // Constant text is left alone; only value: text is written.
        if (text != null && UriUtility.isValue(text.toString()))
            context.setValue(UriUtility.getPath(text.toString()), list(labels).get(index));
    }
}
