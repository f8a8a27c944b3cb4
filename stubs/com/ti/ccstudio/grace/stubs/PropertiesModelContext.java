package com.ti.ccstudio.grace.stubs;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.databinding.IBindingContext;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * STAND-IN for the configuration model that the program loading this plug-in hands in, which
 * cannot be had here. Values are read by path from a .properties file (an enumeration's labels
 * at "path.$labels", comma-separated); every change is told to all listeners and printed as
 * "path = value". A details context reads and writes the paths under the object its reference
 * names.
 */
public class PropertiesModelContext implements IModelContext
{
    private final Properties values;
    private final List<PropertyChangeListener> listeners;
    private final String prefix;

    public PropertiesModelContext(File file) throws IOException
    {
        this(new Properties(), new ArrayList<PropertyChangeListener>(), ""); //$NON-NLS-1$
        if (file != null)
            try (InputStream in = new FileInputStream(file))
            {
                values.load(in);
            }
    }

    private PropertiesModelContext(Properties values, List<PropertyChangeListener> listeners, String prefix)
    {
        this.values = values;
        this.listeners = listeners;
        this.prefix = prefix;
    }

    @Override
    public IModelContext createDetailsModelContext(Object reference)
    {
        return new PropertiesModelContext(values, listeners, prefix + reference + "."); //$NON-NLS-1$
    }

    @Override
    public IBindingContext createBindingContext()
    {
        return new IBindingContext() {
            @Override
            public Object getValue(String path)
            {
                return values.getProperty(prefix + path);
            }

            @Override
            public void setValue(String path, Object value)
            {
                String name = prefix + path;
                Object old = values.setProperty(name, String.valueOf(value));
                System.out.println(name + " = " + value); //$NON-NLS-1$
                for (PropertyChangeListener listener : new ArrayList<PropertyChangeListener>(listeners))
                    listener.propertyChange(new PropertyChangeEvent(this, name, old, String.valueOf(value)));
            }

            @Override
            public void addListener(PropertyChangeListener listener)
            {
                listeners.add(listener);
            }

            @Override
            public void removeListener(PropertyChangeListener listener)
            {
                listeners.remove(listener);
            }
        };
    }
}
