package com.fenrenix.push.service;

import android.content.Context;

import java.util.HashMap;

/**
 * Receives pushed messages (action tp 0); see PushManager.addReceiverListener.
 */
public interface PushReceiverListener {

    /**
     * @param extras the message's ex map, empty when it has none
     * @return true to stop the listeners after this one
     */
    boolean onMessage(Context context, String title, String content, HashMap extras);
}
