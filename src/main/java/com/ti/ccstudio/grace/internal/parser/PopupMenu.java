/*
 * Turns a popup menu element of the GUI XML into an SWT PopupMenuList wrapped in a ModelPopupMenu
 * adapter. It adds a label and rotation settings to the list attributes handled by
 * AbstractListVariable. The one RotationAttributes instance is read by parsing, by widget
 * creation, by XML output and by the layout rectangle. If createAdapter runs before
 * parseAttributes, the angle is still 0 and the menu is drawn unrotated. Outside code gets
 * instances only through the static factory, since the constructor is private.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.databinding.UriString;
import com.ti.ccstudio.grace.ui.internal.adapters.ModelControl;
import com.ti.ccstudio.grace.ui.internal.adapters.ModelPopupMenu;
import com.ti.ccstudio.grace.ui.widgets.AbstractRotatableCanvas;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.PopupMenuList;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Class that represents a popup menu element in
 * the Grace GUI XML file.
 */
public class PopupMenu extends AbstractListVariable
{
    /**
     * Package-visible entry point for creating popup menus; the nested Factory ignores the element
     * name and always returns a fresh instance.
     */
    static AbstractControl.Factory factory = new Factory();

    /**
     * Angle is held in radians and starts at 0 with no flips, so an unparsed node behaves as
     * unrotated.
     */
    protected RotationAttributes rotateAttributes =
        new RotationAttributes();

    /**
     * Read with a null default and bound by the adapter alongside the list's labels and values.
     */
    protected IUriString label;

    protected static final String LABEL = "label";

    // non-instantiable
    private PopupMenu()
    {
    }

    @Override
    protected void parseAttributes(AttributeMap attributeMap,
        ParserContext context) throws XMLParseException
    {
        // Inherited list attributes are parsed first, then this class's label and rotation
        // attributes.
        super.parseAttributes(attributeMap, context);

        label = UriString.asReadOnly
            .getAttribute(LABEL, null, attributeMap);

        rotateAttributes.parseAttributes(attributeMap, context);
    }

    @Override protected ModelControl<?, ?> createAdapter(
        ParentWindowStack parentWindowStack, WidgetFactoryContext context)
    {
        PopupMenuList list = new PopupMenuList(
            parentWindowStack.getParent(), getAlign());
        // Registers the list with the toolkit, which the button classes get through createButton
        // instead.
        context.getToolkit().adapt(list);

        // With a forced inherited background on the parent, clearing the list's own colour lets
        // the parent's background show through.
        if (parentWindowStack.getParent().getBackgroundMode()
            == SWT.INHERIT_FORCE)
        {
            list.setBackground(null);
        }

        // The rotation extent is the unrotated scaled size less one, e.g. a scaled 100x20 position
        // passes 99 and 19.
        if (rotateAttributes.angle != 0.0f)
        {
            Rectangle scaledPosition = context.getScaledPosition(pos);
            list.setRotate(rotateAttributes.angle,
                rotateAttributes.flipX, rotateAttributes.flipY,
                scaledPosition.width - 1, scaledPosition.height - 1);
        }

        ModelPopupMenu adapter = new ModelPopupMenu(
            list, context.getModelContext(), getGuid());

        // Sort order is set on the adapter before any labels or values are bound to it.
        adapter.setSorted(sorted);
        adapter.bindValue(value, context.getBindingContext());
        adapter.bindLabel(label, context.getBindingContext());
        adapter.bindLabels(labels, context.getBindingContext(),
            context.getPage());
        adapter.bindValues(values, context.getBindingContext());
        adapter.bindText(text, context.getBindingContext());

        return adapter;
    }

    @Override protected void addAttributesStrings(StringBuilder xml,
        ParserContext context)
    {
        // Written first, so the XML carries label, then rotation, then the inherited list
        // attributes.
        xml.append(context.toAttributeString(LABEL, label));

        rotateAttributes.addAttributesStrings(xml, context);
        super.addAttributesStrings(xml, context);
    }

    /* (non-Javadoc)
     * @see com.ti.ccstudio.grace.internal.parser.AbstractControl#
     * getScaledPosition
     */
    @Override protected Rectangle getScaledPosition(WidgetFactoryContext context)
    {
        // When rotated, layout uses the bounding box of the rotated and flipped rectangle, so the
        // widget area covers the whole turned menu. Unrotated menus keep pos as it is.
        Rectangle pos = this.pos;

        if (rotateAttributes.angle != 0.0f)
        {
            pos = AbstractRotatableCanvas.calculateBoundingRectangle(this.pos,
                rotateAttributes.angle, rotateAttributes.flipX,
                rotateAttributes.flipY);
        }

        return context.getScaledPosition(pos);
    }

    /**
     * Factory to produce instances of this class.
     */
    private static class Factory extends AbstractListVariable.Factory
    {
        @Override public AbstractXmlNode createXmlDocumentElement(String name)
        {
            return new PopupMenu();
        }
    }
}
