/*
 * Extends the slider attributes with a meter's label, tick labels, green and yellow limits, arc
 * length, minor tick count and rotation settings. parseAttributes reads label and labels before
 * delegating to the slider parse. It then reads the numeric settings and lets the shared
 * RotationAttributes object parse its own attributes. addAttributesStrings writes label and
 * labels, then the slider and rotation attributes. It writes each numeric setting only when it
 * differs from its parse default, so unchanged defaults are not added to the output.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.databinding.IUriEnumeration;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.databinding.UriEnumeration;
import com.ti.ccstudio.grace.internal.databinding.UriString;

///////////////////////////////////////////////////////////////////////////////
/// 
/// Abstract class: Meter
///
///////////////////////////////////////////////////////////////////////////////
abstract class AbstractMeter extends AbstractSlider
{
	/**
	 * Created together with the meter, so both parse and write can hand rotation attributes to it
	 * without a null check.
	 */
	protected RotationAttributes rotateAttributes = new RotationAttributes();
	
	/**
	 * Fractions of the range: they default to 0.70 and 0.90 when the attributes are absent.
	 */
	protected float greenLimit;
	protected float yellowLimit;

    protected IUriString label;
    protected IUriEnumeration labels;
    /**
     * Defaults to 240 when arcLength is absent; minorTicks defaults to 5.
     */
    protected int arcLength;
	protected int minorTicks;

	protected final static String GREEN_LIMIT = "greenlimit";
	protected final static String YELLOW_LIMIT = "yellowlimit";
	
	protected final static String ARC_LENGTH = "arcLength";
	protected final static String MINOR_TICKS = "minorTicks";
	
	protected AbstractMeter() {}
    
    @Override
    protected void parseAttributes(AttributeMap attributes, ParserContext context) throws XMLParseException 
    {
    	// Construct the publicly available norm attribute elements
        this.label = UriString.asReadOnly.getAttribute("label", null, attributes);
        this.labels = UriEnumeration.asReadOnly.getAttribute("labels", null, attributes);
        super.parseAttributes(attributes,  context);

        // Limits default to 0.70 and 0.90.
        this.greenLimit		= Validator.asFloat.getAttribute(AbstractMeter.GREEN_LIMIT, "0.70", attributes);
		this.yellowLimit	= Validator.asFloat.getAttribute(AbstractMeter.YELLOW_LIMIT, "0.90", attributes);

		this.arcLength 	= Validator.asInteger.getAttribute(AbstractMeter.ARC_LENGTH, "240", attributes);
		this.minorTicks = Validator.asInteger.getAttribute(AbstractMeter.MINOR_TICKS, "5", attributes);
		
		// Rotation is parsed last, after the slider value and bounds are set.
		this.rotateAttributes.parseAttributes(attributes, context);
    }
    
    @Override
    protected void addAttributesStrings(StringBuilder buffer, ParserContext context)
    {
        buffer.append(context.toAttributeString("label", this.label));
        buffer.append(context.toAttributeString("labels", this.labels));    
        super.addAttributesStrings(buffer, context);
		
		// Rotation attributes come after the slider attributes and before the limits in the
		// written output.
		this.rotateAttributes.addAttributesStrings(buffer, context);
		
		// Limits are written only when they differ from their parse defaults of 0.70 and 0.90.
		if (this.greenLimit != 0.7f)
		{
			// Example: greenlimit="0.8" parses to 0.8f, which is not 0.7f, so it is written back;
			// an absent attribute takes the 0.70 default and is left out.
			buffer.append(context.toAttributeString(AbstractMeter.GREEN_LIMIT, Float.valueOf(this.greenLimit)));
		}

		if (this.yellowLimit != 0.9f)
		{
			buffer.append(context.toAttributeString(AbstractMeter.YELLOW_LIMIT, Float.valueOf(this.yellowLimit)));
		}
		
		// Same rule for arcLength: a value of 180 is written, while the default 240 is omitted.
		if (this.arcLength != 240)
		{
			buffer.append(context.toAttributeString(AbstractMeter.ARC_LENGTH, Integer.valueOf(this.arcLength)));
		}
		
		if (this.minorTicks != 5)
		{
			buffer.append(context.toAttributeString(AbstractMeter.MINOR_TICKS, Integer.valueOf(this.minorTicks)));
		}
    }
    
    // Define this abstract class's Factory 
    protected abstract static class Factory extends AbstractSlider.Factory {}
}
