/*
 * Base class for controls read from a GUI XML description: it parses the shared attributes (id,
 * help, align, enabled, visible, tooltip, position, font, colours, context), turns them into SWT
 * widgets and bindings, and writes them back out as GUI XML or HTML. Parsing fills fields that
 * createWidgets later reads; createWidgets asks the subclass for an adapter, sets layout data to
 * match the parent widget's layout class, applies font and colours, then binds the adapter to the
 * binding context. A single alignment string drives the GridWrapData, GridData and TableWrapData
 * mapping through getLayoutAlignment, so all three layouts read the same align text. Subclasses
 * supply createAdapter and may override the default alignment, vertical grabbing and whether the
 * background attribute is stored as a fill colour.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.databinding.DetailsBindingContext;
import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.databinding.UriBoolean;
import com.ti.ccstudio.grace.internal.databinding.UriString;
import com.ti.ccstudio.grace.ui.internal.adapters.ModelControl;
import com.ti.ccstudio.grace.ui.widgets.GridWrapData;
import com.ti.ccstudio.grace.ui.widgets.GridWrapLayout;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.ui.forms.widgets.ColumnLayout;
import org.eclipse.ui.forms.widgets.ColumnLayoutData;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * This class is the abstract base class for GUI controls parsed from the
 * XML document file.
 */
public abstract class AbstractControl extends AbstractXmlNode {

    /**
     * place the pos reference according to the position defined in the gui xml
     */
    protected Rectangle pos;

    /**
     * the id of the control
     */
    protected String id;

    /**
     * help id.
     */
    protected String helpId;

    /**
     * align attribute parsed from the xml document.
     */
    protected String align;

    /**
     * enabled attribute parsed from the xml document. This is the URI
     * reference to the property/data that this object references.
     */
    protected IUriBoolean enabled;

    /**
     * visible attribute parsed from the xml document. This is the URI
     * reference to the property/data that this object references.
     */
    protected IUriBoolean visible;

    /**
     * tooltip attribute parsed from the xml document. This is the URI
     * reference to the property/data that this object references.
     */
    protected IUriString tooltip;

    /**
     * context attribute; when defined, the control and its children are bound
     * against a details context created from this reference
     */
    protected IUriString thisContext;

    /**
     * Font height, bold and italic read from the same attribute map as the control; createWidgets
     * and getFont read them to decide whether a custom font is built.
     */
    protected Font.Attributes fontAttributes = new Font.Attributes();

    /**
     * Foreground, background and fill colours; which of background and fill is in use depends on
     * isBackgroundFillColor.
     */
    protected Color.Attributes colorAttributes = new Color.Attributes();

    /** value. */
    protected static final String VALUE = "value";

    /** label. */
    protected static final String LABEL = "label";

    /** help. */
    protected static final String HELP = "help";

    /**
     * default constructor set to the hidden access
     */
    protected AbstractControl() {
    }


