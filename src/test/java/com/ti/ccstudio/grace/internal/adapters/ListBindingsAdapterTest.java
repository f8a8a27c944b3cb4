/*
 * Tests a list adapter that ties a list's labels, values, selected index and text to entries of a
 * properties-backed binding context, and a details context that looks up keys under an entry's
 * prefix before its parent. All tests share the model and binding context made in the constructor,
 * setting values through the context and checking what the adapter or context then reports.
 */
package com.ti.ccstudio.grace.internal.adapters;

import static org.junit.Assert.assertEquals;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.databinding.DetailsBindingContext;
import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.internal.databinding.UriEnumeration;
import com.ti.ccstudio.grace.internal.databinding.UriInteger;
import com.ti.ccstudio.grace.internal.databinding.UriString;
import com.ti.ccstudio.grace.stubs.PropertiesModelContext;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/**
 * The model's side of list controls and of details contexts.
 */
public class ListBindingsAdapterTest
{
    private final IModelContext model;
    private final IBindingContext context;

    public ListBindingsAdapterTest() throws IOException
    {
        model = new PropertiesModelContext(null);
        context = model.createBindingContext();
    }

    @Test
    public void indexesMapToSortedLabelsAndValues()
    {
        ListBindingsAdapter list = new ListBindingsAdapter();
        list.setSorted(true);
        list.bindLabels(new UriEnumeration("value:src"), context);
        list.bindValues(new UriEnumeration("dco, xt1, vlo"), context);
        list.bindValue(new UriInteger("value:src"), context);
        list.bindText(new UriString("value:name"), context);
        // Labels come from src.$labels, the labels key of the bound src entry; sorting gives DCO,
        // Ext, VLO, XT1, and indexes then count in that sorted order.
        context.setValue("src.$labels", "DCO, XT1, VLO, Ext");
        assertEquals(Arrays.asList("DCO", "Ext", "VLO", "XT1"), list.getLabels());
        // The value vlo pairs with the label VLO, which stands at index 2 once sorted.
        context.setValue("src", "vlo");
        assertEquals(2, list.getSelection());
        // Selecting index 3, XT1, writes its value xt1 to src and its label to name, the key of
        // the bound text.
        list.select(3);
        assertEquals("xt1", context.getValue("src"));
        assertEquals("XT1", context.getValue("name"));
        // A value that matches none of the values leaves the list with no selection.
        context.setValue("src", "none");
        assertEquals(-1, list.getSelection());
    }

    @Test
    public void withoutValuesOrAValueTheIndexIsWrittenUnderTheId()
    {
        // With labels only, and no values or bound value, the identifier names the key and the
        // index is stored as its text.
        ListBindingsAdapter list = new ListBindingsAdapter();
        list.bindLabels(new UriEnumeration("a, b, c"), context);
        list.setIdentifier("choice");
        list.select(1);
        assertEquals("1", context.getValue("choice"));
        assertEquals(1, list.getSelection());
        // A stored index of 7 lies outside the three labels, so the selection reads as -1.
        context.setValue("choice", "7");
        assertEquals(-1, list.getSelection());
    }

    @Test
    public void detailsAreLookedUpBeforeTheirParent()
    {
        // timer0 has its own on entry but no rate, while the parent holds both, which shows where
        // each lookup and write goes.
        context.setValue("current", "timer0");
        context.setValue("timer0.on", "true");
        context.setValue("on", "false");
        context.setValue("rate", "9");
        // The details model is made from the value of current, timer0, and wrapped so that lookups
        // fall back on the parent context.
        IBindingContext details = new DetailsBindingContext(context,
            model.createDetailsModelContext(UriString.bind(new UriString("value:current"), context, null)).createBindingContext());
        assertEquals("true", details.getValue("on"));
        assertEquals("9", details.getValue("rate"));
        // A key the details entry lacks is written to the parent, while a key it has is written
        // under its prefix.
        details.setValue("rate", "10");
        assertEquals("10", context.getValue("rate"));
        details.setValue("on", "false");
        assertEquals("false", context.getValue("timer0.on"));
    }
}
