/*
 * Holds one code string; the field is not final, so it can be reassigned.
 */
package com.df.pay.constant;

public class ResNode {
	public static String APPHOMEINFO = "A00005";

}
