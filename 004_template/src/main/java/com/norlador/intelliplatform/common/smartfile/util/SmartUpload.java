/*
 * Parses a multipart servlet request with commons-fileupload, using disk-backed items, and
 * collects each file part as a SmartFile. initialize stores the request that upload later parses,
 * so it must be called first. Form fields are skipped. Each file part passes an extension check
 * against the denied and allowed lists before it is added. files is never cleared, so repeated
 * upload calls on one instance add to the same collection.
 */
package com.norlador.intelliplatform.common.smartfile.util;

import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * <p>文件上传</p>
 * Parses a multipart request (commons-fileupload). The size limits and the allowed and denied
 * extensions apply to the next upload(), so they must be set before it.
 */
public class SmartUpload
{
	private HttpServletRequest request;

	/**
	 * In commons-fileupload, -1 means no limit; here it applies per file, and totalMaxFileSize
	 * applies it to the whole request.
	 */
	private long maxFileSize = -1;

	private long totalMaxFileSize = -1;

	private String allowedFilesList = "";

	private String deniedFilesList = "";

	private SmartFiles files = new SmartFiles();

	public SmartUpload()
	{
	}

	public void initialize(ServletConfig config, HttpServletRequest request, HttpServletResponse response)
	{
		this.request = request;
	}

	/**
	 * 上传所有文件：解析请求中的文件
	 *
	 * @throws Exception 请求不能解析，或文件超过限制、类型不允许
	 */
	public void upload() throws Exception
	{
		ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		upload.setFileSizeMax(maxFileSize);
		upload.setSizeMax(totalMaxFileSize);
		List items = upload.parseRequest(request);
		for (Iterator it = items.iterator(); it.hasNext();)
		{
			FileItem item = (FileItem) it.next();
			if (!item.isFormField())
			{
				SmartFile file = new SmartFile(item);
				String ext = file.getFileExt().toLowerCase();
				// A part with no file name skips the check. Otherwise a denied extension is
				// refused, and when the allowed list is non-empty, any extension missing from it
				// is refused. Parts added before a refused one stay in files.
				if (!file.isMissing() && (isListed(deniedFilesList, ext)
						|| allowedFilesList.length() > 0 && !isListed(allowedFilesList, ext)))
				{
					throw new SecurityException("File type not allowed: " + file.getFilePathName());
				}
				files.add(file);
			}
		}
	}

	private static boolean isListed(String list, String ext)
	{
		// Commas around both sides make the match cover a whole entry, with case ignored. For
		// example, list "EXE,bat" with ext "bat" gives ",exe,bat,", which contains ",bat,", while
		// ext "ba" matches nothing. A space after a comma becomes part of the entry.
		return ("," + list.toLowerCase() + ",").indexOf("," + ext + ",") >= 0;
	}

	public void setMaxFileSize(long maxFileSize)
	{
		this.maxFileSize = maxFileSize;
	}

	public void setTotalMaxFileSize(long totalMaxFileSize)
	{
		this.totalMaxFileSize = totalMaxFileSize;
	}

	public void setAllowedFilesList(String allowedFilesList)
	{
		this.allowedFilesList = allowedFilesList;
	}

	public void setDeniedFilesList(String deniedFilesList)
	{
		this.deniedFilesList = deniedFilesList;
	}

	public SmartFiles getFiles()
	{
		return files;
	}
}
