/*
 * Drives WXEntryActivity under Robolectric with WeChat SDK responses and checks its login and
 * share paths. setUp points the wechat.api property at a loopback server that echoes the code as
 * openid. login wraps an auth response in the launch intent, creates the activity and reports
 * whether it finished. The result field captures what the singleton listener and config callbacks
 * receive.
 */
package com.pelmevex.app149329.wxapi;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;

import com.mobcent.discuz.application.config.LowestManager;
import com.mobcent.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.mobcent.share.helper.ShareWeChatHelper;
import com.mobcent.share.model.SharePointsModel;
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	private String result;

	@Before
	public void setUp() throws Exception {
		System.setProperty("wechat.api", WeChatServer.start());
		// Running AsyncTask work on the calling thread completes the network request before the
		// assertions; otherwise it could still be pending.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private boolean login(String code, int errCode) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.state = "wechat_login";
		resp.code = code;
		resp.errCode = errCode;
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtras(extras)).create().get();
		// Idling the main looper runs whatever the activity posted to the main thread before
		// isFinishing is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return activity.isFinishing();
	}

	@Test
	public void loginHandsOpenidToListener() {
		PlatformAuthorizationCodeResultListener.getInstance()
				.setOnPlarformAuthorizationCodeResultListener(model -> result = model.getOpenid());
		assertTrue(login("abc", ErrCode.ERR_OK));
		// The server returns the sent code as openid, so "abc" comes back as "abc".
		assertEquals("abc", result);
	}

	@Test
	public void loginFailuresToast() {
		// An empty code gives an empty openid from the server, which must end as a failed-login
		// toast and a finished activity.
		assertTrue(login("", ErrCode.ERR_OK));
		assertEquals("WeChat login failed", ShadowToast.getTextOfLatestToast());
		assertTrue(login("abc", ErrCode.ERR_AUTH_DENIED));
		assertEquals("WeChat authorization failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareReportsResultAndRequestsPoints() {
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
		// Platform type 3 is stored first, so the share callback reports "3".
		activity.getSharedPreferences("share", 0).edit().putInt("platType", 3).commit();
		LowestManager.getInstance().setConfig((platType, success) -> result = platType + " " + success);
		ShareWeChatHelper.sharePointsModel = new SharePointsModel();
		// Pointing the points URL at the same server makes the points request count in hits.
		ShareWeChatHelper.sharePointsModel.url = System.getProperty("wechat.api");
		// hits is static and shared by every test, so it is reset before counting.
		WeChatServer.hits = 0;
		activity.onResp(new SendAuth.Resp());
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		activity.onResp(resp);
		assertEquals("3 true", result);
		// Reusing the same response object with a cancel code must flip the reported result to
		// false.
		resp.errCode = ErrCode.ERR_USER_CANCEL;
		activity.onResp(resp);
		assertEquals("3 false", result);
		// Across the auth response, the success and the cancel, exactly one request reached the
		// server.
		assertEquals(1, WeChatServer.hits);
	}
}
