package com.qualedex.application.service;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.PushMessage;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.LogUtil;

import app.store.AppDataStore;
import util.JsonParser;

/**
 * Takes what the push service delivers: the client id it registered under, and pass-through
 * messages, which are stored in the message list.
 */
public class PushHandler {

    /**
     * The app sends nothing with the client id; it is logged for tracing deliveries.
     */
    public void setClientId(String clientId) {
        LogUtil.log("PushHandler", "clientId=" + clientId);
    }

    /**
     * Messages are stored for the signed-in user, whose message list is the only one shown. A
     * payload that is not a push message, or one that arrives while no one is signed in, is
     * logged and dropped.
     */
    public void processMessage(String payload) {
        PushMessage pushMessage = JsonParser.parseObject(payload, PushMessage.class);
        if (pushMessage == null || !K3Application.getInstance().getUserManager().isLogin()) {
            LogUtil.log("PushHandler", "message dropped: " + payload);
            return;
        }
        AppDataStore.instance.saveMessage(AppUtils.toAppMessage(pushMessage));
    }
}
