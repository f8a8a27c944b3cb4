package com.ti.ccstudio.grace.internal.parser;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;

/**
 * The attributes of one element. Reading an attribute uses it up; whatever is left unused when the
 * element has read its attributes is reported as unknown.
 */
public class AttributeMap
{
    /**
     * Insertion order keeps unknown attributes named in the order they were written.
     */
    private final Map<String, String> values = new LinkedHashMap<String, String>();
    private final Set<String> used = new HashSet<String>();
    private final Set<String> disallowed = new HashSet<String>();
    /**
     * Accepted names are listed in the order they were first asked for.
     */
    private final Set<String> accepted = new LinkedHashSet<String>();
    private String tagName;

    public AttributeMap()
    {
    }

    public AttributeMap(Attributes attributes)
    {
        for (int i = 0; i < attributes.getLength(); i++)
            values.put(attributes.getQName(i), attributes.getValue(i));
    }

    public void put(String name, String value)
    {
        values.put(name, value);
    }

    public void setTagName(String tagName)
    {
        this.tagName = tagName;
    }

    /**
     * Gives the value of the first of name and otherNames that is present, and uses it up.
     * A listed name is shown among the accepted attributes in messages.
     */
    String use(String name, String[] otherNames, boolean listed)
    {
        // A name is listed even when absent, so the message shows everything the element could
        // take.
        if (listed)
            accepted.add(name);
        // name wins over otherNames, and only the one found is used up. When two alternatives are
        // both present, the other stays unused and is reported as unknown.
        String found = values.containsKey(name) ? name : null;
        if (found == null && otherNames != null)
            for (String other : otherNames)
                if (values.containsKey(other))
                {
                    found = other;
                    break;
                }
        if (found == null)
            return null;
        used.add(found);
        return values.get(found);
    }

    public void explicitlyDisallowAttribute(String name)
    {
        // A disallowed attribute is reported even when it was used.
        disallowed.add(name);
        accepted.remove(name);
    }

    public void explicitlyHideAttribute(String name)
    {
        // A hidden attribute is accepted silently: counted as used and left off the list.
        used.add(name);
        accepted.remove(name);
    }

    public void touchAll()
    {
        // After touchAll, nothing is reported as unknown unless it is disallowed.
        used.addAll(values.keySet());
    }

    /**
     * @param tagName the element named in the message, or null to name none
     * @return the message naming every attribute that was not used, or null when all were
     */
    public String composeUnknownAttributesErrorMsg(String tagName)
    {
        StringBuilder unknown = new StringBuilder();
        for (String name : values.keySet())
        {
            if (!used.contains(name) || disallowed.contains(name))
            {
                // Two unknown names read: "a", "b".
                unknown.append(unknown.length() == 0 ? "\"" : ", \""); //$NON-NLS-1$ //$NON-NLS-2$
                unknown.append(AbstractXmlNode.toStringWithXmlEscapeChars(name));
                unknown.append('"');
            }
        }
        if (unknown.length() == 0)
            return null;
        // The result is form-text markup; attribute and tag names are escaped into it.
        StringBuilder sb = new StringBuilder("<form><p>I do not recognize the attribute "); //$NON-NLS-1$
        sb.append(unknown);
        if (tagName != null)
        {
            sb.append(" in the &lt;"); //$NON-NLS-1$
            sb.append(AbstractXmlNode.toStringWithXmlEscapeChars(tagName));
            sb.append("&gt; element"); //$NON-NLS-1$
        }
        sb.append(".  To be honest, I was expecting one of the following:</p>"); //$NON-NLS-1$
        for (String name : accepted)
        {
            sb.append("<li indent =\"25\" bindent=\"10\">"); //$NON-NLS-1$
            sb.append(name);
            sb.append("</li>"); //$NON-NLS-1$
        }
        sb.append("</form>"); //$NON-NLS-1$
        return sb.toString();
    }

    /** Throws the message, as form-text markup, for the element whose attributes these are. */
    public void throwValidationException(String message) throws XMLParseException
    {
        // A message that is already form markup is thrown as it stands. Plain text is escaped and
        // wrapped.
        if (message.startsWith("<form>")) //$NON-NLS-1$
            throw new XMLParseException(message);
        throw new XMLParseException("<form><p>" //$NON-NLS-1$
            + AbstractXmlNode.toStringWithXmlEscapeChars(message) + "</p></form>"); //$NON-NLS-1$
    }

    String getTagName()
    {
        return tagName;
    }
}
