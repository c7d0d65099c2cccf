/*
 * Exposes only the total record count, which stays 0 when the data has no total.
 */
package com.df.sc.entity;

/**
 * 分页信息（DFResponseHandler 从返回数据中读取总条数）
 */
public class Pagination {

	private int total;//总条数

	public int getTotal() {
		return total;
	}
}
