// Stand-in for the ShareSDK social sharing SDK's OnekeyShare (its share GUI). It keeps what the
// setters get; show() opens a dialog with title, text, image path, URL and site: share completes the
// share with a Platform, cancel cancels it.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	private String title;
	private String text;
	private String imagePath;
	private String url;
	private String site;
	private PlatformActionListener callback;

	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * Share reports success with action 0 and an empty map and sends nothing, unlike ShareSDK,
	 * which shares to the chosen platform first.
	 */
	public void show(Context context) {
		final Platform platform = new Platform();
		StringBuilder message = new StringBuilder(text);
		if (imagePath != null)
			message.append("\n").append(imagePath);
		message.append("\n").append(url);
		message.append("\n").append(site);
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton("Share", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onComplete(platform, 0, new HashMap<String, Object>());
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onCancel(platform, 0);
				}
			})
			.show();
	}
}
