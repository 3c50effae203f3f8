/*
 * Gson model of one version entry; version stays 0.1 when the JSON omits it.
 */
package com.brabelor.entity;

import com.google.gson.annotations.SerializedName;

public class version_Entity {
	@SerializedName("version")
	float version = 0.1f;
	Boolean isNewVersion;

	public float getVersion() {
		return version;
	}

	public void setVersion(float version) {
		this.version = version;
	}

}
