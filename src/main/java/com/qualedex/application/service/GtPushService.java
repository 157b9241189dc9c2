/*
 * Extends the push SDK's PushService without adding or overriding anything.
 */
package com.qualedex.application.service;

import com.igexin.sdk.PushService;

public class GtPushService extends PushService {

}
