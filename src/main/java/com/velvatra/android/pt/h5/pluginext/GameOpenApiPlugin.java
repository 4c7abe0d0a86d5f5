/*
 * Bridges two H5 actions. openPaymentDialog launches H5PayActivity with the page's payId and later
 * answers with a success flag taken from the activity result. authCodeHeadless requests an OAuth
 * authorization code and answers with it. The payment's bridge context and event are kept in
 * fields because the answer arrives through an ActivityResultListener registered in onInitialize
 * and matched by request code 5000. Only the latest payment call is held, so a second one before
 * the result overwrites the first.
 */
package com.velvatra.android.pt.h5.pluginext;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.H5PayActivity;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.lift.ResultSubscriber;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.pt.h5.openapi.net.OAuth2Mo;

import app.h5bridge.H5BridgeBase;
import oauth.OAuthRequests;
import app.webview2.ActivityResultListener;
import app.webview2.H5Page;
import app.webview2.TagCollector;
import h5.factory.AlriLix;

public class GameOpenApiPlugin extends AlriLix {
  public static final String ACTION_OPEN_PAYMENT_DIALOG = "openPaymentDialog";
  public static final String ACTION_AUTH_CODE_HEADLESS = "authCodeHeadless";
  /**
   * Request code shared by startActivityForResult in invokePayPanel and the check in the
   * activity-result listener.
   */
  public static final int GAME_OPEN_API_CODE = 5000;
  public static final String KEY_PAY_ID = "payId";
  public static final String KEY_SUCCESS = "success";
  public static final String KEY_CODE = "code";
  public static final String KEY_RESPONSE_TYPE = "response_type";
  public static final String KEY_CLIENT_ID = "client_id";
  public static final String KEY_REDIRECT_URI = "redirect_uri";
  /**
   * Set in handleEvent before launching payment and read later in onActivityResult, together with
   * payEvent.
   */
  private H5BridgeBase payBridgeContext;
  private H5Event payEvent;

  private void h5GameAuth(H5BridgeBase bridgeContext, H5Event event) {
    // Missing params send no request and no answer; only success is handled, so an error or a null
    // result leaves the H5 call unanswered, while success answers {"code": oAuth2Mo.code}.
    AppMethodBeat.i(1756); JSONObject jsonParams = event.getParams(); if (jsonParams == null) { AppMethodBeat.o(1756); return; } OAuthRequests.requestAuthorizeCode(jsonParams.getString(KEY_CLIENT_ID), jsonParams.getString(KEY_RESPONSE_TYPE), jsonParams.getString(KEY_REDIRECT_URI)).subscribe(new ResultSubscriber<OAuth2Mo>() {@Override public void onSuccess(OAuth2Mo oAuth2Mo) { AppMethodBeat.i(1726); super.onSuccess(oAuth2Mo); if (oAuth2Mo != null && bridgeContext != null) { JSONObject authParams = new JSONObject(); authParams.put(KEY_CODE, oAuth2Mo.code); bridgeContext.respondSuccess(event, authParams); } AppMethodBeat.o(1726); } }); AppMethodBeat.o(1756);
  }

  private void invokePayPanel(H5Event event) {
    // payId is passed through as read, even if absent; overridePendingTransition(0,0) suppresses
    // the switch animation, and null params launch nothing although handleEvent has already stored
    // the pay context.
    AppMethodBeat.i(1754); JSONObject params = event.getParams(); if (params == null) { AppMethodBeat.o(1754); return; } String payId = params.getString(KEY_PAY_ID); Intent i = new Intent(this.h5Context.getActivity(), H5PayActivity.class); i.putExtra(KEY_PAY_ID, payId); this.h5Context.getActivity().startActivityForResult(i, GAME_OPEN_API_CODE); this.h5Context.getActivity().overridePendingTransition(0,0); AppMethodBeat.o(1754);
  }

  @Override
  public void handleEvent(H5BridgeBase bridgeContext, H5Event event) {
    // A null event or an empty action returns early, and unrecognized actions fall through to
    // default with no effect.
    AppMethodBeat.i(1752); if (event == null || TextUtils.isEmpty(event.action)) { AppMethodBeat.o(1752); return; } String action = event.action; switch (action) {case ACTION_OPEN_PAYMENT_DIALOG: { this.payBridgeContext = bridgeContext; this.payEvent = event; invokePayPanel(event); break; } case ACTION_AUTH_CODE_HEADLESS: { h5GameAuth(bridgeContext, event); break; } default: { break; }} AppMethodBeat.o(1752);
  }

  @Override
  public void onInitialize(H5Page h5Page) {
    // Only results carrying code 5000, a stored pay context and a non-null intent are answered;
    // the "status" extra defaults to false, so an intent without it answers {"success": false}.
    AppMethodBeat.i(1748); super.onInitialize(h5Page); h5Page.addActivityResultListener(new ActivityResultListener() {@Override public void onActivityResult(int requestCode, int resultCode, Intent intent) { AppMethodBeat.i(1713); if (requestCode == GAME_OPEN_API_CODE && payBridgeContext != null && intent != null) { boolean success = intent.getBooleanExtra("status", false); JSONObject touchParams = new JSONObject(); touchParams.put(KEY_SUCCESS, success); payBridgeContext.respondSuccess(payEvent, touchParams); } AppMethodBeat.o(1713); } }); AppMethodBeat.o(1748);
  }

  @Override
  public void onPrepare(TagCollector tagCollector) {
    // Registers the two action names so that the container delivers them to handleEvent.
    AppMethodBeat.i(1750); tagCollector.addTag(ACTION_OPEN_PAYMENT_DIALOG); tagCollector.addTag(ACTION_AUTH_CODE_HEADLESS); AppMethodBeat.o(1750);
  }
}
