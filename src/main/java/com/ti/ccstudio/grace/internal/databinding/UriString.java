package com.ti.ccstudio.grace.internal.databinding;

import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriElement;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.databinding.UriUtility;
import com.ti.ccstudio.grace.internal.parser.AttributeMap;
import com.ti.ccstudio.grace.internal.parser.Validator;
import com.ti.ccstudio.grace.internal.parser.XMLParseException;

import java.util.Arrays;
import java.util.function.Function;

/**
 * A text attribute: value: binds it to the model, other schemes name files, HTML or links, and
 * text without a scheme is a constant. Its subclasses read the same text as other types.
 */
public class UriString implements IUriString
{
    /** Any text. */
    public static final Validator<IUriString> asReadOnly = validator(UriString::new);
    /** A model value or a constant. */
    public static final Validator<IUriString> asValue = validator(UriString::new, "value"); //$NON-NLS-1$
    /** A file, relative to the page. */
    public static final Validator<IUriString> asFile = validator(UriString::new, "file"); //$NON-NLS-1$
    /** A link of any scheme, or the name of a page. */
    public static final Validator<IUriString> asLink = validator(UriString::new);
    /** The model object that a context names. */
    public static final Validator<IUriString> asValueReference = validator(UriString::new, "value"); //$NON-NLS-1$

    private final String uri;

    /** @throws IllegalArgumentException when a constant is not a value of this type */
    public UriString(String uri)
    {
        // Subclasses run their convert here, before their own fields are set, so convert must not
        // read those fields.
        this.uri = uri;
        // Only constants are checked; text with any scheme is kept unchecked.
        if (!UriUtility.isURI(uri))
            convert(uri);
    }

    @Override
    public String getGuid()
    {
        // The guid is the text as written, so elements with the same text share a guid.
        return uri;
    }

    @Override
    public String toString()
    {
        return uri;
    }

    /** The model path a value: URI reads, for this type. */
    protected String getValuePath()
    {
        // value:a.b gives a.b; subclasses may add a suffix.
        return UriUtility.getPath(uri);
    }

    /** Turns the model's value, or the constant's text, into this type's value. */
    protected Object convert(Object value)
    {
        return value.toString();
    }

    /**
     * @return the current value of any URI element: the model's value for value:, the constant
     *         for text without a scheme, the text itself for other schemes; defaultValue when
     *         there is no element or the model has no value
     */
    public static Object bind(IUriElement uri, IBindingContext context, Object defaultValue)
    {
        // Elements not built on UriString, such as FileExistsOperator, always give the default.
        if (!(uri instanceof UriString))
            return defaultValue;
        UriString element = (UriString) uri;
        if (!UriUtility.isValue(element.uri))
            return UriUtility.isURI(element.uri) ? element.uri : element.convert(element.uri);
        // A null context is treated as a model without the value.
        Object value = context == null ? null : context.getValue(element.getValuePath());
        // A value the type cannot read, such as "abc" for UriInteger, throws
        // IllegalArgumentException here.
        return value == null ? defaultValue : element.convert(value);
    }

    /**
     * A validator that reads the text through make, and accepts constants and the given schemes
     * (any scheme when none is given). make throws IllegalArgumentException for a bad constant.
     */
    protected static <T extends IUriElement> Validator<T> validator(final Function<String, T> make,
        final String... schemes)
    {
        return new Validator<T>() {
            @Override
            protected T parse(String name, String text, AttributeMap map) throws XMLParseException
            {
                String scheme = UriUtility.getScheme(text);
                // An empty schemes list means any scheme. Text with no scheme always reaches make,
                // which checks the constant. With "value" and "file" the expectation reads: it to
                // begin with "value:" or "file:".
                if (scheme != null && schemes.length > 0 && !Arrays.asList(schemes).contains(scheme))
                    throw badValue(name, text, "it to begin with \"" + String.join(":\" or \"", schemes) + ":\"", map); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                try
                {
                    return make.apply(text);
                }
                catch (IllegalArgumentException e)
                {
                    // The exception's message becomes the expectation named in the error.
                    throw badValue(name, text, e.getMessage(), map);
                }
            }
        };
    }
}
