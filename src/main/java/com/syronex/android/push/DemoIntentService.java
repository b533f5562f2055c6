/*
 * Receives push events from the Getui SDK service and turns them into logs, app messages and
 * event-bus posts. Client IDs and transparent message payloads go to the application through
 * sendToApp, with Message.what set to 1 for a client ID and 0 for payload text. Payloads are
 * parsed as PushModel JSON; for code 603 the model is also decoded as a CheckinBean and posted on
 * the default EventBus. Command results are sent by action number to handlers that map SDK status
 * codes to string resources for logging only. Notification arrival and click callbacks only log.
 */
package com.syronex.android.push;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import common.util.log.Logger;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.CheckinBean;
import com.syronex.android.bean.PushModel;
import com.syronex.android.util.GsonUtils;

import org.greenrobot.eventbus.EventBus;

public class DemoIntentService extends GTIntentService {

  private static final String TAG = "GetuiSdkDemo";

  private static int counter = 0;

  /**
   * Starts from the unknown-exception text, so any status without a case keeps it. A code that is
   * not a decimal integer makes Integer.valueOf throw NumberFormatException.
   */
  private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
    String sn = setTagCmdMsg.getSn();
    String code = setTagCmdMsg.getCode();
    
    int status = Integer.valueOf( code );
    int text = R.string.add_tag_unknown_exception;
    
    switch(status) {
      case 0:
              text = R.string.add_tag_success;
              break;
      case 20001:
              text = R.string.add_tag_error_count;
              break;
      case 20002:
              text = R.string.add_tag_error_frequency;
              break;
      case 20003:
              text = R.string.add_tag_error_repeat;
              break;
      case 20004:
              text = R.string.add_tag_error_unbind;
              break;
      case 20005:
              text = R.string.add_tag_unknown_exception;
              break;
      case 20006:
              text = R.string.add_tag_error_null;
              break;
      case 20008:
              text = R.string.add_tag_error_not_online;
              break;
      case 20009:
              text = R.string.add_tag_error_black_list;
              break;
      case 20010:
              text = R.string.add_tag_error_exceed;
              break;
      default:
              break;      
    }
    
    // The looked-up resource text is used only in this log line.
    Logger.d("settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
  }

  /**
   * 通知到达
   */
  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    Logger.d("onNotificationMessageArrived -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
            + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
  }

  /**
   * 通知点击
   */
  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    Logger.d("onNotificationMessageClicked -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
            + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
  }

  /**
   * 获取ClientID回调
   */
  @Override
  public void onReceiveClientId(Context context, String clientid) {
    Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    // Sent with code 1 so the app can tell a client ID apart from payload data, which is sent with
    // code 0.
    sendToApp(clientid, 1);
  }

  /**
   * cid离线上线通知
   */
  @Override
  public void onReceiveOnlineState(Context context, boolean online) {
  }

  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    Logger.d("onReceiveCommandResult -> " + cmdMessage);

    // Each branch casts to the message subclass tied to that action. Any other action is logged
    // above and otherwise ignored.
    int action = cmdMessage.getAction();