    /** {@inheritDoc} */
    @Override
    protected void parseAttributes(final AttributeMap attrs, final ParserContext context) throws XMLParseException {
        // The base class parses its own attributes first, so the values below are read from the
        // map after it.
        super.parseAttributes(attrs, context);
        this.id = Validator.asString.getAttribute("id", null, attrs);
        helpId = Validator.asString.getAttribute(HELP, null, attrs);

        // align attribute is mandatory for labeled variables, labeled links
        // and groups (other control elements may or may not define it).
        boolean required = (this instanceof AbstractLabeledVariable) || (this instanceof AbstractLabeledLink)
                || (this instanceof AbstractGroup);

        // The overload with the required flag makes align mandatory only for the three control
        // kinds tested above; for others a missing value leaves align null, which later falls back
        // to getDefaultLayoutAlignment.
        this.align = Validator.asString.getAttribute("align", null, null, required, attrs);

        enabled = UriBoolean.asReadOnly.getAttribute("enabled", null, attrs);

        visible = UriBoolean.asReadOnly.getAttribute("visible", null, attrs);

        tooltip = UriString.asReadOnly.getAttribute("tooltip", null, attrs);

        // Missing position attributes default to 0; a width or height of 0 later becomes
        // SWT.DEFAULT in the layout hints, and a left or top of 0 is left out when writing
        // non-HTML output.
        int x_pos = Validator.asInteger.getAttribute("left", "0", attrs);
        int y_pos = Validator.asInteger.getAttribute("top", "0", attrs);
        int w = Validator.asInteger.getAttribute("width", "0", attrs);
        int h = Validator.asInteger.getAttribute("height", "0", attrs);
        setPosition(new Rectangle(x_pos, y_pos, w, h));
        this.fontAttributes.parseAttributes(attrs);
        this.colorAttributes.parseAttributes(attrs);
        // Only one of the two colour attributes applies to a given control, so the unused one is
        // hidden: controls that store background as fill hide "background", all others hide
        // "fill".
        attrs.explicitlyHideAttribute(isBackgroundFillColor() ? "background" : "fill");
        // Parsed as a value reference rather than read-only; when set, createWidgets binds it to
        // open a details model context for this control and its children.
        this.thisContext = UriString.asValueReference.getAttribute("context", null, attrs);
    }

    /**
     * set position.
     *
     * @param rect
     */
    void setPosition(Rectangle rect) {
        this.pos = rect;
    }

    /**
     * Note: Size is returned 1:1 unless parsed objects are part of a group or
     * column then scaling occurs.
     *
     * @param context
     * @return adjusted rectangle
     */
    protected Rectangle getScaledPosition(WidgetFactoryContext context) {
        // The context may scale the rectangle, for example for controls inside a group or column;
        // the stored pos itself is never changed here.
        return context.getScaledPosition(this.pos);
    }

    /**
     * Used when the align attribute is absent; the base returns null, which makes
     * getLayoutAlignment return 0 (no alignment bits).
     */
    protected String getDefaultLayoutAlignment() {
        return null;
    }

    int getAlign() {
        // Keeps only the horizontal bits and WRAP, dropping TOP or BOTTOM; for example "topright"
        // yields just SWT.RIGHT.
        return (getLayoutAlignment() & (SWT.CENTER | SWT.RIGHT | SWT.LEFT | SWT.WRAP));
    }

    /**
     * @return alignment bits, 16 for stretch/fill or SWT.WRAP for wrap
     */
    int getLayoutAlignment() {
        int layoutAlignment = 0x00000000;
        // An explicit align attribute always wins over the subclass default.
        String actualAlignment = (align == null) ? getDefaultLayoutAlignment() : align;

        if (actualAlignment != null) {
            // Lower-casing makes the match case-insensitive, so "TopRight" is treated like
            // "topright".
            String simpleAlignment = actualAlignment.toLowerCase();
            // A vertical prefix is consumed first and the remainder is matched as the horizontal
            // part: "topcenter" gives TOP|CENTER, while "top" alone leaves an empty remainder and
            // gives only TOP.
            if (simpleAlignment.startsWith("top")) {
                layoutAlignment |= SWT.TOP;
                simpleAlignment = simpleAlignment.substring(3);
            } else if (simpleAlignment.startsWith("bottom")) {
                layoutAlignment |= SWT.BOTTOM;
                simpleAlignment = simpleAlignment.substring(6);
            } else if (simpleAlignment.compareTo("stretch") == 0 || simpleAlignment.compareTo("fill") == 0) {
                return 16;
            } else if (simpleAlignment.compareTo("wrap") == 0) {
                return SWT.WRAP;
            }
            // Any unrecognised text adds no horizontal bit, so "middle" returns 0, the same as no
            // alignment.
            if (simpleAlignment.compareTo("center") == 0) {
                layoutAlignment |= SWT.CENTER;
            } else if (simpleAlignment.compareTo("right") == 0) {
                layoutAlignment |= SWT.RIGHT;
            } else if (simpleAlignment.compareTo("left") == 0) {
                layoutAlignment |= SWT.LEFT;
            }
        }

        return layoutAlignment;
    }

