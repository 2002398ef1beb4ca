/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.altanex.android.modal;

public class BookmarkDetail {}
