/*
 * Picker row whose values are set only through the constructor. id is stored but has no getter, so
 * only title and remark can be read.
 */
package com.df.sc.entity;

/**
 * 滚轮选择器的一项：编号、标题和附注（如“(优惠价：99.30元)”）
 */
public class PickerEntity {

	private int id;
	private String title;
	private String remark;

	public PickerEntity(int id, String title, String remark) {
		this.id = id;
		this.title = title;
		this.remark = remark;
	}

	public String getTitle() {
		return title;
	}

	public String getRemark() {
		return remark;
	}
}