    /**
     * Converts alignment bits back to text with RIGHT taking priority over CENTER, then LEFT;
     * vertical, stretch and wrap bits are not kept, and any other value clears align so the
     * subclass default applies again.
     */
    void setAlign(int newAlignment) {

        /* convert into a string */
        if ((newAlignment & SWT.RIGHT) != 0) {
            this.align = "right";
        } else if ((newAlignment & SWT.CENTER) != 0) {
            this.align = "center";
        } else if ((newAlignment & SWT.LEFT) != 0) {
            this.align = "left";
        } else {
            this.align = null;
        }
    }

    /**
     * Shares the branch structure of setGridDataAlignment and setTableDataAlignment: stretch or
     * wrap leads to filling, otherwise the horizontal and vertical bits are mapped one by one.
     */
    void setGridWrapDataAlignment(GridWrapData data) {
        int layoutAlignment = getLayoutAlignment();

        // Handle horizontal alignment and wrapping for the item.
        if (layoutAlignment == 16 || layoutAlignment == SWT.WRAP) {
            // The test uses the raw align text, so "fill" and "stretch" pass different values to
            // setAlign although getLayoutAlignment returns the same marker for both.
            if (align != null && align.compareTo("fill") == 0) {
                data.setAlign(3);
            } else {
                data.setAlign(4);
            }

            // Vertical filling is only set when the subclass allows vertical grabbing; otherwise
            // the vertical alignment keeps its initial value.
            if (canGrabVerticalSpace()) {
                data.setVerticalAlign(3);
            }
        } else {
            // Right is tested before center, so a value with both bits set is treated as
            // right-aligned.
            if ((layoutAlignment & SWT.RIGHT) != 0) {
                data.setAlign(2);
            } else if ((layoutAlignment & SWT.CENTER) != 0) {
                data.setAlign(1);
            } else {
                data.setAlign(0);
            }

            // With neither TOP nor BOTTOM, as for a plain "left", the vertical value 1 is used.
            if ((layoutAlignment & SWT.TOP) != 0) {
                data.setVerticalAlign(0);
            } else if ((layoutAlignment & SWT.BOTTOM) != 0) {
                data.setVerticalAlign(2);
            } else {
                data.setVerticalAlign(1);
            }
        }
    }

    void setGridDataAlignment(GridData data) {
        int layoutAlignment = getLayoutAlignment();

        // Handle horizontal alignment and wrapping for the item.
        if (layoutAlignment == 16 || layoutAlignment == SWT.WRAP) {
            // createGridData starts with grabExcessHorizontalSpace true; only the exact lowercase
            // text "fill" turns it off here, so "stretch" and "wrap" keep grabbing extra width.
            if (align != null && align.compareTo("fill") == 0) {
                data.grabExcessHorizontalSpace = false;
            }

            data.horizontalAlignment = SWT.FILL;
            if (canGrabVerticalSpace()) {
                data.verticalAlignment = SWT.FILL;
            }
        } else {
            // Non-stretch controls never grab space; they start at BEGINNING and CENTER and the
            // bits below may move them to END, CENTER, BEGINNING or END.
            data.grabExcessHorizontalSpace = false;
            data.horizontalAlignment = SWT.BEGINNING;
            data.verticalAlignment = SWT.CENTER;

            if ((layoutAlignment & SWT.RIGHT) != 0) {
                data.horizontalAlignment = SWT.END;
            } else if ((layoutAlignment & SWT.CENTER) != 0) {
                data.horizontalAlignment = SWT.CENTER;
            }

            // Handle the vertical alignment for the item.
            if ((layoutAlignment & SWT.TOP) != 0) {
                data.verticalAlignment = SWT.BEGINNING;
            } else if ((layoutAlignment & SWT.BOTTOM) != 0) {
                data.verticalAlignment = SWT.END;
            }
        }
    }

