package com.norlador.intelliplatform.base.common.tools.keygen.impl;

import com.norlador.intelliplatform.base.common.tools.UUIDGenerator;
import com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen;
import com.norlador.intelliplatform.base.exception.CommonException;

import java.util.Date;

/**
 * Provides methods to generate keys of long type and uuid (string) type.
 * <p>This is the implementation class of IKeyGen interface. Refer to IKeyGen interface.
 */
public class KeyGenImpl implements IKeyGen {

	/** 
	 * Construct key generator.
	 */
	public KeyGenImpl() {
	}
	
	/**
	 * Gets a long key with unique.
	 *
	 * @return a long key with unique
	 * @throws CommonException the common exception
	 * @see com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen#getLongKey()
	 */
	public Long getLongKey() throws CommonException {
		// The uniqueness of the long key depends only on UUIDGenerator; this class adds no state.
		return UUIDGenerator.getUniqueLong();
	}

	/**
	 * Gets a uuid (string) key with unique.
	 *
	 * @return a uuid (string) key with unique
	 * @throws CommonException the common exception
	 * @see com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen#getUUIDKey()
	 */
	public String getUUIDKey() throws CommonException {
		// The current time becomes the object argument, so this is the same as getUUIDKey(new
		// Date()).
		return UUIDGenerator.generate(new Date());
	}

	/**
	 * Gets a uuid (string) key with unique.
	 *
	 * @param object the object for a pair of (host, time)
	 * @return a uuid (string) key with unique
	 * @see com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen#getUUIDKey(java.lang.Object)
	 */
	public String getUUIDKey(Object object) {
		// The argument goes to the generator unchanged. No type is enforced here: a Date gives its
		// own time, and any other object the current time.
		return UUIDGenerator.generate(object);
	}
}
