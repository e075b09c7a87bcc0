/*
 * Holds one media entry, built either from an arbitrary object or from a URL with a status, plus a
 * flag read back through getFlag.
 */
package com.dorsalia.videotomp3.medialibraryvideo.mediachooser;

public class MediaModel {
	public String url = null;
	public boolean status = false;
	Object obj = null;
	boolean flag=false;

	public MediaModel(Object obj,boolean flag) {
		this.obj = obj;
		this.flag=flag;
	}
	public MediaModel(String url, boolean status,boolean flag) {
		this.url = url;
		this.status = status;
		this.flag=flag;
		
	}
	public boolean getFlag() {
		return flag;
	}
	public Object getObj() {
		return obj;
	}

}
