package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriEnumeration;
import com.ti.ccstudio.grace.databinding.IUriInteger;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.ui.widgets.PopupMenuList;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

/**
 * A popup menu list bound to an index (or value) and its labels.
 */
public class ModelPopupMenu extends ModelControl<PopupMenuList, Object>
{
    public ModelPopupMenu(PopupMenuList list, IModelContext model, String guid) { super(list, null); }
    public void setSorted(boolean sorted) { throw new UnsupportedOperationException("issue 4"); }
    public void bindValue(IUriInteger value, IBindingContext context) { throw new UnsupportedOperationException("issue 4"); }
    public void bindLabel(IUriString label, IBindingContext context) { throw new UnsupportedOperationException("issue 4"); }
    public void bindLabels(IUriEnumeration labels, IBindingContext context, WidgetFactoryContext.ScrolledPage page) { throw new UnsupportedOperationException("issue 4"); }
    public void bindValues(IUriEnumeration values, IBindingContext context) { throw new UnsupportedOperationException("issue 4"); }
    public void bindText(IUriString text, IBindingContext context) { throw new UnsupportedOperationException("issue 4"); }

    @Override
    protected void doValueChanged() { throw new UnsupportedOperationException("issue 4"); }
}
