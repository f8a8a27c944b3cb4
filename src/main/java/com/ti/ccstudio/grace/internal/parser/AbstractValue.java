/*
 * Adds a typed value field for value-bearing controls, and for HTML output appends
 * intermediateChanges="false" after the inherited control attributes.
 */
package com.ti.ccstudio.grace.internal.parser;

///////////////////////////////////////////////////////////////////////////////
/// 
/// Abstract class: Value
///
///////////////////////////////////////////////////////////////////////////////
abstract class AbstractValue<T> extends AbstractControl  
{
    /**
     * Subclasses parse and write this field; this class only stores and exposes it.
     */
    protected T value;

    public T getValue() { return this.value; }
    
    public void setValue(T value) { this.value = value; }

    @Override
    protected void addAttributesStrings(StringBuilder buffer, ParserContext context)
    {
        super.addAttributesStrings(buffer, context);
        if (context.isHtmlFile())
        {
            buffer.append(context.toAttributeString("intermediateChanges", "false"));
        }
    }

    protected static abstract class Factory extends AbstractControl.Factory { }
}
