package com.ti.ccstudio.grace.databinding;

/**
 * A whole number, or an index into a list.
 */
public interface IUriInteger extends IUriElement
{
}
