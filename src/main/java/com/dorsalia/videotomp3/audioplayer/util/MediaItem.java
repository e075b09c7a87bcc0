package com.dorsalia.videotomp3.audioplayer.util;

/**
 * One row of the audio list: a song from the media store, or, with flag true, an ad row whose
 * obj is the ad that addNativeAd placed there.
 */
public class MediaItem {
	private String title;
	private String path;
	private long duration;
	private Object obj;
	private boolean flag = false;

	public MediaItem(String title, String path, long duration) {
		this.title = title;
		this.path = path;
		this.duration = duration;
	}

	public MediaItem(Object obj, boolean flag) {
		this.obj = obj;
		this.flag = flag;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Length in ms.
	 */
	public long getDuration() {
		return duration;
	}

	public Object getObj() {
		return obj;
	}

	public boolean getFlag() {
		return flag;
	}

	@Override
	public String toString() {
		return title;
	}
}
