package com.brabelor.data;

/**
 * One English rhyme of the grid: its raw audio id, drawable id and title.
 */
public class Resources {

	int iStoryAudioId;
	int iStoryImageid;
	String strStoryTitle;

	public int getStoryAudioId() {
		return iStoryAudioId;
	}

	public int getStoryImageid() {
		return iStoryImageid;
	}

	public String getStoryTitle() {
		return strStoryTitle;
	}

	public void setStoryAudioId(int iStoryAudioId) {
		this.iStoryAudioId = iStoryAudioId;
	}

	public void setStoryImageid(int iStoryImageid) {
		this.iStoryImageid = iStoryImageid;
	}

	public void setStoryTitle(String strStoryTitle) {
		this.strStoryTitle = strStoryTitle;
	}
}