    void setTableDataAlignment(TableWrapData data) {
        int layoutAlignment = getLayoutAlignment();

        // Handle horizontal alignment and wrapping for the item.
        if (layoutAlignment == 16 || layoutAlignment == SWT.WRAP) {
            // Same rule as for GridData: "fill" fills the cell without grabbing, while "stretch"
            // and "wrap" keep the grab flag from createTableWrapData.
            if (align != null && align.compareTo("fill") == 0) {
                data.grabHorizontal = false;
            }

            data.align = TableWrapData.FILL;
            if (canGrabVerticalSpace()) {
                data.valign = TableWrapData.FILL;
            }
        } else {
            // Defaults for non-stretch controls are left and middle, changed below by the RIGHT,
            // CENTER, TOP and BOTTOM bits.
            data.grabHorizontal = false;
            data.align = TableWrapData.LEFT;
            data.valign = TableWrapData.MIDDLE;

            if ((layoutAlignment & SWT.RIGHT) != 0) {
                data.align = TableWrapData.RIGHT;
            } else if ((layoutAlignment & SWT.CENTER) != 0) {
                data.align = TableWrapData.CENTER;
            }

            // Handle the vertical alignment for the item.
            if ((layoutAlignment & SWT.TOP) != 0) {
                data.valign = TableWrapData.TOP;
            } else if ((layoutAlignment & SWT.BOTTOM) != 0) {
                data.valign = TableWrapData.BOTTOM;
            }
        }
    }

    protected abstract ModelControl<?, ?> createAdapter(ParentWindowStack parent, WidgetFactoryContext context);

