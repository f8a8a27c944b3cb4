/*
 * Parses and writes a slider's required integer value together with its minimum, maximum and tick
 * count, which default to 0, 100 and 5. The write side leaves out each of these three that still
 * equals its default, then appends the superclass attributes.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.databinding.IUriInteger;
import com.ti.ccstudio.grace.internal.databinding.UriInteger;

///////////////////////////////////////////////////////////////////////////////
/// 
/// Abstract class: Slider
///
///////////////////////////////////////////////////////////////////////////////
public abstract class AbstractSlider extends AbstractValue<IUriInteger>
{
    protected final static String MIN_VALUE = "minValue";
    protected final static String MAX_VALUE = "maxValue";
    protected final static String TICKS = "ticks";

    /**
     * Plain accessors; no range check ties minValue, maxValue, ticks and value together.
     */
    public int getMinValue() { return minValue; }
    public void setMinValue(int minValue) { this.minValue = minValue; }

    public int getMaxValue() { return maxValue; }
    public void setMaxValue(int maxValue) { this.maxValue = maxValue; }

    public int getTicks() { return ticks; }
    public void setTicks(int ticks) { this.ticks = ticks; }

    protected int minValue;
    protected int maxValue;
    protected int ticks;
    
    // Protected Constructor
    protected AbstractSlider() {}
    
    @Override
    protected void parseAttributes(AttributeMap attributes, ParserContext context) throws XMLParseException
    {
        super.parseAttributes(attributes,  context);
        
        // value is read as a required integer after the superclass parse; the bounds are not
        // checked against it here.
        this.value = UriInteger.asValue.getAttribute("value", Validator.REQUIRED, attributes);
        this.minValue = Validator.asInteger.getAttribute(AbstractSlider.MIN_VALUE, "0", attributes);
        this.maxValue = Validator.asInteger.getAttribute(AbstractSlider.MAX_VALUE, "100", attributes);
        this.ticks = Validator.asInteger.getAttribute(AbstractSlider.TICKS, "5", attributes);
    }
    
    @Override
    protected void addAttributesStrings(StringBuilder buffer, ParserContext context)
    {
        buffer.append(context.toAttributeString("value", this.value));
        // Example: minValue="10" with maxValue="100" writes value and minValue="10" only, since
        // 100 is the default.
        if (this.minValue != 0)
        {
            buffer.append(context.toAttributeString(AbstractSlider.MIN_VALUE, Integer.valueOf(this.minValue)));
        }
        if (this.maxValue != 100)
        {
            buffer.append(context.toAttributeString(AbstractSlider.MAX_VALUE, Integer.valueOf(this.maxValue)));
        }
        // ticks follows the same rule: 5 is omitted and any other count is written.
        if (this.ticks != 5)
        {
            buffer.append(context.toAttributeString(AbstractSlider.TICKS, Integer.valueOf(this.ticks)));
        }
        // Superclass attributes come last, including intermediateChanges="false" from
        // AbstractValue when writing HTML.
        super.addAttributesStrings(buffer, context);
    }

    // Define any Factory classes that need to be derived
    protected static abstract class Factory extends AbstractValue.Factory { }
}
