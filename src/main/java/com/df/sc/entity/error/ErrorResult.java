/*
 * Holds a response's result block with getters only; a missing errorCode reads as 0, which means
 * success, and a missing hasData reads as false.
 */
package com.df.sc.entity.error;

/**
 * 接口返回的 result 部分：{"errorCode":0,"errorMsg":"","hasData":true}
 */
public class ErrorResult {

	private int errorCode;//0 表示成功
	private String errorMsg;//错误信息
	private boolean hasData;//是否有数据

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public boolean isHasData() {
		return hasData;
	}
}
