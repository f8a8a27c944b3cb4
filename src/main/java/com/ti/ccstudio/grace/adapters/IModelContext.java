package com.ti.ccstudio.grace.adapters;

import com.ti.ccstudio.grace.databinding.IBindingContext;

/**
 * The configuration model, handed in by the program that loads the plug-in.
 */
public interface IModelContext
{
    /** The model below the object that reference names: paths are taken relative to it. */
    IModelContext createDetailsModelContext(Object reference);

    /**
     * The context through which pages read and write this model's values.
     */
    IBindingContext createBindingContext();
}
