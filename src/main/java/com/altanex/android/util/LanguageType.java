package com.altanex.android.util;

/**
 * Question languages. The names are compared as text with the server's language values ("en",
 * "hi", "both"), so they must stay exactly as they are.
 */
public enum LanguageType {
    en, hi, Both
}
