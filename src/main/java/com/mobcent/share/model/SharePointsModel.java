/*
 * Holds the URL that GetSharePointTask requests when a share is reported.
 */
package com.mobcent.share.model;

public class SharePointsModel {

	public String url;
}
