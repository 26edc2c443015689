/*
 * Completes a WeChat OAuth login. The WeChat SDK hands the authorization result to onResp, and its
 * code is exchanged over OkHttp for an access token and openid. Those two fetch the WeChat
 * profile, which goes to the app's server: first loginBind, then registerBind when login reports
 * code 0. Either success stores the token, avatar, nickname and login flag in AppConfig and posts
 * "login_related" on EventBus. The progress dialog is created only once the token request starts,
 * and the failure branches after that point call fail, which dismisses it, shows a toast and
 * closes the screen.
 */
package com.calvonex.smart.zibo.wxapi;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.calvonex.smart.zibo.base.AppConfig;
import com.calvonex.smart.zibo.bean.TokenBean;
import com.calvonex.smart.zibo.bean.WxUserInfoBean;
import com.calvonex.smart.zibo.repository.HttpManager;
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack;
import com.calvonex.smart.zibo.repository.exception.ApiException;
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Created in onCreate, where handleIntent passes it the launching intent so that the SDK calls
     * back onReq or onResp on this activity.
     */
    private IWXAPI iwxapi;

    private ProgressBar progressBar;

    /**
     * Exists only after createProgressDialog, which getAccessToken calls before its request; the
     * profile response and fail dismiss it.
     */
    private ProgressDialog mProgressDialog;

    private WXEntryActivity mContext;

    private String openid;
    private String unionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The third argument is the SDK's checkSignature flag. The same app id string appears
        // again in the token URL built by getAccessToken.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.handleIntent(getIntent(), this);
    }


    /**
     * The dialog cannot be cancelled with the back key or by a touch outside it, so it stays up
     * until code dismisses it. mContext is set here and not before.
     */
    private void createProgressDialog() {

        mContext = this;
        mProgressDialog = new ProgressDialog(mContext);

        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setTitle("提示");
        mProgressDialog.setMessage("登录中，请稍后");
        mProgressDialog.show();
    }

    /**
     * Requests that WeChat starts are ignored; only the response to this app's own auth request is
     * handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Denied, cancelled and every other non-OK code close the screen with a plain finish,
        // since no dialog exists yet at this point.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                // 用户取消和拒绝授权
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only the ERR_OK branch casts to SendAuth.Resp; its code is the short-lived
                // authorization code that the token request exchanges.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                String code = resp.code;
                getAccessToken(code);
                Log.d("wxlogin", "" + code.toString());
                break;
            default:
                finish();
                break;
        }
    }


    /**
     * 获取openid accessToken值用于后期操作
     *
     * @param code 请求码
     */

    private void getAccessToken(final String code) {

        // The dialog must exist before the request is enqueued, because its callbacks may call
        // fail or dismiss it at once.
        createProgressDialog();

        final StringBuffer stringBuffer = new StringBuffer();
        // The URL is the configured WeChat base plus sns/oauth2/access_token, with query fields
        // appid, secret, code and grant_type=authorization_code.
        stringBuffer.append(AppConfig.INSTANCE.getWx_url() + "sns/oauth2/access_token");
        stringBuffer.append("?appid=");
        stringBuffer.append("YOUR_WECHAT_APP_ID");
        stringBuffer.append("&secret=");
        stringBuffer.append("YOUR_WECHAT_APP_SECRET");
        stringBuffer.append("&code=");
        stringBuffer.append(code);
        stringBuffer.append("&grant_type=authorization_code");

        Log.d("wx", "https://api.weixin.qq.com/sns/oauth2/access_token");

        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(stringBuffer.toString())
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs both callbacks on an OkHttp worker thread, so UI work after this goes
        // through fail or runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("wx", "onFailure: ");
                fail(ApiException.CONNECT_EXCEPTION);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("wx", "onResponse: ");
                String openid = null;
                String access_token = null;
                // An answer without access_token or openid, such as WeChat's error body, ends the
                // login here.
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    access_token = jsonObj.getString("access_token");
                    openid = jsonObj.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail("微信登录失败");
                    return;
                }
                // Called on the OkHttp thread, so the profile request is chained right after the
                // token response with no hop to the UI thread.
                getUserInfo(access_token, openid);
            }
        });

    }

    /**
     * 用户信息
     *
     * @param access_token accessToken
     * @param openid       openid
     */
    private void getUserInfo(String access_token, String openid) {
        // Both values go straight into the query of sns/userinfo on the same configured base.
        String infoUrl = AppConfig.INSTANCE.getWx_url() + "sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(infoUrl)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("wx", "onFailure: ");
                fail(ApiException.CONNECT_EXCEPTION);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // Gson fills only the fields present in the body and leaves the rest null, which
                // is what the openid check below relies on.
                WxUserInfoBean bean = new Gson().fromJson(result, WxUserInfoBean.class);
                Log.e("wx", "onResponse: " + bean.toString());
                // WeChat's error body has no openid, and the login cannot go on without one.
                if (bean.getOpenid() == null) {
                    fail("微信登录失败");
                    return;
                }
                // The request's subscriber observes this activity's lifecycle, which takes
                // observers on the main thread only.
                runOnUiThread(() -> loginBind(bean));
                // The dialog closes once the profile has arrived, so loginBind and registerBind
                // run with no dialog showing. Their errors still go through fail, which dismisses
                // it again.
                mProgressDialog.dismiss();
            }
        });
    }


    /**
     * 判断是否绑定
     */
    private void loginBind(WxUserInfoBean userInfoBean) {
        // Login is tried first with openid, unionid and source "wx". An error with code 0 moves on
        // to registration, and any other error ends the login with its message.
        HttpManager.INSTANCE.loginBind(new HttpSubscriber<TokenBean>(
                new OnResultCallBack<TokenBean>() {
                    @Override
                    public void onSuccess(TokenBean data) {
                        initUserData(data, userInfoBean);
                        finish();
                        Log.e("wx", "onSuccess: " + AppConfig.INSTANCE.getApi_token());
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Code 0 from the login call is the one case that falls through to
                        // registration rather than ending the login.
                        if (code == 0) {
                            //走注册绑定
                            registerBind(userInfoBean);
                        } else {
                            fail(message);
                        }
                    }
                },
                getLifecycle()), userInfoBean.getOpenid(), userInfoBean.getUnionid(), "wx");
    }

    private void initUserData(TokenBean data, WxUserInfoBean userInfoBean) {
        // The token and the WeChat avatar and nickname are saved before the flag and the event, so
        // a subscriber to "login_related" already sees the new values.
        AppConfig.INSTANCE.setApi_token(data.getApi_token());
        AppConfig.INSTANCE.setUser_avatar(userInfoBean.getHeadimgurl());
        AppConfig.INSTANCE.setUser_nikeName(userInfoBean.getNickname());
        AppConfig.INSTANCE.setLogin(true);
        EventBus.getDefault().post("login_related");
        finish();
    }

    /**
     * Closes the progress dialog, shows why the login failed and closes this screen. OkHttp's
     * threads may call it too.
     */
    private void fail(String message) {
        // Everything runs on the UI thread because the OkHttp callbacks that call fail run on
        // worker threads.
        runOnUiThread(() -> {
            mProgressDialog.dismiss();
            Toast.makeText(WXEntryActivity.this, message, Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    /**
     * 注册绑定
     */
    private void registerBind(WxUserInfoBean userInfoBean) {
        // Arguments go in the order openid, unionid, avatar URL, "wx", nickname. An error ends the
        // login with its message.
        HttpManager.INSTANCE.registerBind(new HttpSubscriber<TokenBean>(
                        new OnResultCallBack<TokenBean>() {
                            @Override
                            public void onSuccess(TokenBean data) {
                                // This branch calls no finish of its own; the finish inside
                                // initUserData is what closes the screen after a registration.
                                initUserData(data, userInfoBean);
                                Log.e("wx", "onSuccess: " + AppConfig.INSTANCE.getApi_token());
                            }

                            @Override
                            public void onError(int code, String message) {
                                fail(message);
                            }
                        },
                        getLifecycle()),
                userInfoBean.getOpenid(), userInfoBean.getUnionid(),
                userInfoBean.getHeadimgurl(),
                "wx", userInfoBean.getNickname());
    }
}
