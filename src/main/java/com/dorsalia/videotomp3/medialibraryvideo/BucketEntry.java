/*
 * Holds either a media bucket (id, name and url) or any object, plus a flag. Equality and hashing
 * use only bucketId, so entries built with the object constructor all keep id 0 and are equal to
 * one another. ensureNotNull turns a null bucket name into an empty string.
 */
package com.dorsalia.videotomp3.medialibraryvideo;

public class BucketEntry {
	public int bucketId;

	public String bucketUrl = null;


	public String bucketName;
    boolean flag;
    public Object obj;

	public BucketEntry(int bucketId, String bucketName, String bucketUrl, boolean flag) {
		this.bucketId = bucketId;
		this.bucketName = ensureNotNull(bucketName);
		this.bucketUrl = bucketUrl;
        this.flag = flag;
	}

    public BucketEntry(Object obj,boolean flag) {
        this.obj = obj;
        this.flag = flag;
    }

    public Object getObj() {
        return obj;
    }

    public boolean getFlag() {
        return flag;
    }

    @Override
	public int hashCode() {
		return bucketId;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof BucketEntry)) {
			return false;
		}
		BucketEntry other = (BucketEntry) object;
		return bucketId == other.bucketId;
	}

	public static String ensureNotNull(String s) {
		return (s == null) ? "" : s;
	}
}
