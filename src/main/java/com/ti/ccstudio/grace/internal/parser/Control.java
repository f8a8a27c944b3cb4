package com.ti.ccstudio.grace.internal.parser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The &lt;control type="..."&gt; element: the type, a control class's tag name, chooses the
 * factory that builds the control from the remaining attributes.
 */
class Control
{
    /**
     * One shared instance. isType relies on it being a Factory.
     */
    static final IXmlDocumentElementFactory factory = new Factory();

    /** Whether type names a kind of control. */
    static boolean isType(String type)
    {
        return ((Factory) factory).types.containsKey(type);
    }

    private static class Factory extends AbstractXmlNode.Factory
    {
        /**
         * Insertion order is kept, so the error message lists the types in the order they are
         * registered below.
         */
        private final Map<String, AbstractControl.Factory> types = new LinkedHashMap<String, AbstractControl.Factory>();

        Factory()
        {
            types.put("checkbox", CheckBox.factory); //$NON-NLS-1$
            types.put("radiobutton", RadioButton.factory); //$NON-NLS-1$
            types.put("radiogroup", RadioGroup.factory); //$NON-NLS-1$
            types.put("popupmenu", PopupMenu.factory); //$NON-NLS-1$
            types.put("pushbutton", PushButton.factory); //$NON-NLS-1$
            types.put("hyperlink", HyperLink.factory); //$NON-NLS-1$
            types.put("hotspot", HotSpot.factory); //$NON-NLS-1$
            types.put("label", Label.factory); //$NON-NLS-1$
        }

        @Override
        public IXmlDocumentElement createXmlDocumentElement(String name, AttributeMap attributes,
            ParserContext context) throws XMLParseException
        {
            // A missing type attribute fails here, before any lookup.
            String type = Validator.asString.getAttribute("type", Validator.REQUIRED, attributes); //$NON-NLS-1$
            AbstractControl.Factory control = types.get(type);
            if (control == null)
            {
                StringBuilder sb = new StringBuilder("<form><p>I do not recognize the control type \""); //$NON-NLS-1$
                // The type comes from the file and goes into form-text markup, so it is escaped.
                // The known names are literals.
                sb.append(AbstractXmlNode.toStringWithXmlEscapeChars(type));
                sb.append("\".  To be honest, I was expecting one of the following:</p>"); //$NON-NLS-1$
                for (String known : types.keySet())
                    sb.append("<li indent =\"25\" bindent=\"10\">" + known + "</li>"); //$NON-NLS-1$ //$NON-NLS-2$
                sb.append("</form>"); //$NON-NLS-1$
                throw new XMLParseException(sb.toString());
            }
            // The chosen factory gets the same attributes, type included, and builds the control
            // from them.
            return control.createXmlDocumentElement(name, attributes, context);
        }

        /** Never called: the three-argument form above chooses the control by its type. */
        @Override
        protected AbstractXmlNode createXmlDocumentElement(String documentElementName)
        {
            return null;
        }
    }
}
