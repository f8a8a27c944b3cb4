/*
 * Holds a control's foreground, background and fill colours as the strings read from its
 * attributes. parseAttributes rejects any value that java.awt.Color.decode cannot read, and each
 * getter decodes the stored string again on every call. The setters store a string without that
 * check.
 */
package com.ti.ccstudio.grace.internal.parser;

/**
 * Colour attributes of a control: foreground, background and fill, each as #RRGGBB or any other
 * form that java.awt.Color.decode reads.
 */
class Color
{
    static class Attributes
    {
        private String foreground;
        private String background;
        private String fill;

        void parseAttributes(AttributeMap map) throws XMLParseException
        {
            foreground = parse("foreground", map); //$NON-NLS-1$
            background = parse("background", map); //$NON-NLS-1$
            fill = parse("fill", map); //$NON-NLS-1$
        }

        private static String parse(String name, AttributeMap map) throws XMLParseException
        {
            // A null default leaves an absent attribute null, so the matching has*Color method
            // returns false.
            String color = Validator.asString.getAttribute(name, null, map);
            // decode trims first, so " #FF0000 " is accepted, but the stored string keeps its
            // spaces.
            if (color != null && decode(color) == null)
                map.throwValidationException("I do not understand \"" + color + "\" as the colour " //$NON-NLS-1$ //$NON-NLS-2$
                    + name + ".  To be honest, I was expecting a colour such as #FF0000."); //$NON-NLS-1$
            return color;
        }

        private static java.awt.Color decode(String color)
        {
            try
            {
                // java.awt.Color.decode reads the text as an integer, so "#FF0000", "0xFF0000" and
                // "16711680" all give the same opaque red. Call the getters only when the matching
                // has*Color is true, because a null field reaches trim here.
                return java.awt.Color.decode(color.trim());
            }
            catch (NumberFormatException e)
            {
                // A value that is not a number becomes null, which parse treats as unreadable.
                return null;
            }
        }

        void addAttributesStrings(StringBuilder sb, ParserContext context)
        {
            // toAttributeString writes nothing for a null value, so unset colours leave no
            // attribute.
            sb.append(context.toAttributeString("foreground", foreground)); //$NON-NLS-1$
            sb.append(context.toAttributeString("background", background)); //$NON-NLS-1$
            sb.append(context.toAttributeString("fill", fill)); //$NON-NLS-1$
        }

        boolean hasForegroundColor() { return foreground != null; }
        boolean hasBackgroundColor() { return background != null; }
        boolean hasFillColor() { return fill != null; }

        java.awt.Color getForegroundColor() { return decode(foreground); }
        java.awt.Color getBackgroundColor() { return decode(background); }
        java.awt.Color getFillColor() { return decode(fill); }

        void setForegroundColor(String color) { foreground = color; }
        void setBackgroundColor(String color) { background = color; }
        void setFillColor(String color) { fill = color; }
    }
}
