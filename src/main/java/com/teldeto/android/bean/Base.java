/*
 * Empty serializable base type for beans that inherit Serializable through it.
 */
package com.teldeto.android.bean;

import java.io.Serializable;

public class Base implements Serializable {
}
