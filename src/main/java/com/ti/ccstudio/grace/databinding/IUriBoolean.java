package com.ti.ccstudio.grace.databinding;

/**
 * A true or false value.
 */
public interface IUriBoolean extends IUriElement
{
}
