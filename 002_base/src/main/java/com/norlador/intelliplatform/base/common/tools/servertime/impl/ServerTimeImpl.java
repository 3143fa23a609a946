package com.norlador.intelliplatform.base.common.tools.servertime.impl;

import com.norlador.intelliplatform.base.common.tools.servertime.IServerTime;
import com.norlador.intelliplatform.base.exception.CommonException;

import java.util.Date;

/**
 * Get the server datetime without connecting to database.
 * <p>This is the implementation class of IServerTime.
 */
public class ServerTimeImpl implements IServerTime {

	/**
	 * Construct server time.
	 */
	public ServerTimeImpl() {
	}

	/**
	 * Gets server date time.
	 *
	 * @return current date time of server
	 * @throws CommonException the common exception
	 * @see com.norlador.intelliplatform.base.common.tools.servertime.IServerTime#getServerDateTime()
	 */
	public Date getServerDateTime() throws CommonException {
		// Reads the clock of the JVM running this code, with no database round trip. Each call
		// returns a new Date, so callers may modify it freely.
		return new Date();
	}
}
