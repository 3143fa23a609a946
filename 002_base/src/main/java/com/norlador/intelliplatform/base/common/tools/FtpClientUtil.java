package com.norlador.intelliplatform.base.common.tools;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPTransferType;

import java.io.File;

/**
 * FTP utility class
 * <p/>
 */
public class FtpClientUtil {
    //ftp server ip
    private String ftpServer;

    //ftp server port
    private String ftpPort;

    //ftp sever usename
    private String ftpUserName;

    //ftp server user's password
    private String ftpPassword;

    //FTPClient instance
    private FTPClient ftpClient;

    //connect status
    private boolean isLogin = false;

    /**
     * Constructor function to create the instance of FTPClient class.
     *
     * @param pFtpServer   ftp server ip address, such as 127.0.0.1
     * @param pFtpPort     ftp server port,
     * @param pFtpUserName ftp server user's name,
     * @param pFtpPassword ftp server password,
     * @throws Exception if catch exception
     */
    public FtpClientUtil(String pFtpServer, String pFtpPort, String pFtpUserName, String pFtpPassword) throws Exception {
        // A port that is empty or only spaces falls back to 21. A null port or user name throws
        // before the try block, so that exception is not rewrapped.
        this.ftpServer = pFtpServer;
        if (pFtpPort.trim().equals("")) {
            this.ftpPort = "21";
        } else {
            this.ftpPort = pFtpPort;
        }
        // An empty or blank user name logs in as "Anonymous". The password is passed through
        // unchanged.
        if (pFtpUserName.trim().equals("")) {
            this.ftpUserName = "Anonymous";
        } else {
            this.ftpUserName = pFtpUserName;
        }
        this.ftpPassword = pFtpPassword;

        try {
            this.ftpClient = new FTPClient();
            this.ftpClient.setRemoteHost(ftpServer);

            // A non-numeric port throws NumberFormatException here, which surfaces as a plain
            // Exception carrying only its message.
            this.ftpClient.setRemotePort(Integer.valueOf(this.ftpPort).intValue());

            this.ftpClient.connect();

            this.ftpClient.login(this.ftpUserName, this.ftpPassword);

            // Every operation starts from the root, and every remote path in this class is taken
            // relative to it.
            this.ftpClient.chdir("\\");

            // This is set only after connect, login and chdir have all succeeded. Every upload,
            // delete, check and create method refuses to run while it is false.
            isLogin = true;
        } catch (Exception ex) {
            // A failed login or chdir leaves the control connection open: it is closed here.
            try {
                if (this.ftpClient.connected()) {
                    this.ftpClient.quit();
                }
            } catch (Exception e) {
                // the first failure is the one reported
            }
            // Only the message is kept, so the original exception type and stack trace are lost to
            // callers.
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * Upload a directory with all files and the folders  from client to ftp server..
     *
     * @param pFolderName local folder path
     * @param pFtpPath    upload path of the ftp servers
     * @throws Exception if catch exception
     */
    public String uploadFolder(String pFolderName, String pFtpPath) throws Exception {
        // Failures are returned as text rather than thrown. An empty string means every file was
        // uploaded.
        if (isLogin) {
            StringBuffer strBuf = new StringBuffer();
            try {
                File file = new File(pFolderName);
                if (file.isDirectory()) {
                    this.ftpClient.chdir("\\");
                    this.ftpClient.setType(FTPTransferType.BINARY);

                    if (checkFolderIsExist(pFtpPath)) {
                        this.ftpClient.chdir(pFtpPath);
                    } else {
                        // createFolder leaves the working directory inside the new folder, so the
                        // following mkdir and put act there.
                        this.createFolder(pFtpPath);
                    }
                    if (!checkFolderIsExist(file.getName())) {
                        this.ftpClient.mkdir(file.getName());
                    }
                    this.ftpClient.chdir(file.getName());

                    // The path passed to nested folders grows by one level. For example, "a" with
                    // local folder "docs" becomes "a\docs".
                    pFtpPath = pFtpPath + "\\" + file.getName();

                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            // the subfolder's failures are returned as text and kept with this folder's
                            strBuf.append(this.uploadFolder(files[i].getPath(), pFtpPath));
                            // back to this folder, which the subfolder's upload left
                            this.ftpClient.chdir("\\");
                            this.ftpClient.chdir(pFtpPath);
                        } else if (files[i].isFile()) {
                            try {
                                // put writes into the current remote directory under the local
                                // file's name. A failure is recorded and the loop goes on with the
                                // next file.
                                this.ftpClient.put(files[i].getPath(), files[i].getName());
                            } catch (Exception ee) {
                                strBuf.append("upload file<<：" + files[i].getPath() + ">> error！Message:" + ee.getMessage() + "\r\n");
                            }
                        }
                    }
                    if (strBuf.length() > 0) {
                        throw new Exception(strBuf.toString());
                    }
                } else {
                    throw new Exception(pFolderName + " is not a folder'name!");
                }
            } catch (Exception ex) {
                strBuf.append(ex.getMessage() + "\r\n");
            }
            return strBuf.toString();
        } else {
            throw new Exception("you didnot login remote ftp server!");
        }
    }

