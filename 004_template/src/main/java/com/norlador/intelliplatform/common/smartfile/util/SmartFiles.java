/*
 * Holds, in the order they arrive, the SmartFile objects that SmartUpload adds through the
 * package-private add, and returns them by index.
 */
package com.norlador.intelliplatform.common.smartfile.util;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>上传的文件</p>
 */
public class SmartFiles
{
	private List files = new ArrayList();

	void add(SmartFile file)
	{
		files.add(file);
	}

	public int getCount()
	{
		return files.size();
	}

	public SmartFile getFile(int index)
	{
		return (SmartFile) files.get(index);
	}
}
