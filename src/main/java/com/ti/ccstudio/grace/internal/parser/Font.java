package com.ti.ccstudio.grace.internal.parser;

/**
 * Font attributes of a control: fontname, fontHeight (points, 0 for the system font's height),
 * bold and italic.
 */
class Font
{
    static class Attributes
    {
        /**
         * A height of 0 means none was given and nothing is written. Any other height is in
         * points.
         */
        private static final int DEFAULT_FONT_HEIGHT = 0;

        private String fontName;
        private int fontHeight = DEFAULT_FONT_HEIGHT;
        boolean bold;
        boolean italic;

        void parseAttributes(AttributeMap map) throws XMLParseException
        {
            fontName = Validator.asString.getAttribute("fontname", null, map); //$NON-NLS-1$
            fontHeight = Validator.asInteger.getAttribute("fontHeight", //$NON-NLS-1$
                Integer.toString(DEFAULT_FONT_HEIGHT), map);
            bold = Validator.asBoolean.getAttribute("bold", "false", map); //$NON-NLS-1$ //$NON-NLS-2$
            italic = Validator.asBoolean.getAttribute("italic", "false", map); //$NON-NLS-1$ //$NON-NLS-2$
        }

        /** HTML gets the font as CSS, for the style attribute it is written into. */
        void addAttributesStrings(StringBuilder sb, ParserContext context)
        {
            // In HTML the font is CSS, e.g. fontHeight 12 and bold give " font-size: 12pt;
            // font-weight: bold;". The return keeps the XML attributes below from being appended
            // as well.
            if (context.isHtmlFile())
            {
                if (fontName != null)
                    sb.append(" font-family: ").append(fontName).append(';'); //$NON-NLS-1$
                if (!isFontHeightDefault())
                    sb.append(" font-size: ").append(fontHeight).append("pt;"); //$NON-NLS-1$ //$NON-NLS-2$
                if (bold)
                    sb.append(" font-weight: bold;"); //$NON-NLS-1$
                if (italic)
                    sb.append(" font-style: italic;"); //$NON-NLS-1$
                return;
            }
            // A null fontname writes nothing.
            sb.append(context.toAttributeString("fontname", fontName)); //$NON-NLS-1$
            // A default height and false flags are left out, so a written file holds only what was
            // set.
            if (!isFontHeightDefault())
                sb.append(context.toAttributeString("fontHeight", Integer.toString(fontHeight))); //$NON-NLS-1$
            if (bold)
                sb.append(context.toAttributeString("bold", "true")); //$NON-NLS-1$ //$NON-NLS-2$
            if (italic)
                sb.append(context.toAttributeString("italic", "true")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        boolean isFontHeightDefault()
        {
            return fontHeight == DEFAULT_FONT_HEIGHT;
        }

        int getFontHeight()
        {
            return fontHeight;
        }

        void setFontHeight(int fontHeight)
        {
            this.fontHeight = fontHeight;
        }
    }
}
