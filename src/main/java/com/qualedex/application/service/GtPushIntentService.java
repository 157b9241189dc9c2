/*
 * Receives callbacks from the push SDK and hands the results to the push handler, which it looks
 * up on the application singleton at each call. A new client id is stored through setClientId. A
 * pass-through payload is turned into a String and given to processMessage. The process id and
 * command results are only logged, and the online-state and notification callbacks do nothing.
 */
package com.qualedex.application.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.qualedex.application.K3Application;

import com.qualedex.application.util.LogUtil;

public class GtPushIntentService extends GTIntentService {

    // 处理获取的ClientID
    private void processReceiveClientId(String cid) {
        K3Application.getInstance().getPushHandler().setClientId(cid);
    }

    // 处理接收的透传消息
    private void processReceiveMessage(String msg) {
        K3Application.getInstance().getPushHandler().processMessage(msg);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.log("intentSer", "onReceiveServicePid -> pid = " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.log("intentSer", "onReceiveClientId -> clientid = " + clientid);
        processReceiveClientId(clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The bytes are decoded with the platform default charset, so the sender's encoding must
        // match it for non-ASCII text to arrive intact.
        String msgVal = new String(msg.getPayload());
        LogUtil.log("intentSer", "pushMessage:" + msgVal);
        processReceiveMessage(msgVal);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtil.log("intentSer", "GTCmdMessage:" + cmdMessage.getAction());
    }
}
