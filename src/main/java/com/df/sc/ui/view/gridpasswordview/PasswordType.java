/*
 * Lists the four input modes a grid password view can be switched between through setPasswordType.
 */
package com.df.sc.ui.view.gridpasswordview;

public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