    /**
     * Final so every control goes through the same order: grab flag, context switch, adapter
     * creation, layout data, font and colours, bindings, then restoring the context.
     */
    public final void createWidgets(ParentWindowStack parent, WidgetFactoryContext context) {

        /*
         * If canGrabHorizontalSpace is true then set the grab value in the
         * parent stack so that it will be stretched (if the layout allows)
         */
        if (canGrabHorizontalSpace()) {
            // Set before the adapter is created so the parent stack knows about the grab when the
            // widget is built.
            parent.grabHorizontalSpace();
        }

        // if this @context is defined, create a details context and a
        // binding context, and try to reset uri context for sub-controls
        IBindingContext saveContext = context.getBindingContext();
        IModelContext saveModelContext = context.getModelContext();
        if (this.thisContext != null) {
            // The context reference is bound against the outer binding context, and the resulting
            // details model context gets its own binding context wrapped with the outer one; the
            // context is changed in place so that children created inside createAdapter see it
            // too.
            IModelContext detailsModelContext = saveModelContext.createDetailsModelContext(UriString
                    .bind(this.thisContext, saveContext, null));
            IBindingContext bindingContext = new DetailsBindingContext(saveContext, detailsModelContext
                    .createBindingContext());
            context.setBindingContext(bindingContext);
            context.setModelContext(detailsModelContext);
        }
        // The finally block restores the saved contexts even if createAdapter or a binding call
        // throws, so sibling controls never inherit this control's details context.
        try {
            ModelControl<?, ?> adapter = createAdapter(parent, context);
            if (adapter != null) {
                org.eclipse.swt.widgets.Control widget = adapter.getControl();
                if (widget != null) {
                    // A height of 0 means no forced height, so getFont keeps the system font
                    // height unless bold or italic asks for a new font.
                    int forceFontHeight = this.fontAttributes.isFontHeightDefault() ? 0 : getFontHeight();

                    /*
                     * set the layout data permanently into the widget
                     */
                    Composite parentWidget = widget.getParent();
                    if (parentWidget != null) {
                        Layout parentLayout = parentWidget.getLayout();
                        // The parent layout class decides which layout data type is built; a
                        // parent with no layout or an unlisted layout gets no layout data.
                        if (parentLayout != null && parentLayout instanceof FormLayout) {
                            Rectangle rect = getScaledPosition(context);
                            FormData data = new FormData();
                            data.left = new FormAttachment(0, rect.x);
                            // Form attachments use absolute offsets from the parent's origin, and
                            // the right and bottom edges are inclusive: x=10, width=100 gives left
                            // 10 and right 109.
                            data.right = new FormAttachment(0, rect.x + rect.width - 1);
                            data.top = new FormAttachment(0, rect.y);
                            data.bottom = new FormAttachment(0, rect.y + rect.height - 1);
                            widget.setLayoutData(data);
                            // Moving above null puts the widget at the top of its siblings'
                            // drawing order, so later controls draw over earlier ones.
                            widget.moveAbove(null);
                            // Absolutely placed controls always pass the stored font height on,
                            // even when it is the default, unlike the other layouts.
                            forceFontHeight = getFontHeight();
                        } else if (parentLayout != null && parentLayout instanceof GridWrapLayout) {

                            GridWrapData data = createGridWrapData();
                            Rectangle rect = getScaledPosition(context);
                            // A zero width or height in the scaled rectangle becomes SWT.DEFAULT,
                            // letting the layout compute the size instead of forcing 0.
                            data.minWidth = getLayoutWidthHint(rect.width);
                            data.minHeight = getLayoutHeightHint(rect.height);
                            widget.setLayoutData(data);

                        } else if (parentLayout != null && parentLayout instanceof TableWrapLayout) {

                            TableWrapData data = createTableWrapData();
                            Rectangle rect = getScaledPosition(context);
                            // Only the height hint is set for table wrap layouts; width comes from
                            // the alignment and the column.
                            data.heightHint = getLayoutHeightHint(rect.height);
                            widget.setLayoutData(data);

                        } else if (parentLayout != null && parentLayout instanceof GridLayout) {

                            GridData data = createGridData();
                            Rectangle rect = getScaledPosition(context);
                            data.widthHint = getLayoutWidthHint(rect.width);
                            data.heightHint = getLayoutHeightHint(rect.height);
                            widget.setLayoutData(data);
                        } else if (parentLayout != null && parentLayout instanceof ColumnLayout) {
                            widget.setLayoutData(new ColumnLayoutData());
                        }
                    }

                    org.eclipse.swt.graphics.Font font = getFont(widget.getDisplay(), forceFontHeight, context);
                    if (font != null) {
                        widget.setFont(font);
                    }

                    org.eclipse.swt.graphics.Color fore = getForeGroundColor(context);
                    if (fore != null) {
                        widget.setForeground(fore);
                    }

                    org.eclipse.swt.graphics.Color back = getBackGroundColor(context);
                    if (back != null) {
                        widget.setBackground(back);
                    }
                }

                // Initialization comes before the bind calls, and the widget is refreshed from the
                // object model only after visible, enabled, tooltip, id and help are bound.
                adapter.initializeAdapter();
                // The binding context read here is the details context when a context attribute
                // was given, since it has not been restored yet.
                adapter.bindVisible(this.visible, context.getBindingContext());
                adapter.bindEnabled(this.enabled, context.getBindingContext());
                adapter.bindTooltip(this.tooltip, context.getBindingContext());
                adapter.bindIdentifier(this.id, context.getBindingContext());
                adapter.bindHelp(this.helpId);
                adapter.updateWidgetFromObjectModel();
                adapter.addPopupContextMenu(context.getContextMenuActions(), context.getContextMenuHandler());
                adapter.setScrollListenerManager(context.getScrollListenerManager());

                // When a selection provider exists, focusing the widget publishes this adapter's
                // bindings as the current selection.
                if (context.getSelectionProvider() != null && widget != null) {
                    final ISelectionProvider selectionProvider = context.getSelectionProvider();
                    final ModelControl<?, ?> controlAdapter = adapter;
                    adapter.getControl().addFocusListener(new FocusListener() {
                        /** {@inheritDoc} */
                        @Override
                        public void focusGained(FocusEvent e) {
                            selectionProvider.setSelection(new StructuredSelection(controlAdapter.getBindings()));
                        }

                        /** {@inheritDoc} */
                        @Override
                        public void focusLost(FocusEvent e) {
                        }
                    });
                }

                // The adapter keeps a link back to this parsed element together with the binding
                // context that was active when it was created.
                adapter.setXmlDocumentElement(this);
                adapter.setBindingContext(context.getBindingContext());
            }
        } finally {
            if (this.thisContext != null) {
                context.setBindingContext(saveContext);
                context.setModelContext(saveModelContext);
            }
        }
    }

