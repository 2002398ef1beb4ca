/*
 * An empty class with no fields, no methods and only the implicit constructor.
 */
package com.altanex.android.util.exoplayer.vimeo;

public class FastlySkyfire_ {

}
