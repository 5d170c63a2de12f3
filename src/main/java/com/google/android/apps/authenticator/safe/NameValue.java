/*
 * Holds a mutable pair of strings; both fields are public, but only name has a getter and a
 * setter.
 */
package com.google.android.apps.authenticator.safe;

/**
 * 键值对
 *
 */
public class NameValue
{
    public String name;
    
    public String value;
    
    public NameValue(String name, String value)
    {
        this.name = name;
        this.value = value;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }
}
