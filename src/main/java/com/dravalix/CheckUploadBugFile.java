package com.dravalix;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dravalix.kapaisanguo.kapai;
import com.dravalix.kapaisanguo.uc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * Uploads the native crash dumps in kapai.getBreakPath() to the FTP server named in the
 * resources, off the main thread. A file is deleted once stored and kept when its upload fails.
 * The service stops itself when done.
 */
public class CheckUploadBugFile extends Service {
	private static final String TAG = "CheckUploadBugFile";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String host = getString(R.string.FtpHOST);
		final int port = getResources().getInteger(R.integer.FtpPort);
		final String user = getString(R.string.FtpUser);
		final String pass = getString(R.string.FtpPass);
		new Thread(new Runnable() {
			public void run() {
				upload(host, port, user, pass);
				// Runs whether upload sent everything, found nothing or failed, since upload
				// always returns normally.
				stopSelf();
			}
		}).start();
		// Not restarted if the process is killed; files left in the directory wait for a later
		// start.
		return START_NOT_STICKY;
	}

	private void upload(String host, int port, String user, String pass) {
		// listFiles gives null when the directory is missing or unreadable; nothing is sent then.
		File[] files = new File(kapai.getBreakPath()).listFiles();
		if (files == null || files.length == 0)
			return;
		FTPClient ftp = new FTPClient();
		try {
			ftp.connect(host, port);
			if (!ftp.login(user, pass)) {
				Log.e(TAG, "ftp login failed");
				return;
			}
			// Set after login: dumps are binary, and FTP's default ASCII type could alter their
			// bytes.
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			// Passive mode: the client opens the data connections, so the server needn't reach
			// back to the device.
			ftp.enterLocalPassiveMode();
			for (File file : files) {
				if (!file.isFile())
					continue;
				InputStream in = new FileInputStream(file);
				boolean stored = ftp.storeFile(file.getName(), in);
				in.close();
				if (stored)
					file.delete();
				else
					Log.e(TAG, "upload failed: " + file.getName());
			}
			ftp.logout();
		} catch (Exception e) {
			Log.e(TAG, "upload failed", e);
		} finally {
			try {
				ftp.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
