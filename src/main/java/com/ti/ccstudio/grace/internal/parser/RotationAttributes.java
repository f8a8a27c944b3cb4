/*
 * Holds the rotate, flipHorz and flipVert attributes for rotatable elements, reading them from XML
 * and writing them back. The angle is kept in radians: parsing multiplies the degree value by RADS
 * and output divides by it again.
 */
package com.ti.ccstudio.grace.internal.parser;

class RotationAttributes
{
    /**
     * Degrees-to-radians factor, e.g. 90 degrees becomes about 1.5708.
     */
    static final double RADS = Math.PI / 180;

    float angle;
    boolean flipX;
    boolean flipY;

    protected static final String ROTATE = "rotate"; //$NON-NLS-1$
    protected static final String FLIP_X = "flipHorz"; //$NON-NLS-1$
    protected static final String FLIP_Y = "flipVert"; //$NON-NLS-1$

    /**
     * Parses the rotation attributes.
     *
     * @param attributeMap
     *            the map of attributes
     * @param context
     *            the parse/validation context
     * @throws XMLParseException
     */
    void parseAttributes(AttributeMap attributeMap, ParserContext context)
            throws XMLParseException
    {
        // Defaults to "0.0", so an absent rotate attribute leaves angle exactly 0, which the
        // callers test to skip rotation.
        angle = (float)(RADS * Validator.asFloat.getAttribute(ROTATE, "0.0", //$NON-NLS-1$
                attributeMap));

        flipX = Validator.asBoolean.getAttribute(FLIP_X, "false", //$NON-NLS-1$
                attributeMap);

        flipY = Validator.asBoolean.getAttribute(FLIP_Y, "false", //$NON-NLS-1$
                attributeMap);
    }

    void addAttributesStrings(StringBuilder xml, ParserContext context)
    {
        // A zero angle writes no rotate attribute at all.
        if (angle != 0)
        {
            xml.append(context.toAttributeString(ROTATE,
                Float.toString((float)(angle / RADS))));
        }

        // A flip that is off passes null instead of "false", the same way PopupMenu passes an
        // unset label.
        xml.append(context.toAttributeString(FLIP_X,
            flipX ? Boolean.TRUE.toString() : null));

        xml.append(context.toAttributeString(FLIP_Y,
            flipY ? Boolean.TRUE.toString() : null));
    }
}
