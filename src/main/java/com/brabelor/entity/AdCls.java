/*
 * Gson model for one ad setting: the annotations bind the JSON keys isActive, id, weight and Time
 * to fields, which the accessors read or replace, with isActive and weight kept as strings.
 */
package com.brabelor.entity;

import com.google.gson.annotations.SerializedName;

public class AdCls {
	@SerializedName("isActive")
	private String isActive;
	
	@SerializedName("id")
	private String id;
	
	@SerializedName("weight")
	String weight;
	
	@SerializedName("Time")
	int iTime;

	public String getId() {
		return id;
	}

	public String getIsActive() {
		return isActive;
	}

	public String getWeight() {
		return weight;
	}

	public int getiTime() {
		return iTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setiTime(int iTime) {
		this.iTime = iTime;
	}

	@Override
	public String toString() {
		// Only isActive and id appear in the text; weight and iTime are left out.
		return "ClassPojo [isActive = " + isActive + ", id = " + id + "]";
	}
}