    /**
     * Subclasses return true when their background is stored as a fill colour; this choice affects
     * parsing, setBackground and getBackGroundColor alike.
     */
    protected boolean isBackgroundFillColor() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected void addAttributesStrings(StringBuilder xml, ParserContext context) {
        // HTML output writes the id plus a dojo widget type built from the tag name, for example
        // "gc.dijit.Button", and leaves out context and align as top-level attributes.
        if (context.isHtmlFile()) {
            xml.append(context.toAttributeString("id", this.id));
            StringBuilder buf = new StringBuilder();
            buf.append("gc.dijit.");
            buf.append(getDojoWidgetName());
            xml.append(context.toAttributeString("data-dojo-type", buf.toString()));
        } else {
            xml.append(context.toAttributeString("context", this.thisContext));
            xml.append(context.toAttributeString("id", this.id));
            xml.append(context.toAttributeString("align", this.align));
        }

        xml.append(context.toAttributeString("visible", this.visible));
        xml.append(context.toAttributeString("enabled", this.enabled));
        if (!context.isHtmlFile()) {
            xml.append(context.toAttributeString("tooltip", this.tooltip));
            xml.append(context.toAttributeString(HELP, helpId));
        }

        // Position and font are left out of GEP files; HTML packs them into one style attribute
        // with absolute positioning, other formats write them as plain attributes.
        if (!context.isGepFile()) {

            if (context.isHtmlFile()) {
                StringBuilder sb = new StringBuilder();
                sb.append(context.toAttributeString("z-index", this));
                sb.append(" position: absolute;");
                sb.append(context.toAttributeString("align", this.align));

                addPositionAttributeStrings(sb, 1, false, context);
                this.fontAttributes.addAttributesStrings(sb, context);
                xml.append(context.toAttributeString("style", sb.toString()));
            } else {
                addPositionAttributeStrings(xml, 1, false, context);
                this.fontAttributes.addAttributesStrings(xml, context);
            }
        }
        this.colorAttributes.addAttributesStrings(xml, context);
    }

    /**
     * With a factor of 1, as in every call shown, values pass through unchanged; rounding only
     * matters for other factors.
     */
    private void addPositionAttributeStrings(StringBuilder xml, double factor, boolean asSvg, ParserContext context) {
        int x_pos = this.pos.x;
        int y_pos = this.pos.y;
        int w = this.pos.width;
        int h = this.pos.height;

        // Left and top are left out when 0 except in HTML, which always writes them; x=0, y=5 in
        // GUI XML gives only top.
        if (x_pos != 0 || context.isHtmlFile()) {
            xml.append(context.toAttributeString(asSvg ? "x" : "left", Long.toString(Math.round(x_pos * factor))));
        }

        if (y_pos != 0 || context.isHtmlFile()) {
            xml.append(context.toAttributeString(asSvg ? "y" : "top", Long.toString(Math.round(y_pos * factor))));
        }

        xml.append(context.toAttributeString("width", Long.toString(Math.round(w * factor))));

        // HTML check boxes get an automatic width appended instead of a height.
        if (context.isHtmlFile() && this instanceof CheckBox) {
            xml.append(" width:auto;");
        } else {
            xml.append(context.toAttributeString("height", Long.toString(Math.round(h * factor))));
        }
    }

