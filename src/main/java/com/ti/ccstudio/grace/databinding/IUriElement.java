package com.ti.ccstudio.grace.databinding;

/**
 * An attribute value written as scheme:path, or a constant without a scheme.
 * toString gives the text as written.
 */
public interface IUriElement
{
    /** Names what the element binds to, so that a widget bound to it can be told apart. */
    String getGuid();
}
