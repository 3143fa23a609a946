/*
 * Wraps one file part of a parsed multipart upload. It gives the part's client-side name and an
 * extension taken from that name, and it can write the part's content to a server path.
 */
package com.norlador.intelliplatform.common.smartfile.util;

import java.io.File;

import org.apache.commons.fileupload.FileItem;

/**
 * <p>上传的一个文件</p>
 */
public class SmartFile
{
	private FileItem item;

	SmartFile(FileItem item)
	{
		this.item = item;
	}

	/**
	 * 文件域为空时为true
	 */
	public boolean isMissing()
	{
		return item.getName() == null || item.getName().length() == 0;
	}

	/**
	 * 客户端的文件名
	 */
	public String getFilePathName()
	{
		return item.getName() == null ? "" : item.getName();
	}

	/**
	 * 扩展名，不含"."；没有时为""
	 */
	public String getFileExt()
	{
		String name = getFilePathName();
		int dot = name.lastIndexOf('.');
		// A dot counts only if it comes after the last slash and backslash. For example,
		// "a.tar.gz" gives "gz", but "C:\my.dir\readme" gives "" because the backslash comes after
		// the dot.
		return dot < 0 || name.lastIndexOf('/') > dot || name.lastIndexOf('\\') > dot ? "" : name.substring(dot + 1);
	}

	/**
	 * 保存到服务器上的文件
	 */
	public void saveAs(String physicalPath) throws Exception
	{
		item.write(new File(physicalPath));
	}
}
