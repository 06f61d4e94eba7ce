/*
 * Shares one mutable SharePointsModel across the app through a static field.
 */
package com.mobcent.share.helper;

import com.mobcent.share.model.SharePointsModel;

public class ShareWeChatHelper {

	public static SharePointsModel sharePointsModel;
}
