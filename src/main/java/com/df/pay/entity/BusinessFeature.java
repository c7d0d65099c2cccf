/*
 * Describes one business menu entry: an icon resource id, an optional icon url, a name, a
 * description, and the BaseActivity subclass to launch. The constructors set more fields as they
 * take more arguments, and fields a constructor skips stay null. CREATOR rebuilds an instance
 * through the private Parcel constructor.
 */
package com.df.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.df.pay.activity.BaseActivity;

public class BusinessFeature implements Parcelable {

	/**
	 * 业务的图标Id
	 */
	private int iconId;

	/**
	 * 业务的图标url
	 */
	private String iconUrl;

	/**
	 * 业务的名称
	 */
	private String name;

	/**
	 * 业务的描述
	 */
	private String description;

	/**
	 * 业务对应的activityClass
	 */
	private Class<? extends BaseActivity> activityClass;

	public BusinessFeature() {
	}

	/**
	 * iconUrl and description are left null; the super() call reaches only Object.
	 */
	public BusinessFeature(int iconId, String name,
			Class<? extends BaseActivity> activityClass) {
		super();
		this.iconId = iconId;
		this.name = name;
		this.activityClass = activityClass;
	}

	public BusinessFeature(int iconId, String iconUrl, String name,
                           Class<? extends BaseActivity> activityClass) {
		this.iconId = iconId;
		this.iconUrl = iconUrl;
		this.name = name;
		this.activityClass = activityClass;
	}

	public BusinessFeature(int iconId, String iconUrl, String name,
                           String description, Class<? extends BaseActivity> activityClass) {
		this.iconId = iconId;
		this.iconUrl = iconUrl;
		this.name = name;
		this.description = description;
		this.activityClass = activityClass;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Class<? extends BaseActivity> getActivityClass() {
		return activityClass;
	}

	public void setActivityClass(Class<? extends BaseActivity> activityClass) {
		this.activityClass = activityClass;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * Fields are read in a fixed order: an int, then the name, the description and a fully
	 * qualified class name, so whatever wrote the parcel must use the same order. iconUrl is never
	 * read and stays null. If Class.forName cannot find the class, the stack trace is printed and
	 * activityClass stays null, so the rest of the read still succeeds.
	 */
	private BusinessFeature(Parcel in) {
		iconId = in.readInt();
		name = in.readString();
		description = in.readString();
		try {
			// The cast is unchecked, so a loaded class that is not a BaseActivity subclass passes
			// here and is caught only where activityClass is used.
			activityClass = (Class<? extends BaseActivity>) Class.forName(in.readString());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static final Creator<BusinessFeature> CREATOR = new Creator<BusinessFeature>() {

		@Override
		public BusinessFeature createFromParcel(Parcel in) {
			return new BusinessFeature(in);
		}

		@Override
		public BusinessFeature[] newArray(int size) {
			return new BusinessFeature[size];
		}
	};

	@Override
	public String toString() {
		return "BusinessFeature [iconId=" + iconId + ", name=" + name
				+ ", description=" + description + ", activityClass="
				+ activityClass + "]";
	}
}
