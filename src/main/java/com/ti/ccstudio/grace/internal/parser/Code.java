package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.StyledTextContextMenu;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import java.util.ArrayList;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

/**
 * Highlighted code!
 */
public class Code extends AbstractXmlTextNode
{
    private Code() { }
	
    static Factory factory = new Factory();

    static class Factory extends AbstractXmlTextNode.Factory
	{
		@Override
		protected AbstractXmlNode createXmlDocumentElement(
				String documentElementName)
		{
			return new Code();
		}
	}
    

	public void createWidgets(final ParentWindowStack parents,
                              WidgetFactoryContext context)
	{
        Composite parent = parents.getParent();
		final StyledText widget = new StyledText( parent, SWT.MULTI );
		context.getToolkit().adapt(widget);
		String text = getText();
        widget.setText(text);
        widget.addFocusListener(new FocusListener()
        {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
					// Collapses the selection to offset 0 so no highlighted range stays when focus
					// moves away.
					widget.setSelection(0, 0);
			}
        });
        widget.setFont(JFaceResources.getTextFont());
        widget.setEditable(false);
        // Now highlight anything in green that starts with a C-style comment.
        Color color = context.convertColor(context.createColor("#006000"));
        // The loop stops one character early so charAt(i+1) stays in range. A comment opener needs
        // two characters, so a lone final '/' is never styled.
        for (int i = 0; i < text.length() - 1; i++)
        {
            if (text.charAt(i) == '/')
            {
                if (text.charAt(i+1) == '/')
                {
                    // A line comment runs up to the newline, not including it, or to the end of
                    // the text. For "x // y\nz", i=2 and the newline is at 6, giving length 4 and
                    // covering "// y".
                    int eolOffset = text.indexOf('\n', i + 1);
                    if (eolOffset < 0)
                        eolOffset = text.length();
                    StyleRange styleRange = new StyleRange(i, eolOffset - i,
                            color, widget.getBackground());
                    widget.setStyleRange(styleRange);
                }
                else if (text.charAt(i+1) == '*')
                {
                    int starOffset = text.indexOf("*/", i + 2);
                    if (starOffset < 0)
                        starOffset = text.length();
                    else
                        starOffset += 2;
                    StyleRange styleRange = new StyleRange(i, starOffset - i,
                            color, widget.getBackground());
                    widget.setStyleRange(styleRange);
                }
            }
                
        }
        // Add our custom popup menu to the StyledText widget
        addPopupContextMenu(widget, context.getContextMenuActions());
    }
    
    
    public void addPopupContextMenu(StyledText widget, ArrayList<IAction> actions) {
		// The StyledTextContextMenu supplies the standard groups and items, through createGroups
		// and fillContextMenu, each time the menu opens.
		final StyledTextContextMenu contextMenu = new StyledTextContextMenu(widget);
		// Create a menu group manager.
		final MenuManager contextMenuMgr = new MenuManager(null);
		// The menu is emptied before every showing, so the listener rebuilds all items each time.
		contextMenuMgr.setRemoveAllWhenShown(true);
		// Populate the menu groups when the menu is about to be displayed.
		contextMenuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(final IMenuManager m) {
				// Create empty slots.
				contextMenu.createGroups(m);
				// Add placeholder for customizations.
				m.add(new GroupMarker("additions"));
				// The GroupMarker and Separator share the "additions" id that appendToGroup looks
				// up below.
				m.add(new Separator("additions"));
				// Populate the empty slots.
				contextMenu.fillContextMenu(m);
				// Insert our contributions
				for (IAction action : actions) {
					// The actions list is read on every opening, so items added to it later appear
					// the next time the menu is shown.
					m.appendToGroup("additions", action);
				}
			}
		});
		// Create the context menu widget.
		final Menu menu = contextMenuMgr.createContextMenu(widget);
		// Assign the context menu to the control.
		widget.setMenu(menu);
    }
}
