package com.ti.ccstudio.grace.internal.parser;

/**
 * Reads one attribute from an AttributeMap and turns its text into a value of type T.
 */
public abstract class Validator<T>
{
    /** The default that makes a missing attribute an error. */
    public static final String REQUIRED = "<required>"; //$NON-NLS-1$

    /**
     * Returns the text unchanged, so surrounding spaces are kept and an empty value gives an empty
     * string.
     */
    public static final Validator<String> asString = new Validator<String>() {
        @Override
        protected String parse(String name, String text, AttributeMap map)
        {
            return text;
        }
    };

    public static final Validator<Integer> asInteger = new Validator<Integer>() {
        @Override
        protected Integer parse(String name, String text, AttributeMap map) throws XMLParseException
        {
            try
            {
                // Spaces around the number are dropped, so " 12 " reads as 12; blank text and
                // values outside the int range fail and become badValue.
                return Integer.valueOf(text.trim());
            }
            catch (NumberFormatException e)
            {
                throw badValue(name, text, "a whole number", map); //$NON-NLS-1$
            }
        }
    };

    public static final Validator<Float> asFloat = new Validator<Float>() {
        @Override
        protected Float parse(String name, String text, AttributeMap map) throws XMLParseException
        {
            try
            {
                return Float.valueOf(text.trim());
            }
            catch (NumberFormatException e)
            {
                throw badValue(name, text, "a number", map); //$NON-NLS-1$
            }
        }
    };

    public static final Validator<Boolean> asBoolean = new Validator<Boolean>() {
        @Override
        protected Boolean parse(String name, String text, AttributeMap map) throws XMLParseException
        {
            // Case does not matter and spaces around the value are dropped, so " TRUE " is
            // accepted; "1" or "yes" is an error.
            if (text.trim().equalsIgnoreCase("true")) //$NON-NLS-1$
                return Boolean.TRUE;
            if (text.trim().equalsIgnoreCase("false")) //$NON-NLS-1$
                return Boolean.FALSE;
            throw badValue(name, text, "true or false", map); //$NON-NLS-1$
        }
    };

    /**
     * Uses the one name only, and lists it among the accepted attributes.
     */
    public T getAttribute(String name, String defaultValue, AttributeMap map) throws XMLParseException
    {
        return getAttribute(name, defaultValue, null, true, map);
    }

    /**
     * @param defaultValue used when the attribute is missing: REQUIRED makes that an error, null
     *        gives null, any other text is parsed as if it had been given
     * @param otherNames names accepted in place of name
     * @param listed whether name is shown among the accepted attributes in messages
     */
    public T getAttribute(String name, String defaultValue, String[] otherNames, boolean listed,
        AttributeMap map) throws XMLParseException
    {
        String text = map.use(name, otherNames, listed);
        if (text == null)
        {
            if (defaultValue == null)
                return null;
            if (REQUIRED.equals(defaultValue))
            {
                String tag = map.getTagName();
                throw new XMLParseException("<form><p>I was expecting the attribute \"" + name //$NON-NLS-1$
                    + "\"" + (tag == null ? "" : " in the &lt;" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        + AbstractXmlNode.toStringWithXmlEscapeChars(tag) + "&gt; element") //$NON-NLS-1$
                    + ", but it is missing.</p></form>"); //$NON-NLS-1$
            }
            // A default other than REQUIRED goes through the same parse, so a default that cannot
            // be parsed raises badValue just as a bad value in the file would.
            text = defaultValue;
        }
        return parse(name, text, map);
    }

    protected abstract T parse(String name, String text, AttributeMap map) throws XMLParseException;

    /**
     * Returns the exception rather than throwing it, so callers write "throw badValue(...)" and
     * the compiler sees that the method ends there.
     */
    protected static XMLParseException badValue(String name, String text, String expected, AttributeMap map)
    {
        return new XMLParseException("<form><p>I do not understand \"" //$NON-NLS-1$
            + AbstractXmlNode.toStringWithXmlEscapeChars(text) + "\" as the value of the attribute \"" //$NON-NLS-1$
            + name + "\".  To be honest, I was expecting " + expected + ".</p></form>"); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
