/*
 * Holds a table-name constant in a package-private interface, visible only inside this package.
 */
package com.altanex.android.database;

interface Table {
    String QUESTIONS = "contacts";
}
