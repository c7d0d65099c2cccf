/*
 * Declares an empty public class with no fields or methods.
 */
package com.df.sc.util;

public class ListViewImageCache {
}
