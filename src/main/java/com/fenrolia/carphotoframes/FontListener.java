/*
 * Callback contract with a single method that takes one String argument.
 */
package com.fenrolia.carphotoframes;

public interface FontListener
{

    public abstract void onFontSelected(String s);
}