    @Override
    public String getTagName() {
        // Wraps the subclass tag name as a type attribute, so a super tag name "button" returns:
        // control type="button".
        StringBuilder sb = new StringBuilder();
        sb.append("control");
        sb.append(" type=\"");
        sb.append(super.getTagName());
        sb.append("\"");
        return sb.toString();
    }

    int getFontHeight() {
        return this.fontAttributes.getFontHeight();
    }

    void setFontHeight(int value) {
        this.fontAttributes.setFontHeight(value);
    }

    boolean getItalicFont() {
        return this.fontAttributes.italic;
    }

    void setItalicFont(boolean value) {
        this.fontAttributes.italic = value;
    }

    boolean getBoldFont() {
        return this.fontAttributes.bold;
    }

    void setBoldFont(boolean value) {
        this.fontAttributes.bold = value;
    }

    public void setFont(int height, boolean bold, boolean italic) {
        setFontHeight(height);
        setBoldFont(bold);
        setItalicFont(italic);
    }

    protected org.eclipse.swt.graphics.Font getFont(Device device, int forceFontHeight, WidgetFactoryContext context) {

        java.awt.Font font = null;

        // A new font is only built when a height is forced or bold or italic is set; it starts
        // from the name of the display's first system font data.
        if (forceFontHeight > 0 || this.fontAttributes.bold || this.fontAttributes.italic) {
            FontData data = device.getSystemFont().getFontData()[0];
            String name = data.getName();
            // A forced height of 0 keeps the system font height, so bold-only text stays at the
            // system size.
            int height = (forceFontHeight == 0) ? data.getHeight() : forceFontHeight;
            font = context.createFont(name, height, this.fontAttributes.bold, this.fontAttributes.italic);
        }

        return context.convertFont(font);
    }

    /**
     * Foreground is always stored as foreground; only the background setter depends on
     * isBackgroundFillColor.
     */
    void setForeground(String color) {
        this.colorAttributes.setForegroundColor(color);
    }

    void setBackground(String color) {
        if (isBackgroundFillColor()) {
            this.colorAttributes.setFillColor(color);
        } else {
            this.colorAttributes.setBackgroundColor(color);
        }
    }

    protected org.eclipse.swt.graphics.Color getForeGroundColor(WidgetFactoryContext context) {
        // A control's own colour wins; without one the context's active colour is used.
        return context.convertColor(this.colorAttributes.hasForegroundColor() ? this.colorAttributes
                .getForegroundColor() : context.getActiveForegroundColor());
    }

    protected org.eclipse.swt.graphics.Color getBackGroundColor(WidgetFactoryContext context) {
        // Fill-colour controls read the fill value or the active fill colour; all other controls
        // read background.
        if (isBackgroundFillColor()) {
            return context.convertColor(this.colorAttributes.hasFillColor() ? this.colorAttributes.getFillColor()
                    : context.getActiveFillColor());
        } else {
            return context.convertColor(this.colorAttributes.hasBackgroundColor() ? this.colorAttributes
                    .getBackgroundColor() : context.getActiveBackgroundColor());
        }
    }

