package com.qualedex.application.model;

/**
 * The reply of the supplier certification check. No field of it is read by the app yet.
 */
public class OnlineInfo {
}
