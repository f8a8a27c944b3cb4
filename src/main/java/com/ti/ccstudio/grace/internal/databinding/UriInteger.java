package com.ti.ccstudio.grace.internal.databinding;

import com.ti.ccstudio.grace.databinding.IUriInteger;
import com.ti.ccstudio.grace.internal.parser.Validator;

/**
 * A whole number attribute, constant or bound to the model.
 */
public class UriInteger extends UriString implements IUriInteger
{
    /** The index of the chosen entry of a list. */
    public static final Validator<IUriInteger> asIndex = validator(UriInteger::new, "value"); //$NON-NLS-1$
    public static final Validator<IUriInteger> asValue = validator(UriInteger::new, "value"); //$NON-NLS-1$

    public UriInteger(String uri)
    {
        super(uri);
    }

    @Override
    protected Object convert(Object value)
    {
        if (value instanceof Number)
            return ((Number) value).intValue();
        try
        {
            // " 42 " gives 42; "4.0" is rejected.
            return Integer.valueOf(value.toString().trim());
        }
        catch (NumberFormatException e)
        {
            // The message says what was expected; the validator reports it.
            throw new IllegalArgumentException("a whole number or a value: URI"); //$NON-NLS-1$
        }
    }
}
