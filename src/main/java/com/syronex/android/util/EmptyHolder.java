/*
 * Declares an empty public class with no fields or methods.
 */
package com.syronex.android.util;

public class EmptyHolder {
}
