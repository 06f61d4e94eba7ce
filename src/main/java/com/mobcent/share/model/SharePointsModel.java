package com.mobcent.share.model;

public class SharePointsModel {

	/** The forum address that awards a share's points. */
	public String url;
}
