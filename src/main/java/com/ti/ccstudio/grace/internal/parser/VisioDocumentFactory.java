/*
 * A drawing is read in two passes. First, the base XmlDocumentFactory parses the file through the
 * factory tree built in the static block, which keeps only the listed elements, attributes and
 * value cells. Then convert walks the resulting VisioElement tree into an html, body and form
 * structure. Master IDs are first resolved to names, so each shape's control type can come from
 * its master. Lengths are handled as inches and turned into pixels, with the vertical axis flipped
 * against the page height.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.internal.databinding.UriString;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import java.io.File;
import java.util.HashMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Reads a Visio drawing (.vdx) and converts it into a page: each drawing page becomes a form of the
 * page's size, and each shape whose master (or own) name is a control type becomes that control,
 * built from the shape's custom properties, placed, labelled, coloured and aligned as drawn.
 */
public class VisioDocumentFactory extends XmlDocumentFactory
{
    /**
     * pixels() multiplies by this and rounds, so 1.5 inches becomes 144 pixels.
     */
    private static final int PIXELS_PER_INCH = 96;
    /**
     * A Char Size cell is multiplied by this and rounded to give the font size, so 0.1667 becomes
     * 12.
     */
    private static final int POINTS_PER_INCH = 72;

    /** The elements of a drawing that the conversion reads; any other element is skipped. */
    private static final VisioElement.Factory DOCUMENT = new VisioElement.Factory(false);

    /**
     * Builds the factory tree once, before any file is parsed.
     */
    static
    {
        // One shared object: it is placed under Shapes before its own children are added below,
        // and those additions still take effect because the same instance is used. Master is the
        // attribute that convertPage looks up in the masters map.
        VisioElement.Factory shape = new VisioElement.Factory(false, "ID", "Name", "NameU", "Master", "Type");
        // Master elements keep ID and their names so that convert can map each ID to a master
        // name.
        DOCUMENT.add("Masters", new VisioElement.Factory(false).add("Master",
            new VisioElement.Factory(false, "ID", "Name", "NameU")));
        // A page's size comes from the PageSheet/PageProps cells, and its shapes from
        // Shapes/Shape.
        DOCUMENT.add("Pages", new VisioElement.Factory(false).add("Page",
            new VisioElement.Factory(false, "ID", "Name", "NameU")
                .add("PageSheet", new VisioElement.Factory(false).add("PageProps",
                    new VisioElement.Factory(false).cells("PageWidth", "PageHeight")))
                .add("Shapes", new VisioElement.Factory(false).add("Shape", shape))));
        // Each cells() list registers value cells that parse as Cell text nodes. Text is the only
        // factory here made with hasText true, and allText later reads its text children.
        shape.add("XForm", new VisioElement.Factory(false).cells("PinX", "PinY", "Width", "Height"))
            .add("Char", new VisioElement.Factory(false).cells("Size", "Style", "Color"))
            .add("Fill", new VisioElement.Factory(false).cells("FillForegnd"))
            .add("Para", new VisioElement.Factory(false).cells("HorzAlign"))
            .add("Prop", new VisioElement.Factory(false, "Name", "NameU").cells("Value"))
            .add("Text", new VisioElement.Factory(true));
    }

    /**
     * Registers the root element name VisioDocument against the DOCUMENT tree, so parsing starts
     * from it.
     */
    private VisioDocumentFactory()
    {
        addDocumentType("VisioDocument", DOCUMENT, ParserContext.FileType.VISIO); //$NON-NLS-1$
    }

    /**
     * @return the page, an ErrorPage naming what is wrong with the drawing, or null when the user
     *         cancelled through the monitor
     */
    public static IXmlDocument openXmlDocument(File file, IProgressMonitor monitor)
    {
        // The same context is used for parsing and for conversion.
        ParserContext context = new ParserContext(ParserContext.FileType.VISIO, file);
        IXmlDocument drawing = openXmlDocument(file, new VisioDocumentFactory(), context, monitor,
            "Reading Visio file"); //$NON-NLS-1$
        // A result that is not a VisioElement, including null, is returned unchanged, so
        // conversion runs only on a parsed drawing.
        if (!(drawing instanceof VisioElement))
            return drawing;
        try
        {
            return ((VisioElement) drawing).convert(context);
        }
        catch (XMLParseException e)
        {
            // A conversion failure becomes an ErrorPage for the same file instead of propagating.
            return new ErrorPage(file, e);
        }
    }

    /** A value cell, such as PinX, whose text is its value. */
    private static class Cell extends AbstractXmlTextNode
    {
        private final String tagName;

        private Cell(String tagName)
        {
            this.tagName = tagName;
        }

        /**
         * Returns the cell's own element name, which is how child lookups by cell name, such as
         * text("Value"), find it.
         */
        @Override
        public String getTagName()
        {
            return tagName;
        }

