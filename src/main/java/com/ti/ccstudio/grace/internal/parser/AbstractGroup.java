/*
 * Parses and writes back a list control that is drawn as a group of buttons, adding an optional
 * read-only label to the list attributes the superclass already handles. parseAttributes first
 * lets the superclass fill value, labels, values, text and sorted, then reads label. createAdapter
 * builds an SWT Group, places a ModelRadioGroup inside it, and binds every one of these fields to
 * that widget.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.databinding.UriString;
import com.ti.ccstudio.grace.ui.internal.adapters.ModelControl;
import com.ti.ccstudio.grace.ui.internal.adapters.ModelRadioGroup;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Group;

///////////////////////////////////////////////////////////////////////////////
/// 
/// Abstract class: Group
/// Base class for list controls shown as a group of buttons.
///
///////////////////////////////////////////////////////////////////////////////
abstract class AbstractGroup extends AbstractListVariable
{
    protected IUriString	label;

    /**
     * SWT style bits supplied by the subclass through the constructor; they are OR-ed with the
     * alignment bits when the radio group is created.
     */
    private int buttonStyle;

    // Protected constructor
    protected AbstractGroup(int buttonStyle) 
    {
        this.buttonStyle = buttonStyle;
    }
    
    @Override
    protected void parseAttributes(AttributeMap attributes, ParserContext context) throws XMLParseException 
    {
        super.parseAttributes(attributes, context);
        
        // Construct the publically available norm attributes
        this.label = UriString.asReadOnly.getAttribute("label", null, attributes);
    }

    @Override
    protected ModelControl<?, ?> createAdapter(ParentWindowStack parent, WidgetFactoryContext context) 
    {
    	// The Group is only the container; the ModelRadioGroup inside it is what gets returned, so
    	// callers hold the model control rather than the Group.
    	Group group = new Group(parent.getParent(), SWT.NONE);
        // The guid comes from getGuid, which uses the first non-null of value, text and labels.
        ModelRadioGroup button =  new ModelRadioGroup(group, context.getModelContext(), this.getGuid(), this.getAlign() | this.buttonStyle);
        button.setSorted(this.sorted);
        button.bindValue(this.value, context.getBindingContext());
        button.bindLabel(this.label, context.getBindingContext());
        button.bindLabels(this.labels, context.getBindingContext(), context.getPage());
        button.bindValues(this.values, context.getBindingContext());
        button.bindText(this.text, context.getBindingContext());
        
        return button;
    }
    
    @Override
    protected void addAttributesStrings(StringBuilder buffer, ParserContext context)
    {
        // label is appended before the superclass attributes, so it comes first in the written
        // attribute list.
        buffer.append(context.toAttributeString("label", this.label));
        super.addAttributesStrings(buffer, context);
    }
    
    // Define any Factory classes that need to be derived
    protected static abstract class Factory extends AbstractListVariable.Factory { }
}
