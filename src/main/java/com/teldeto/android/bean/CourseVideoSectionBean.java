/*
 * Serializable holder for one video section's name, size text, id, download path and description,
 * with a plain getter and setter for each field. The fields are also public, so direct field
 * access and the accessors read and write the same values.
 */
package com.teldeto.android.bean;

import java.io.Serializable;

public class CourseVideoSectionBean implements Serializable {
	public String sectionName;
	public String sectionSize;
	public int sectionId;
	public String downloadPath;
	public String sectionDesc;

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getSectionSize() {
		return sectionSize;
	}

	public void setSectionSize(String sectionSize) {
		this.sectionSize = sectionSize;
	}

	public int getSectionId() {
		return sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public String getSectionDesc() {
		return sectionDesc;
	}

	public void setSectionDesc(String sectionDesc) {
		this.sectionDesc = sectionDesc;
	}
}
