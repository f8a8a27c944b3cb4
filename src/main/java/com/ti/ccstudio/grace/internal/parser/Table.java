/*
 * Represents a table made of rows of cells. The table's column count is the largest sum of
 * colspans over its rows. The table builds one composite with that many columns, and each cell
 * builds a one-column composite spanning its colspan. A cell accepts whatever a body accepts,
 * because it asks Body's factory for each child tag during parsing.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

/**
 * &lt;table&gt; with &lt;tr&gt; rows of &lt;td colspan&gt; cells, each cell holding body content.
 * The table has as many columns as its widest row.
 */
class Table extends AbstractXmlCollection
{
    static final IXmlDocumentElementFactory factory = new Table.Factory();

    private static class Factory extends AbstractXmlCollection.Factory
    {
        Factory()
        {
            // A table accepts only rows.
            addXmlElementFactory("tr", Tr.factory); //$NON-NLS-1$
        }

        @Override
        protected AbstractXmlNode createXmlDocumentElement(String documentElementName)
        {
            return new Table();
        }
    }

    @Override
    protected int countNumberOfTableColumns()
    {
        // Starting at 1 gives a table with no rows, or with only empty rows, one column.
        int columns = 1;
        // Rows with spans (1, 2) and (3) both sum to 3, so the table has 3 columns. Rows (1, 1)
        // and (2, 1) sum to 2 and 3, so it also has 3.
        for (IXmlDocumentElement row : children)
            columns = Math.max(columns, ((Tr) row).countNumberOfTableColumns());
        return columns;
    }

    @Override
    public void createWidgets(ParentWindowStack parents, WidgetFactoryContext context)
    {
        // Tr does not override createWidgets here, so the inherited code builds each row's cells
        // into this composite.
        super.createWidgets(createComposite(countNumberOfTableColumns(), 1, parents, context), context);
    }

    /** A row: its cells' spans add up to its width. */
    static class Tr extends AbstractXmlCollection
    {
        static final IXmlDocumentElementFactory factory = new Tr.Factory();

        private static class Factory extends AbstractXmlCollection.Factory
        {
            Factory()
            {
                // A row accepts only cells, which is why countNumberOfTableColumns can cast every
                // child to Td.
                addXmlElementFactory("td", Td.factory); //$NON-NLS-1$
            }

            @Override
            protected AbstractXmlNode createXmlDocumentElement(String documentElementName)
            {
                return new Tr();
            }
        }

        @Override
        protected int countNumberOfTableColumns()
        {
            // A row with no cells counts 0, and the table's starting value of 1 covers that case.
            int columns = 0;
            for (IXmlDocumentElement cell : children)
                columns += ((Td) cell).colspan;
            return columns;
        }
    }

    /** A cell: the body content of one composite spanning colspan columns. */
    static class Td extends AbstractXmlCollection
    {
        static final IXmlDocumentElementFactory factory = new Td.Factory();

        private static class Factory extends AbstractXmlCollection.Factory
        {
            /** Asked at parse time: tables nest, so Body's factories do not exist yet when this one is made. */
            @Override
            public IXmlDocumentElementFactory getFactory(String tagName, AttributeMap attributes,
                IXmlDocumentElement parent, ParserContext context) throws XMLParseException
            {
                // Every child tag of a cell is resolved by Body's factory. A Td registers none of
                // its own.
                return Body.factory.getFactory(tagName, attributes, parent, context);
            }

            @Override
            protected AbstractXmlNode createXmlDocumentElement(String documentElementName)
            {
                return new Td();
            }
        }

        private int colspan;

        @Override
        protected void parseAttributes(AttributeMap map, ParserContext context) throws XMLParseException
        {
            super.parseAttributes(map, context);
            // When colspan is absent the cell spans one column.
            colspan = Validator.asInteger.getAttribute("colspan", "1", map); //$NON-NLS-1$ //$NON-NLS-2$
        }

        @Override
        protected void addAttributesStrings(StringBuilder sb, ParserContext context)
        {
            super.addAttributesStrings(sb, context);
            // A span of 1 is the default, so it is left out when the element is written.
            if (colspan != 1)
                sb.append(context.toAttributeString("colspan", Integer.toString(colspan))); //$NON-NLS-1$
        }

        @Override
        public void createWidgets(ParentWindowStack parents, WidgetFactoryContext context)
        {
            // The cell holds its content in a single column and takes up colspan columns of the
            // table's composite.
            super.createWidgets(createComposite(1, colspan, parents, context), context);
        }
    }
}
