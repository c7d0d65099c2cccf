/*
 * A plain bean that pairs an RCID string with a TIMESTAMP string, with no parsing or validation.
 */
package com.df.pay.entity;

public class RclInfo {
	private String RCID;
	private String TIMESTAMP;

	public String getRCID() {
		return RCID;
	}

	public void setRCID(String rCID) {
		RCID = rCID;
	}

	public String getTIMESTAMP() {
		return TIMESTAMP;
	}

	public void setTIMESTAMP(String tIMESTAMP) {
		TIMESTAMP = tIMESTAMP;
	}
}
