/*
 * One entry of a message list, with its details held as name-value pairs in fields. fieldsClass is
 * a non-static inner class, so each of its objects keeps a reference to its MessageList and can
 * only be created through an instance, which getFieldsClass() does. msgTail, url and pmid can be
 * set but have no getters.
 */
package com.df.sc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表中的一条消息（txCode 64 返回的 msgList 中的 message）
 */
public class MessageList implements Serializable {

	private static final long serialVersionUID = -7713550290684419012L;

	private String title;//标题
	private String sendTime;//发送时间 yyyyMMddHHmmss
	private String msgHead;//消息头
	private String msgTail;//消息尾
	private String url;//链接
	private String pmid;//消息id
	private List<fieldsClass> fields;//消息字段（名称、值）

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getMsgHead() {
		return msgHead;
	}

	public void setMsgHead(String msgHead) {
		this.msgHead = msgHead;
	}

	public void setMsgTail(String msgTail) {
		this.msgTail = msgTail;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPmid(String pmid) {
		this.pmid = pmid;
	}

	public List<fieldsClass> getFields() {
		return fields;
	}

	public void setFields(List<fieldsClass> fields) {
		this.fields = fields;
	}

	/** 新建一个属于本消息的字段 */
	public fieldsClass getFieldsClass() {
		// Returns a new object on each call and does not add it to fields; the caller must add it.
		return new fieldsClass();
	}

	/**
	 * 消息字段：名称与值
	 */
	public class fieldsClass implements Serializable {

		/**
		 * Serializing a field object also serializes the enclosing MessageList, because the inner
		 * class holds a reference to it.
		 */
		private static final long serialVersionUID = 2905186413507726213L;

		private String name;
		private String value;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
