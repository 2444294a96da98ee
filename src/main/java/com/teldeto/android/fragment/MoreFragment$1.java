/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.teldeto.android.fragment;

class MoreFragment$1 {
}
