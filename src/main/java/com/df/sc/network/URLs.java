/*
 * Server endpoint constants plus a prefix test for web URLs.
 */
package com.df.sc.network;

public class URLs {
    public final static String DOMAIN = "http://192.168.1.102:8080/";
    public final static String OF_HOST = "203.0.113.26";  //open fire host
    public final static int OF_PORT = 5222; // open fire port

    /**
     * Case-insensitive prefix check; a null argument throws NullPointerException from toLowerCase.
     */
    public static boolean isURL(String str) {
        str = str.toLowerCase();
        if (str.startsWith("http://") || str.startsWith("https://"))
            return true;
        else
            return false;
    }
}
