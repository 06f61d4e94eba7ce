/*
 * Relays a platform login result to a single callback held by an eagerly created singleton.
 * Setting a callback replaces any earlier one, and the getter returns null until a callback has
 * been set.
 */
package com.mobcent.discuz.module.person.delegate;

import com.mobcent.share.model.PlatformLoginInfoModel;

public class PlatformAuthorizationCodeResultListener {

	private static final PlatformAuthorizationCodeResultListener INSTANCE = new PlatformAuthorizationCodeResultListener();

	private OnPlarformAuthorizationCodeResultListener listener;

	public static PlatformAuthorizationCodeResultListener getInstance() {
		return INSTANCE;
	}

	public OnPlarformAuthorizationCodeResultListener getOnPlarformAuthorizationCodeResultListener() {
		return listener;
	}

	public void setOnPlarformAuthorizationCodeResultListener(OnPlarformAuthorizationCodeResultListener listener) {
		this.listener = listener;
	}

	public interface OnPlarformAuthorizationCodeResultListener {
		/**
		 * Receives the model carrying the openid; the test registers one that reads getOpenid.
		 */
		void onPlatformAuthorizationCodeResult(PlatformLoginInfoModel model);
	}
}