    /**
     * Upload all the file under  a directory  from client to ftp server.
     *
     * @param pFolderName local file's  foleder path
     * @param pFtpPath    remote folder path of the ftp server
     * @throws Exception if catch exception
     */
    public void uploadAllFilesInFolder(String pFolderName, String pFtpPath) throws Exception {
        if (this.isLogin) {
            // Per-file failures are gathered here and thrown together once every file was tried.
            String strMsg = "";

            try {
                File file = new File(pFolderName);
                if (file.isDirectory()) {
                    this.ftpClient.chdir("\\");
                    this.ftpClient.setType(FTPTransferType.BINARY);

                    if (this.checkFolderIsExist(pFtpPath)) {
                        this.ftpClient.chdir(pFtpPath);
                    } else {
                        this.createFolder(pFtpPath);
                    }

                    // Only plain files are sent. Subfolders are ignored here, unlike in
                    // uploadFolder.
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isFile()) {
                            try {
                                this.ftpClient.put(files[i].getPath(), files[i].getName());
                            } catch (Exception ee) {
                                strMsg = strMsg + "upload file<<：" + files[i].getPath() + ">> error！Message:" + ee.getMessage() + "\r\n";
                            }
                        }
                    }
                    if (strMsg.length() > 0) {
                        throw new Exception(strMsg);
                    }
                } else {
                    throw new Exception(pFolderName + " is not a folder'name!");
                }
            } catch (Exception ex) {
                throw new Exception(ex.getMessage());
            }
        } else {
            throw new Exception("you didnot login remote ftp server!");
        }
    }

    /**
     * Uploading a file or other type files from local file system to  a ftp server.
     *
     * @param clientFileName local file path, such as:C:\Java\Scene.jpg
     * @param pFtpPath       remote ftp server's uploading path
     * @param pServerFileName remote save file name,  for example, scene.jpg,it can input none, then  clientFileName has same name
     * @throws Exception if catch exception
     */
    public void uploadFile(String clientFileName, String pFtpPath, String pServerFileName) throws Exception {
        if (isLogin) {
            try {
                String filename = "";
                // This is -1 when there is no separator of this system, so substring(0) keeps the
                // whole name. For example, "C:\Java\Scene.jpg" on Windows gives "Scene.jpg".
                int index = clientFileName.lastIndexOf(File.separator);
                if (pServerFileName == null || pServerFileName.length() == 0) {
                    filename = clientFileName.substring(index + 1);
                } else {
                    filename = pServerFileName;
                }
                this.ftpClient.chdir("\\");
                this.ftpClient.setType(FTPTransferType.BINARY);

                if (checkFolderIsExist(pFtpPath)) {
                    this.ftpClient.chdir(pFtpPath);
                } else {
                    this.createFolder(pFtpPath);
                }

                this.ftpClient.put(clientFileName, filename);
            } catch (Exception ex) {
                throw new Exception(ex.getMessage());
            }
        } else {
            throw new Exception("you didnot login remote ftp server!");
        }
    }

    /**
     * Uploading a file or other type files from local file system to  a ftp server.
     *
     * @param clientfile     it is file ,updaload
     * @param pFtpPath       remote ftp server's uploading path
     * @param pServerFileName remote save file name, for example, scene.jpg,it can input none, then  clientFileName has same name
     * @throws Exception if catch exception
     */
    public void uploadFile(byte[] clientfile, String pFtpPath, String pServerFileName) throws Exception {
        if (isLogin) {
            try {
                String filename = "";

                if (pServerFileName == null || pServerFileName.length() == 0) {
                    // Without a name, every byte upload is stored as "aaa" and replaces the
                    // previous one in that folder.
                    filename = "aaa";
                } else {
                    filename = pServerFileName;
                }
                this.ftpClient.chdir("\\");
                this.ftpClient.setType(FTPTransferType.BINARY);

                if (checkFolderIsExist(pFtpPath)) {
                    this.ftpClient.chdir(pFtpPath);
                } else {
                    this.createFolder(pFtpPath);
                }

                this.ftpClient.put(clientfile, filename);
            } catch (Exception ex) {
                throw new Exception(ex.getMessage());
            }
        } else {
            throw new Exception("you didnot login remote ftp server!");
        }
    }


    /**
     * @param clientFileName local file path, such as:C:\Java\Scene.jpg
     * @param pServerFileName remote save file name, for example,scene.jpg,it can input none, then  clientFileName has same name
     * @throws Exception if catch exception
     */
    public void uploadFile(String clientFileName, String pServerFileName) throws Exception {
        try {
            // The remote path is empty, so the file goes under the root directory.
            this.uploadFile(clientFileName, "", pServerFileName);
        } catch (Exception ex) {
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * @param clientFile it  is updaload file
     * @param pServerFileName remote save file name,for example, scene.jpg,it can input none, then  clientFileName has same name
     * @throws Exception if catch exception
     */
    public void uploadFile(byte[] clientFile, String pServerFileName) throws Exception {
        try {
            this.uploadFile(clientFile, "", pServerFileName);
        } catch (Exception ex) {
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * delete the file from ftp server
     *
     * @param fileName deleting file's  path
     * @throws Exception if catch exception
     */
    public void deleteFile(String fileName) throws Exception {
        if (isLogin) {
            try {
                // The name is resolved from the root, not from the folder left by an earlier call.
                this.ftpClient.chdir("\\");
                this.ftpClient.setType(FTPTransferType.BINARY);
                this.ftpClient.delete(fileName);
            } catch (Exception ex) {
                throw new Exception(ex.getMessage());
            }
        } else {
            throw new Exception("you didnot login remote ftp server!");
        }
    }


    /**
     * Checking the file path is existing
     *
     * @param pFolder the path of ftp server
     * @return ture:exist false:no exist
     * @throws Exception if catch exception
     */
    public boolean checkFolderIsExist(String pFolder) throws Exception {
        // Any failure of either chdir yields false, so a missing folder and a broken connection
        // cannot be told apart here.
        if (this.isLogin) {
            String folder = pFolder.trim();
            if (folder.startsWith("\\")) {
                folder = folder.substring(1);
            }
            if (folder.endsWith("\\")) {
                folder = folder.substring(0, folder.length() - 1);
            }
            StringBuffer strBuf = new StringBuffer("..");
            // One ".." is appended for each further path level, to climb back to where the check
            // began. For example, "a\b\c" has three segments and gives "..\..\..".
            if (folder.indexOf("\\") > 0) {
                String[] folders = folder.split("\\\\");
                for (int i = 1; i < folders.length; i++) {
                    strBuf.append("\\..");
                }
            }
            String strLayer = strBuf.toString();

            boolean result = false;
            try {
                this.ftpClient.chdir(folder);
                this.ftpClient.chdir(strLayer);
                result = true;
            } catch (Exception ex) {
                result = false;
            }
            return result;
        } else {
            throw new Exception("you didnot login remote ftp server!");
        }
    }

    public void createFolder(String pFolder) throws Exception {
        if (this.isLogin) {
            if (!this.checkFolderIsExist(pFolder)) {
                try {
                    String path = "";
                    this.ftpClient.chdir("\\");
                    // Each segment is entered if present and created only where chdir fails. The
                    // walk ends inside the deepest folder.
                    String[] folders = pFolder.split("\\\\");
                    for (int i = 0; i < folders.length; i++) {
                        try {
                            this.ftpClient.chdir(folders[i]);
                        } catch (Exception ex) {
                            this.ftpClient.mkdir(folders[i]);
                            this.ftpClient.chdir(folders[i]);
                        }
                    }
                } catch (Exception ex) {
                    throw new Exception(ex.getMessage());
                }
            }
        } else {
            throw new Exception("you didnot login remote ftp server!");
        }
    }

    /**
     *Download file
     * @param downloadedFilePath downloaded file's  path to save
     * @param ftpFileName FTP server download file
     * @param clientFileName   save down file name, for example, scene.jpg
     * @throws Exception if catch exception
     */
    public void downloadFile(String downloadedFilePath, String ftpFileName, String clientFileName) throws Exception {
        try {
            // The local target is a plain concatenation, so downloadedFilePath must end with a
            // separator, as in "C:\tmp\" + "a.jpg". The name is resolved against whatever working
            // directory earlier calls left.
            this.ftpClient.get(downloadedFilePath + clientFileName, ftpFileName);
            // The session is closed after one transfer. isLogin stays true, so a later call on
            // this instance goes to a closed connection.
            this.ftpClient.quit();
        } catch (Exception ex) {
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * Downloading ftp server's file to local memory server
     *
     * @param ftpFileName   saving file name, for example, scene.jpg
     * @throws Exception if catch exception
     */
    public byte[] downloadFile(String ftpFileName) throws Exception {
        byte[] bt;
        try {
            this.ftpClient.setType(FTPTransferType.BINARY);
            // Unlike the other downloadFile method, this one forces binary mode before reading the
            // whole file into memory.
            bt = this.ftpClient.get(ftpFileName);

            this.ftpClient.quit();
        } catch (Exception ex) {
            throw new Exception(ex.getMessage());
        }

        return bt;
    }


    public void quit() throws Exception{
        try{
            this.ftpClient.quit();
        }catch(Exception ex){
            throw new Exception(ex.getMessage());
        }
    }

}
