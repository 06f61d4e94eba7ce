/*
 * Receives WeChat SDK callbacks and handles WeChat login and share results. onCreate and
 * onNewIntent both pass each intent first to the SDK's handleIntent, which dispatches to onReq or
 * onResp, and then to the local handleIntent, which reads it again as a login response. A
 * successful login tagged "wechat_login" starts RequestWeChatInfoTask, which exchanges the code
 * for account info and later hands the helper's login model to the registered authorization
 * listener. Non-login responses are reported through onResp to the config's share-result hook.
 */
package com.pelmevex.app149329.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.mobcent.discuz.activity.constant.FinalConstant;
import com.mobcent.discuz.application.config.LowestManager;
import com.mobcent.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.mobcent.share.action.GetSharePointTask;
import com.mobcent.share.db.ShareSharedPreferencesDB;
import com.mobcent.share.helper.PlatformLoginHelper;
import com.mobcent.share.helper.ShareWeChatHelper;
import com.mobcent.share.model.PlatformLoginInfoModel;
import com.mobcent.utils.DZProgressDialogUtils;
import com.mobcent.utils.DZResource;
import com.mobcent.utils.DZToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler,
		FinalConstant {

	private Activity activity;

	/**
	 * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
	 * first.
	 */
	private IWXAPI mWxApi;

	/**
	 * Supplies the platform type that onResp reports along with each share result.
	 */
	private ShareSharedPreferencesDB db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		db = ShareSharedPreferencesDB.getInstance(this);
		String appId = DZResource.getInstance(activity).getString(
				"mc_wechat_appid");
		mWxApi = WXAPIFactory.createWXAPI(this, appId, false);
		mWxApi.registerApp(appId);
		// The SDK dispatches to onReq or onResp during this call, before the local login parsing
		// on the next line.
		mWxApi.handleIntent(getIntent(), this);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the latest delivery.
		setIntent(intent);
		mWxApi.handleIntent(intent, this);
		handleIntent(intent);
	}

	@SuppressLint("ShowToast")
	private void handleIntent(Intent intent) {
		// An intent with no extras closes the activity right away.
		if (intent != null && intent.getExtras() != null) {
			SendAuth.Resp resp = new SendAuth.Resp(
					intent.getExtras());
			if (resp != null) {
				// Any response whose state is not the login tag closes the activity here, and
				// onResp handles its outcome instead.
				if (!"wechat_login".equals(resp.state)) {
					finish();
					return;
				}
				// On success the activity stays open until the background task finishes it.
				if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
					new RequestWeChatInfoTask(activity,
							resp.code).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					DZToastUtils.toastByResName(
							getApplicationContext(),
							"mc_forum_user_wechat_authorization_error");
					finish();
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Login responses are skipped because handleIntent already processes them.
		if (baseResp instanceof SendAuth.Resp) {
			return;
		}
		// A null response or any non-OK error code counts as a failed share.
		boolean isSuc = false;
		if (baseResp != null) {
			if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
				isSuc = true;
			}
		}
		// With no config set, no share result is reported.
		if(LowestManager.getInstance().getConfig()!=null){
			LowestManager.getInstance().getConfig().onJsShareResult(db.getPlatType(), isSuc);
		}
		
		// Share points are requested only after a successful share and only when the helper holds
		// a points model.
		if (isSuc && ShareWeChatHelper.sharePointsModel != null) {
			new GetSharePointTask(ShareWeChatHelper.sharePointsModel)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

	}

	private class RequestWeChatInfoTask extends
			AsyncTask<Void, Void, PlatformLoginInfoModel> {

		private String code;
		private DZResource resource;
		private Context context;

		public RequestWeChatInfoTask(Context context, String code) {
			this.code = code;
			this.resource = DZResource.getInstance(context);
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DZProgressDialogUtils.showProgressDialog(context,
					"mc_forum_user_wechat_authorization", this);
		}

		@Override
		protected PlatformLoginInfoModel doInBackground(Void... params) {
			// Sends the auth code together with the app id and secret from resources. A null
			// result or an empty openid is treated as failure.
			return PlatformLoginHelper.getInstance()
					.requestWeChatInfo(
							context,
							code,
							resource.getString("mc_wechat_appid"),
							resource.getString("mc_wechat_appsecret"));
		}

		@Override
		protected void onPostExecute(
				PlatformLoginInfoModel platformLoginInfoModel) {
			super.onPostExecute(platformLoginInfoModel);
			DZProgressDialogUtils.hideProgressDialog();
			if (platformLoginInfoModel == null
					|| TextUtils.isEmpty(platformLoginInfoModel.getOpenid())) {
				DZToastUtils.toast(context, resource
						.getString("mc_forum_other_platform_wechat_login_fail"));
				finish();
				return;

			}else{
				// After a 1000 ms delay the listener receives the helper singleton's
				// loginInfoModel, not the model returned by doInBackground.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						PlatformLoginHelper.getInstance().loginInfoModel.setValidation(true);
						PlatformLoginHelper.getInstance().loginInfoModel.setAction("login");
						PlatformAuthorizationCodeResultListener.OnPlarformAuthorizationCodeResultListener listener = PlatformAuthorizationCodeResultListener.getInstance()
								.getOnPlarformAuthorizationCodeResultListener();
						if (listener != null) {
							listener.onPlatformAuthorizationCodeResult(PlatformLoginHelper
									.getInstance().loginInfoModel);
						}
						// The activity is finished through its outer reference because this code
						// runs inside the Runnable.
						WXEntryActivity.this.finish();
					}
				}, 1000);
			}
		}
	}

}
