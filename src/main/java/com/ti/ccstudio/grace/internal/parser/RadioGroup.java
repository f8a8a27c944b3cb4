package com.ti.ccstudio.grace.internal.parser;

import org.eclipse.swt.SWT;

/**
 * Class that represents a radio group element in
 * the Grace GUI XML file.
 */
class RadioGroup extends AbstractGroup
{
    /**
     * Registered factory; the private constructor means instances come only from it.
     */
    static AbstractControl.Factory factory = new Factory();

    // non-instantiable
    private RadioGroup()
    {
        // Passing SWT.RADIO to the group constructor fixes this group's kind as radio.
        super(SWT.RADIO);
    }

    /**
     * Factory to produce instances of this class.
     */
    private static class Factory extends AbstractGroup.Factory
    {
        @Override public AbstractXmlNode createXmlDocumentElement(String name)
        {
            return new RadioGroup();
        }
    }
}
