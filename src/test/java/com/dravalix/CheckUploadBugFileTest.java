package com.dravalix;

import static com.dravalix.GameHost.await;
import static com.dravalix.GameHost.launch;
import static com.dravalix.GameHost.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dravalix.kapaisanguo.kapai;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckUploadBugFileTest {
	/**
	 * The bytes include 0xff and a CR LF pair, so a text-mode or charset conversion during upload
	 * would fail the byte-for-byte check.
	 */
	private static final byte[] DUMP = { 0, 1, 2, (byte) 0xff, '\r', '\n', 3 };
	private FakeFtpServer server;

	@After
	public void stopServer() {
		// Null when the test never starts an FTP server.
		if (server != null)
			server.stop();
	}

	/** Launches kapai with one crash dump waiting and runs the upload service it starts. */
	private File runUpload() throws Exception {
		launch();
		File dump = new File(kapai.getBreakPath(), "crash1.dmp");
		Files.write(dump.toPath(), DUMP);
		// Uses the intent kapai started, so the service sees the same extras as on a phone.
		CheckUploadBugFile service = Robolectric.buildService(CheckUploadBugFile.class, started(CheckUploadBugFile.class, true))
				.create().startCommand(0, 1).get();
		// The upload runs off the test thread, and stopSelf is the only signal that it has
		// finished.
		await("service stopped itself", () -> shadowOf(service).isStoppedBySelf());
		return dump;
	}

	@Test
	public void dumpsReachTheFtpServerAndLeaveTheFolder() throws Exception {
		UnixFakeFileSystem fs = new UnixFakeFileSystem();
		fs.add(new DirectoryEntry("/dumps"));
		server = new FakeFtpServer();
		server.setServerControlPort(2121);
		server.addUserAccount(new UserAccount("kapai", "kapai", "/dumps"));
		server.setFileSystem(fs);
		server.start();
		// start() returns before the listener is bound, so the upload could otherwise find no
		// server.
		await("ftp server up", server::isStarted);

		File dump = runUpload();
		// The dump is removed from the break folder only after it is stored.
		assertFalse(dump.exists());
		FileEntry stored = (FileEntry) fs.getEntry("/dumps/crash1.dmp");
		assertArrayEquals(DUMP, stored.createInputStream().readAllBytes());
	}

	@Test
	public void dumpsStayWhenTheServerIsDown() throws Exception {
		// No server is started here, so the connection fails and the dump must stay in place.
		assertTrue(runUpload().exists());
	}
}