    if (action == 10009) {
      handleSetTagResult((SetTagCmdMessage) cmdMessage);
    } else if (action == 10010) {
      handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
    } else if (action == 10011) {
      handleUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
    } else if (action == 10006) {
      handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
    }
  }

  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    String appid = msg.getAppid();
    String taskid = msg.getTaskId();
    String messageid = msg.getMessageId();
    byte[] payload = msg.getPayload();
    String pkgname = msg.getPkgName();
    String cid = msg.getClientId();

      // Feedback for this task and message is sent before the payload is examined, even when the
      // payload is null; the result only affects the log.
      boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
      Logger.d("call sendFeedbackMessage = " + (result ? "success" : "failed"));

    Logger.d("onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkgname + "\ncid = " + cid);

    if (payload == null) {
      Log.e(TAG, "receiver payload = null");
    } else {
      // Decoded with the platform default charset.
      String data = new String(payload);
      Logger.d("receiver payload = " + data);

      // The switch reads pushModel.code directly, so this parse must yield an object. For code
      // 603, model is turned back into a string and parsed a second time as a CheckinBean.
      PushModel pushModel = GsonUtils.fromJson(data, PushModel.class);

      switch (pushModel.code) {
        case 603:
          CheckinBean bean = GsonUtils.fromJson(pushModel.model.toString(), CheckinBean.class);
          // Posted before the raw text is dispatched below; payloads with other codes reach the
          // app only through sendToApp.
          EventBus.getDefault().post(new MessageEvent(24579, 0, bean));
          break;
        default:
          break;
      }

      // Every non-null payload is dispatched, including code 603 payloads already posted above.
      sendToApp(data, 0);
    }

    Logger.d("----------------------------------------------------------------------------------------------");
  }

  @Override
  public void onReceiveServicePid(Context context, int pid) {
    Logger.d("onReceiveServicePid -> " + pid);
  }

  /**
   * Follows the same scheme as handleSetTagResult: unmatched statuses keep the unknown-exception
   * text. For example, 30004 has no case, so it falls back to that text.
   */
  private void handleBindAliasResult(BindAliasCmdMessage bindAliasCmdMsg) {
    String sn = bindAliasCmdMsg.getSn();
    String code = bindAliasCmdMsg.getCode();
    
    int status = Integer.valueOf( code );
    int text = R.string.bind_alias_unknown_exception;

    switch(status) {
      case 0:
              text = R.string.bind_alias_success;
              break;
      case 30001:
              text = R.string.bind_alias_error_frequency;
              break;
      case 30002:
              text = R.string.bind_alias_error_param_error;
              break;
      case 30003:
              text = R.string.bind_alias_error_request_filter;
              break;
      case 30005:
              text = R.string.bind_alias_error_cid_lost;
              break;      
      case 30006:
              text = R.string.bind_alias_error_connect_lost;
              break;
      case 30007:
              text = R.string.bind_alias_error_alias_invalid;
              break;
      case 30008:
              text = R.string.bind_alias_error_sn_invalid;
              break;   
      default:
              break;          
    }
    
    Logger.d("bindAlias result sn = " + sn + ", code = " + code + ", text = " +  getResources().getString(text));
  }
  
  /**
   * Mirrors handleBindAliasResult with the unbind strings, including the same fallback for 30004
   * and any other unlisted status.
   */
  private void handleUnBindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMsg) {
    String sn = unBindAliasCmdMsg.getSn();
    String code = unBindAliasCmdMsg.getCode();
    
    int status = Integer.valueOf( code );
    int text = R.string.unbind_alias_unknown_exception;

    switch(status) {
      case 0:
              text = R.string.unbind_alias_success;
              break;
      case 30001:
              text = R.string.unbind_alias_error_frequency;
              break;
      case 30002:
              text = R.string.unbind_alias_error_param_error;
              break;
      case 30003:
              text = R.string.unbind_alias_error_request_filter;
              break;
      case 30005:
              text = R.string.unbind_alias_error_cid_lost;
              break;      
      case 30006:
              text = R.string.unbind_alias_error_connect_lost;
              break;
      case 30007:
              text = R.string.unbind_alias_error_alias_invalid;
              break;
      case 30008:
              text = R.string.unbind_alias_error_sn_invalid;
              break;   
      default:
              break;          
    }
    
    Logger.d("unbindAlias result sn = " + sn + ", code = " + code + ", text = " +  getResources().getString(text));      
  }

  /**
   * Only logs the feedback fields; nothing is forwarded to the app.
   */
  private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
    String appid = feedbackCmdMsg.getAppid();
    String taskid = feedbackCmdMsg.getTaskId();
    String actionid = feedbackCmdMsg.getActionId();
    String result = feedbackCmdMsg.getResult();
    long timestamp = feedbackCmdMsg.getTimeStamp();
    String cid = feedbackCmdMsg.getClientId();

    Logger.d("onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = "
            + timestamp);
  }

  /**
   * Message.obtain takes a pooled message; what carries the kind code, obj carries the text, and
   * App.dispatchMessage receives the message.
   */
  private void sendToApp(String data, int code) {
    Message message = Message.obtain();
    message.what = code;
    message.obj = data;
    App.dispatchMessage(message);
  }

}
