/*
 * Routes broadcasts by action to PushMessageDispatcher: system events restart the push service,
 * and the push show, message, click and cmd actions go to their own handlers; other actions are
 * ignored.
 */
package com.fenrenix.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrenix.push.entity.PushEntity;

public final class PushServiceReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		//hold serv
		if (PushEntity.ACTION_PUSH_BOOT_COMPLETED.equals(action)
				|| PushEntity.ACTION_PUSH_CONNECTIVITY_CHANGE.equals(action)
				|| PushEntity.ACTION_PUSH_USER_PRESENT.equals(action)
				|| PushEntity.ACTION_PUSH_PACKAGE_REMOVED.equals(action)) {
			// Boot, network change, user present and package removal all only restart the push
			// service.
			PushMessageDispatcher.startPushService(context);
		}
		else if(PushEntity.ACTION_PUSH_SHOW.equals(action)){
			// PushConnection.handleData sends SHOW when a message's action has a non-zero tp, and
			// MESSAGE otherwise.
			PushMessageDispatcher.showNotificationFromMessage(context , intent);
		}
		//handle serv
		else if (PushEntity.ACTION_PUSH_SERVICE_CMD.equals(action)) {
			PushMessageDispatcher.handleHeartbeat(context , intent);
		}
		//handle msg cl
		else if (PushEntity.ACTION_PUSH_CLICK.equals(action)) {
			PushMessageDispatcher.handleMessageAction(context, intent);
		}
		//handle msg rec 
		else if(PushEntity.ACTION_PUSH_MESSAGE.equals(action)){
			PushMessageDispatcher.handleMessageReceived(context, intent);
		}
	}

}
