/*
 * Checks FtpClientUtil against an Apache FtpServer started in setUp on a free port. One user with
 * write rights has a temporary home folder, and a second temporary folder holds the local files.
 * The tests create and check remote folders, upload files, bytes and whole folders, delete and
 * download, and then read the result straight from the home folder on disk. tearDown stops the
 * server and deletes both folders, so each test starts empty.
 */
package com.norlador.intelliplatform.base.common.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * FtpClientUtil against a local FTP server started on a free port, serving a temporary folder.
 */
public class FtpClientUtilTest extends TestCase
{
	private FtpServer server;

	private String port;

	private File home;

	private File local;

	protected void setUp() throws Exception
	{
		home = folder("ftphome");
		local = folder("ftplocal");
		// Port 0 makes the system pick a free port; the socket is closed again so the FTP listener
		// can bind that port.
		ServerSocket socket = new ServerSocket(0);
		port = String.valueOf(socket.getLocalPort());
		socket.close();
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(Integer.parseInt(port));
		serverFactory.addListener("default", listener.createListener());
		// The users are kept only in memory for this server; the one user is saved here before the
		// server is built.
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		user.setHomeDirectory(home.getPath());
		List authorities = new ArrayList();
		// Without write permission the user could not create folders, upload or delete.
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		users.save(user);
		serverFactory.setUserManager(users);
		server = serverFactory.createServer();
		server.start();
	}

	protected void tearDown() throws Exception
	{
		server.stop();
		delete(home);
		delete(local);
	}

	public void testFoldersFilesAndDownload() throws Exception
	{
		FtpClientUtil ftp = new FtpClientUtil("localhost", port, "tester", "secret");
		// Remote paths are given with backslashes; the test expects "a\\b" to become the nested
		// folders a/b under home.
		assertFalse(ftp.checkFolderIsExist("a\\b"));
		ftp.createFolder("a\\b");
		assertTrue(new File(home, "a/b").isDirectory());
		// createFolder leaves the working folder inside the new one; a check starts where it is
		ftp.quit();
		// A new connection starts at the home folder, so both relative checks start from there.
		ftp = new FtpClientUtil("localhost", port, "tester", "secret");
		assertTrue(ftp.checkFolderIsExist("a"));
		assertTrue(ftp.checkFolderIsExist("a\\b"));

		File file = write(new File(local, "scene.txt"), "scene");
		// A null remote name keeps the local file's name, scene.txt.
		ftp.uploadFile(file.getPath(), "a\\b", null);
		assertEquals("scene", read(new File(home, "a/b/scene.txt")));
		ftp.uploadFile("bytes".getBytes(), "a", "c.txt");
		assertEquals("bytes", read(new File(home, "a/c.txt")));
		// The two-argument form takes a remote name with no folder, and the file is expected at
		// the top of home.
		ftp.uploadFile(file.getPath(), "top.txt");
		assertEquals("scene", read(new File(home, "top.txt")));

		ftp.deleteFile("top.txt");
		assertFalse(new File(home, "top.txt").exists());
		// The one-argument downloadFile returns the remote content as bytes.
		assertEquals("bytes", new String(ftp.downloadFile("a\\c.txt")));

		// Reconnecting puts the working folder back at home before the next relative path.
		ftp = new FtpClientUtil("localhost", port, "tester", "secret");
		// The local folder is given with its trailing separator and the file is stored in it under
		// the third argument's name; forward slashes in the remote path also work.
		ftp.downloadFile(local.getPath() + File.separator, "a/b/scene.txt", "copy.txt");
		assertEquals("scene", read(new File(local, "copy.txt")));
	}

	public void testUploadFolders() throws Exception
	{
		File docs = new File(local, "docs");
		write(new File(docs, "one.txt"), "1");
		write(new File(docs, "sub/two.txt"), "2");
		// two subfolders: whatever the listing order, one of them is followed by another entry
		write(new File(docs, "more/three.txt"), "3");
		FtpClientUtil ftp = new FtpClientUtil("localhost", port, "tester", "secret");
		// An empty string means no file failed, and the local folder itself is recreated inside
		// "up", giving up/docs with both subfolders.
		assertEquals("", ftp.uploadFolder(docs.getPath(), "up"));
		assertEquals("1", read(new File(home, "up/docs/one.txt")));
		assertEquals("2", read(new File(home, "up/docs/sub/two.txt")));
		assertEquals("3", read(new File(home, "up/docs/more/three.txt")));

		// Only the files directly inside docs are copied; its subfolders are not.
		ftp.uploadAllFilesInFolder(docs.getPath(), "flat");
		assertEquals("1", read(new File(home, "flat/one.txt")));
		assertFalse(new File(home, "flat/sub").exists());
		ftp.quit();
	}

	/**
	 * Both upload methods name the failed file, but uploadFolder returns it in its text while
	 * uploadAllFilesInFolder throws.
	 */
	public void testUploadFailuresAreReported() throws Exception
	{
		// a remote folder where a file should go makes that file's upload fail
		File sub = write(new File(local, "docs/sub/two.txt"), "2").getParentFile();
		new File(home, "up/docs/sub/two.txt").mkdirs();
		new File(home, "flat/two.txt").mkdirs();
		FtpClientUtil ftp = new FtpClientUtil("localhost", port, "tester", "secret");
		// A folder already stands at up/docs/sub/two.txt, so that upload fails and its name shows
		// up in the returned text.
		assertTrue(ftp.uploadFolder(sub.getParent(), "up").indexOf("two.txt") >= 0);
		try
		{
			ftp.uploadAllFilesInFolder(sub.getPath(), "flat");
			fail();
		}
		catch (Exception e)
		{
			assertTrue(e.getMessage().indexOf("two.txt") >= 0);
		}
		ftp.quit();
	}

	public void testRefusesWrongPassword()
	{
		try
		{
			// The constructor already logs in, so a wrong password makes it throw.
			new FtpClientUtil("localhost", port, "tester", "wrong");
			fail();
		}
		catch (Exception e)
		{
			// not logged in
		}
	}

	/**
	 * createTempFile gives a unique name; deleting that file and making a folder of the same name
	 * gives a fresh empty folder.
	 */
	private static File folder(String name) throws Exception
	{
		File f = File.createTempFile(name, "");
		f.delete();
		f.mkdirs();
		return f;
	}

	private static File write(File f, String text) throws Exception
	{
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes());
		out.close();
		return f;
	}

	private static String read(File f) throws Exception
	{
		java.io.FileInputStream in = new java.io.FileInputStream(f);
		// Reads the whole file in one read call, which is enough for the few bytes these tests
		// write.
		byte[] b = new byte[(int) f.length()];
		in.read(b);
		in.close();
		return new String(b);
	}

	/**
	 * Children go first, since a folder that still holds entries is not deleted; listFiles returns
	 * null for a plain file, which ends the recursion.
	 */
	private static void delete(File f)
	{
		File[] files = f.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			delete(files[i]);
		}
		f.delete();
	}
}
