/*
 * A UriString whose constants and model values convert to Boolean. asValue accepts only value:
 * URIs or constants, while asReadOnly accepts any scheme.
 */
package com.ti.ccstudio.grace.internal.databinding;

import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.internal.parser.Validator;

/**
 * A true or false attribute, constant or bound to the model.
 */
public class UriBoolean extends UriString implements IUriBoolean
{
    public static final Validator<IUriBoolean> asReadOnly = validator(UriBoolean::new);
    public static final Validator<IUriBoolean> asValue = validator(UriBoolean::new, "value"); //$NON-NLS-1$

    public UriBoolean(String uri)
    {
        super(uri);
    }

    @Override
    protected Object convert(Object value)
    {
        if (value instanceof Boolean)
            return value;
        // Text is trimmed and compared ignoring case, so " TRUE " gives true. Other text, such as
        // "yes" or "1", throws, and the validator reports that as a bad value.
        String text = value.toString().trim();
        if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) //$NON-NLS-1$ //$NON-NLS-2$
            return Boolean.valueOf(text);
        throw new IllegalArgumentException("true, false or a value: URI"); //$NON-NLS-1$
    }
}