        /**
         * Touches every attribute the cell carries, although none of them is kept.
         */
        @Override
        protected void parseAttributes(AttributeMap map, ParserContext context)
        {
            map.touchAll();
        }

        /**
         * Cells build no widgets; the conversion reads only their text.
         */
        @Override
        public void createWidgets(ParentWindowStack parent, WidgetFactoryContext context)
        {
        }

        private static class Factory extends AbstractXmlTextNode.Factory
        {
            @Override
            protected AbstractXmlNode createXmlDocumentElement(String documentElementName)
            {
                // Each cell is named after the element it was made for.
                return new Cell(documentElementName);
            }
        }
    }

    /** An element of the drawing, and the conversion of the whole drawing from its root. */
    private static class VisioElement extends AbstractVisioElement
    {
        private VisioElement(String tagName, Factory factory)
        {
            super(tagName, factory);
        }

        private static class Factory extends AbstractVisioElement.Factory
        {
            /**
             * One shared cell factory serves every cells() call.
             */
            private static final Cell.Factory CELL = new Cell.Factory();

            /** @param attributes the attributes kept */
            Factory(boolean hasText, String... attributes)
            {
                super(hasText, null, attributes, null);
            }

            /**
             * Returns this so that registrations can be chained, as the static block does.
             */
            Factory add(String tagName, IXmlDocumentElementFactory child)
            {
                addXmlElementFactory(tagName, child);
                return this;
            }

            Factory cells(String... tagNames)
            {
                for (String tagName : tagNames)
                    add(tagName, CELL);
                return this;
            }

            @Override
            protected AbstractXmlNode createXmlDocumentElement(String documentElementName)
            {
                return new VisioElement(documentElementName, this);
            }
        }

        /** The children of that tag that are not deleted. */
        private Iterable<VisioElement> kept(String tagName)
        {
            // Keeps document order. Cells and text nodes are skipped because only VisioElement
            // children are taken.
            java.util.ArrayList<VisioElement> kept = new java.util.ArrayList<VisioElement>();
            for (IXmlDocumentElement child : children)
                if (child instanceof VisioElement && child.getTagName().equals(tagName) && !((VisioElement) child).isDeleted())
                    kept.add((VisioElement) child);
            return kept;
        }

        private VisioElement child(String tagName)
        {
            // Gives null when the child is absent or is not a VisioElement, for example when it is
            // a Cell.
            IXmlDocumentElement child = getChildByName(tagName);
            return child instanceof VisioElement ? (VisioElement) child : null;
        }

        private String text(String cell)
        {
            // Gives null when the cell is absent, so callers check for null before using the text.
            IXmlDocumentElement child = getChildByName(cell);
            return child instanceof AbstractXmlTextNode ? ((AbstractXmlTextNode) child).getText() : null;
        }

        /** The text of an element that holds text, such as Text. */
        private String allText()
        {
            // Joins all text children and trims the result, so whitespace-only Text yields "",
            // which convertShape treats as no label.
            StringBuilder sb = new StringBuilder();
            for (IXmlDocumentElement child : children)
                if (child instanceof AbstractXmlTextNode)
                    sb.append(((AbstractXmlTextNode) child).getText());
            return sb.toString().trim();
        }

        private static int pixels(double inches)
        {
            // Rounds to the nearest pixel: 0.3 inches is 28.8 pixels, which becomes 29.
            return (int) Math.round(inches * PIXELS_PER_INCH);
        }

        /** The drawing's pages as forms in &lt;html&gt;&lt;body&gt;. */
        IXmlDocumentElement convert(ParserContext context) throws XMLParseException
        {
            // Maps master ID to NameU, or to Name when NameU is absent. A repeated ID keeps the
            // last master's name.
            HashMap<String, String> masters = new HashMap<String, String>();
            for (VisioElement list : kept("Masters"))
                for (VisioElement master : list.kept("Master"))
                    masters.put(master.getAttribute("ID"), master.name());
            IXmlDocumentElement html = Html.factory.createXmlDocumentElement("html", new AttributeMap(), context); //$NON-NLS-1$
            IXmlDocumentElement body = Body.factory.createXmlDocumentElement("body", new AttributeMap(), context); //$NON-NLS-1$
            html.addChild(body);
            // Each kept page becomes one form under body, in document order.
            for (VisioElement list : kept("Pages"))
                for (VisioElement page : list.kept("Page"))
                    body.addChild(page.convertPage(masters, context));
            return html;
        }

