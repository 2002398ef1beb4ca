/*
 * Fixed set of four constants, optiona to optiond, in declared order.
 */
package com.altanex.android.util;

public enum Options {
    optiona, optionb, optionc, optiond;
}
