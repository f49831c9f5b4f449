/*
 * Names two color picker modes; the constants carry no data.
 */
package com.tordadex.htx.data;

public enum ColorPickerMode {

    COLOR_FULL,

    COLOR_WHEEL

}