    protected TableWrapData createTableWrapData() {
        // The constructor values are a starting point; setTableDataAlignment overrides align and
        // valign for every alignment kind.
        TableWrapData data = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.TOP);
        setTableDataAlignment(data);
        return data;
    }

    protected GridData createGridData() {
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        // Grabbing is on by default and the alignment step may turn it off again.
        data.grabExcessHorizontalSpace = true;
        setGridDataAlignment(data);
        return data;
    }

    protected GridWrapData createGridWrapData() {
        // The initial values are replaced by setGridWrapDataAlignment, which always sets align
        // and, for all but stretch or wrap controls that cannot grab vertically, the vertical
        // alignment too.
        GridWrapData data = new GridWrapData(4, 0);
        setGridWrapDataAlignment(data);
        return data;
    }

    /**
     * Gets the control width. Width defined by the display representation from
     * the gui description.
     *
     * @return control width
     */
    protected int getWidth() {
        // The raw parsed width, without the scaling applied by getScaledPosition.
        return this.pos.width;
    }

    /**
     * Gets the control height. Height defined by the display representation
     * from the gui description.
     *
     * @return control height
     */
    protected int getHeight() {
        return this.pos.height;
    }

    /**
     * Get width hint.
     *
     * @param width int value
     * @return int value of width hint depending on the assigned width
     */
    protected int getLayoutWidthHint(int width) {
        // A width of 0 means unspecified in the GUI description and maps to SWT.DEFAULT.
        return (width == 0) ? SWT.DEFAULT : width;
    }

    /**
     * Get height hint.
     *
     * @param height int value
     * @return int value of height hint depending on the assigned height
     */
    protected int getLayoutHeightHint(int height) {
        return (height == 0) ? SWT.DEFAULT : height;
    }

    /**
     * gets the Display DPI X
     *
     * @return DPI value of display
     */
    protected int getDisplayDPI() {
        // Uses the display of the calling thread and returns its horizontal DPI.
        Display display = Display.getCurrent();
        return display.getDPI().x;
    }

    /** {@inheritDoc} */
    @Override
    public boolean canGrabHorizontalSpace() {
        // True for stretch, including when the subclass default is "stretch", and for wrap; false
        // for the exact text "fill", which fills the cell without taking extra width.
        return ((getLayoutAlignment() == 16 && (align == null || align.compareTo("fill") != 0)) || (getLayoutAlignment() == SWT.WRAP));
    }

    /**
     * @return a boolean result
     */
    protected boolean canGrabVerticalSpace() {
        // The base class never grabs vertical space; subclasses override this to let stretched
        // controls fill vertically.
        return false;
    }

    protected String getDojoWidgetName() {
        String name = super.getTagName();
        // Only the first character is upper-cased: "button" becomes "Button", and an already
        // capitalised or empty name is returned as is.
        if (name != null && name.length() > 0 && Character.isLowerCase(name.charAt(0))) {
            StringBuilder buf = new StringBuilder();
            buf.append(Character.toUpperCase(name.charAt(0)));
            buf.append(name.substring(1));
            name = buf.toString();
        }
        return name;
    }

    @Override
    public void addToHtmlFile(String name, StringBuilder xml, StringBuilder dojoxml, ParserContext context) {
        String nodeName = getDojoWidgetName();
        if (nodeName != null && nodeName.length() > 0) {
            StringBuilder buf = new StringBuilder();
            buf.append("gc/dijit/");
            buf.append(nodeName);
            // The require line is added only if the module path is not already in the buffer, so
            // each widget module is required once per page.
            if (xml.indexOf(buf.toString()) == -1) {
                xml.append("\t\trequire([\"");
                xml.append(buf);
                xml.append("\"]);\n");
            }
        }
        // An explicit id is used as the widget id; otherwise the widget name is passed with the
        // flag set to true.
        if (this.id != null && this.id.length() != 0) {
            context.setWidgetId(this.id, false);
        } else {
            context.setWidgetId(nodeName, true);
        }
        // A null widget name skips writing this element's HTML, though the widget id has already
        // been set above.
        if (nodeName != null) {
            super.addToHtmlFile(name, xml, dojoxml, context);
        }
    }

    protected static abstract class Factory extends AbstractXmlNode.Factory {
    }
}
