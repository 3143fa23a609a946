package com.norlador.intelliplatform.base.common.tools.keygen;

import com.norlador.intelliplatform.base.exception.CommonException;

/**
 * Provides operations to generate keys of long type and uuid (string) type.
 */
public interface IKeyGen {

	/**
	 * The name of the bean.
	 */
	public static final String BEAN_ID = "keyGen";

	/**
	 * Gets a long key with unique.
	 *
	 * @return a long key with unique
	 * @throws CommonException the common exception
	 */
	public Long getLongKey() throws CommonException;

	/**
	 * Gets a uuid (string) key with unique.
	 *
	 * @return a uuid (string) key with unique
	 * @throws CommonException the common exception
	 */
	public String getUUIDKey() throws CommonException;

	/**
	 * Gets a uuid (string) key with unique.
	 *
	 * @param object the object for a pair of (host, time)
	 * @return a uuid (string) key with unique
	 */
	public String getUUIDKey(Object object);
}
