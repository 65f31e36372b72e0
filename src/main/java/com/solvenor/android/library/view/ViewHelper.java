/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solvenor.android.library.view;

class ViewHelper {
}
