/*
 * Turns a WeChat authorization code into a PlatformLoginInfoModel holding the openid, through one
 * blocking HTTP GET to the OAuth access-token endpoint.
 */
package com.mobcent.share.helper;

import android.content.Context;

import com.mobcent.share.model.PlatformLoginInfoModel;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class PlatformLoginHelper {

	private static final PlatformLoginHelper INSTANCE = new PlatformLoginHelper();

	public PlatformLoginInfoModel loginInfoModel;

	public static PlatformLoginHelper getInstance() {
		return INSTANCE;
	}

	/** Exchanges a WeChat auth code for the account's openid; null on any failure. */
	public PlatformLoginInfoModel requestWeChatInfo(Context context, String code, String appId, String appSecret) {
		// The base address comes from the wechat.api system property when it is set, otherwise the
		// public WeChat host; appId, secret and code go into the query as given.
		try (Scanner scanner = new Scanner(new URL(System.getProperty("wechat.api", "https://api.weixin.qq.com")
				+ "/sns/oauth2/access_token?appid=" + appId + "&secret=" + appSecret + "&code=" + code
				+ "&grant_type=authorization_code").openStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole body. optString yields an empty
			// string when openid is absent, so that reply still gives a model, and loginInfoModel
			// keeps its old value whenever an exception leads to null.
			String openid = new JSONObject(scanner.useDelimiter("\\A").next()).optString("openid");
			loginInfoModel = new PlatformLoginInfoModel();
			loginInfoModel.setOpenid(openid);
			return loginInfoModel;
		} catch (Exception e) {
			return null;
		}
	}
}
