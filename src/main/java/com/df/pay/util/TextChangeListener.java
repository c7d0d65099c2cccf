/*
 * A single no-argument callback for reacting to a text change.
 */
package com.df.pay.util;

public interface TextChangeListener {

	public void onTextChange();
}