        private String name()
        {
            // Prefers NameU over Name, and gives null when both are absent.
            return getAttribute("NameU") != null ? getAttribute("NameU") : getAttribute("Name"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        private IXmlDocumentElement convertPage(HashMap<String, String> masters, ParserContext context)
            throws XMLParseException
        {
            VisioElement sheet = child("PageSheet"); //$NON-NLS-1$
            VisioElement props = sheet == null ? null : sheet.child("PageProps"); //$NON-NLS-1$
            // Without PageProps the height is 0, and shape tops are then measured from 0 in the
            // flip.
            double pageHeight = props == null ? 0 : getChildValue(props, "PageHeight"); //$NON-NLS-1$
            AttributeMap size = new AttributeMap();
            size.put("width", Integer.toString(props == null ? 0 : pixels(getChildValue(props, "PageWidth")))); //$NON-NLS-1$ //$NON-NLS-2$
            size.put("height", Integer.toString(pixels(pageHeight))); //$NON-NLS-1$
            IXmlDocumentElement form = Form.factory.createXmlDocumentElement("form", size, context); //$NON-NLS-1$
            for (VisioElement shapes : kept("Shapes"))
                for (VisioElement shape : shapes.kept("Shape"))
                {
                    // Gives null when the shape has no Master attribute or its ID is not in the
                    // map; the shape's own name is then used.
                    String name = masters.get(shape.getAttribute("Master")); //$NON-NLS-1$
                    // Lower-cases the name, removes spaces and drops one trailing ".digits", so
                    // "Push Button.12" becomes "pushbutton". A shape with no name at all becomes
                    // "null".
                    String type = (name != null ? name : String.valueOf(shape.name())).toLowerCase()
                        .replace(" ", "").replaceFirst("\\.\\d+$", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    // Shapes whose normalised name is not a control type are left out of the form.
                    if (Control.isType(type))
                        form.addChild(shape.convertShape(type, pageHeight, context));
                }
            return form;
        }

        private AbstractControl convertShape(String type, double pageHeight, ParserContext context)
            throws XMLParseException
        {
            // Holds type plus one entry per kept Prop, from its name to its Value text. A later
            // Prop with the same name overwrites an earlier one.
            AttributeMap properties = new AttributeMap();
            properties.put("type", type); //$NON-NLS-1$
            for (VisioElement prop : kept("Prop")) //$NON-NLS-1$
                properties.put(prop.name(), prop.text("Value")); //$NON-NLS-1$
            AbstractControl control = (AbstractControl) Control.factory.createXmlDocumentElement("control", //$NON-NLS-1$
                properties, context);

            VisioElement text = child("Text"); //$NON-NLS-1$
            // Only a label control other than HotSpot takes the shape's text, and only when that
            // text is not empty after trimming.
            if (text != null && !text.allText().isEmpty() && control instanceof AbstractLabel && !(control instanceof HotSpot))
                ((AbstractLabel) control).setLabel(new UriString(text.allText()));
            VisioElement xform = child("XForm"); //$NON-NLS-1$
            if (xform != null)
            {
                double width = getChildValue(xform, "Width"), height = getChildValue(xform, "Height"); //$NON-NLS-1$ //$NON-NLS-2$
                // Pin is treated as the shape's centre, with Y measured up from the page bottom.
                // For example, with a page height of 11 and PinX 2, PinY 10, Width 1, Height 1,
                // the left edge is 1.5 inches (144 pixels), the top is 11 − 10 − 0.5 = 0.5 inches
                // (48 pixels), and the size is 96 by 96.
                control.setPosition(new Rectangle(pixels(getChildValue(xform, "PinX") - width / 2), //$NON-NLS-1$
                    pixels(pageHeight - getChildValue(xform, "PinY") - height / 2), pixels(width), pixels(height))); //$NON-NLS-1$
            }
            VisioElement character = child("Char"); //$NON-NLS-1$
            if (character != null)
            {
                // Bit 0 and bit 1 of Style give the two flags passed to setFont, so Style 3 sets
                // both.
                int style = (int) getChildValue(character, "Style"); //$NON-NLS-1$
                control.setFont((int) Math.round(getChildValue(character, "Size") * POINTS_PER_INCH), //$NON-NLS-1$
                    (style & 1) != 0, (style & 2) != 0);
                String color = character.text("Color"); //$NON-NLS-1$
                // Only a colour written with a leading "#" is applied; any other form is ignored.
                if (color != null && color.startsWith("#")) //$NON-NLS-1$
                    control.setForeground(color);
            }
            VisioElement fill = child("Fill"); //$NON-NLS-1$
            String background = fill == null ? null : fill.text("FillForegnd"); //$NON-NLS-1$
            // The fill colour follows the same "#" rule as the text colour.
            if (background != null && background.startsWith("#")) //$NON-NLS-1$
                control.setBackground(background);
            VisioElement para = child("Para"); //$NON-NLS-1$
            if (para != null)
            {
                int align = (int) getChildValue(para, "HorzAlign"); //$NON-NLS-1$
                // HorzAlign 1 gives centre and 2 gives right; any other value, including 0, gives
                // left.
                control.setAlign(align == 1 ? SWT.CENTER : align == 2 ? SWT.RIGHT : SWT.LEFT);
            }
            return control;
        }
    }
}
