/*
 * Holds a page or flyout element: its id, name, title, subtitle and optional enabled and visible
 * conditions, exposed through IPageData. The tag name passed to the constructor sets the flyout
 * flag, and getTagName maps that flag back to a tag. parseAttributes reads id before the
 * collection superclass parses, and reads the remaining attributes after it. addAttributesStrings
 * writes these six attributes itself, without calling the superclass. getVisible derives a
 * visibility condition when none was given and the page's only child is an Instance with an href.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.databinding.FileExistsOperator;
import com.ti.ccstudio.grace.internal.databinding.UriBoolean;
import com.ti.ccstudio.grace.internal.databinding.UriString;
import com.ti.ccstudio.grace.ui.data.IPageData;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import org.eclipse.swt.widgets.Composite;

///////////////////////////////////////////////////////////////////////////////
/// 
/// Abstract class: Page
///
///////////////////////////////////////////////////////////////////////////////
public class AbstractPage extends AbstractXmlCollection implements IPageData
{
    // Data
    private String name;
    /**
     * Name, title and subtitle are kept as plain strings taken from the parsed values' toString,
     * and the setters can replace them.
     */
    private String title;
    private String subtitle;

    private IUriBoolean visible;
    private IUriBoolean enabled;
    /**
     * Set only in the constructor; true when the tag name is exactly flyout.
     */
    private boolean     flyout;
    
    private String id;
    
    protected final static String NAME ="name";
    protected final static String TITLE = "title";
    protected final static String SUBTITLE = "subtitle";
    protected final static String FLYOUT = "flyout";
    protected final static String VISIBLE = "visible";
    protected final static String ENABLED = "enabled";
    protected final static String ID = "id";
    
    @Override
    protected void parseAttributes(AttributeMap attributes, ParserContext context) throws XMLParseException
    {
        this.id = Validator.asString.getAttribute(ID, null, attributes);

        super.parseAttributes(attributes , context);
        
        IUriString name = UriString.asReadOnly.getAttribute(NAME, null, attributes);
        // A missing name stays null; it does not become an empty string.
        this.name = name == null ? null : name.toString();
        
        // description is accepted as an alternative attribute name for title.
        IUriString title = UriString.asReadOnly.getAttribute(TITLE, null, new String[]{ "description" }, true, attributes);
        this.title = title == null ? null : title.toString();
        
        IUriString subtitle = UriString.asReadOnly.getAttribute(SUBTITLE, null, attributes);
        this.subtitle = subtitle == null ? null : subtitle.toString();
        
        // Both stay null when absent; getVisible treats a null visible as a cue to look for a
        // derived condition.
        this.enabled = UriBoolean.asReadOnly.getAttribute(ENABLED, null, attributes);
        this.visible = UriBoolean.asReadOnly.getAttribute(VISIBLE, null, attributes);
    }
    
    // Protected constructor
    protected AbstractPage(String tagName) 
    { 
        // Pages and flyouts are the same class, just the tag name is different
        this.flyout = tagName.compareTo(AbstractPage.FLYOUT) == 0;
    }
    
    // IPageData implementations
    
    @Override
    public String getName() { return this.name; }

    @Override
    public String getSubtitle() { return this.subtitle; }
    
    @Override
    public String getTitle() { return this.title; }

    @Override
    public String getTagName() {
        // Any tag other than flyout was stored as false, so it is written back as page.
        return this.flyout ? FLYOUT : "page";
    }

    
    @Override
    protected void addAttributesStrings(StringBuilder buffer, ParserContext context)
    {
        // Only these six attributes are written; nothing from the superclass is appended here.
        buffer.append(context.toAttributeString(ID, this.id));
        buffer.append(context.toAttributeString(NAME, this.getName()));
        buffer.append(context.toAttributeString(TITLE, this.getTitle()));
        buffer.append(context.toAttributeString(SUBTITLE, this.getSubtitle()));
        buffer.append(context.toAttributeString(ENABLED, this.enabled));
        buffer.append(context.toAttributeString(VISIBLE, this.visible));
    }
    
    // Define this abstract class's Factory 
    protected static abstract class Factory extends AbstractXmlCollection.Factory { }

    // We don't dereference pages.  Pages are pages
    @Override
    public IPageData dereference(Composite parent, WidgetFactoryContext context)
    {
        // Returns itself, so resolving a page always gives the same object.
        return this;
    }
    
    @Override
    public boolean isFlyout() { return this.flyout; }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

	@Override
    public IUriBoolean getVisible() 
    {
        IUriBoolean visible = this.visible;
        // An explicit visible attribute always wins. Otherwise, a page whose single child is an
        // Instance with no alt but with an href is given a FileExistsOperator over that href.
        // Example: one Instance child with an href and no alt yields the operator; the same child
        // with alt set yields null.
        if (visible == null && this.children.size() == 1 && this.children.get(0) instanceof Instance)
        {
            Instance instance = (Instance)this.children.get(0);
            if (instance.getAlt() == null)
            {
                IUriString href = instance.getHref();
                if (href != null)
                {
                    // Built anew on every call and not stored in this.visible, so later calls
                    // derive it again from the current children.
                    visible = new FileExistsOperator(href);
                }
            }
        }

        return visible;
    }

    @Override
    public IUriBoolean getEnabled() 
    { 
        return this.enabled; 
    }

    @Override
    public String getID() 
    { 
        return this.id; 
    }

}
