package com.norlador.intelliplatform.base.common.tools.keygen;

import com.norlador.test.BaseTest;

import java.util.Date;

/**
 * The test case for key generators of IKeyGen interface.
 * Refer to KeyGenImpl class.
 */
public class KeyGenTestCase extends BaseTest {

	/**
	 * Test unique of long keys.
	 */
	public void testGetLongKey(){
		// Two keys fetched back to back from the same bean must differ; the test does not check
		// keys across beans or restarts.
		try {
			IKeyGen keyGen = (IKeyGen) this.getBean(IKeyGen.BEAN_ID);
			Long key1 = keyGen.getLongKey();
			Long key2 = keyGen.getLongKey();
			
			assertNotNull(key1);
			assertEquals(false, key1.equals(key2));
		} catch (Exception e) {
			// Any exception from the bean lookup or the key generator fails the test.
			fail();
		}
	}
	
	/**
	 * Test unique of uuids.
	 */
	public void testGetUUIDKey() {
		try {
			IKeyGen keyGen = (IKeyGen) this.getBean(IKeyGen.BEAN_ID);
			String key1 = keyGen.getUUIDKey();
			String key2 = keyGen.getUUIDKey();
			
			assertNotNull(key1);
			// The UUID key must be exactly 32 characters long.
			assertEquals(32, key1.length());
			assertEquals(false, key1.equals(key2));
		} catch (Exception e) {
			fail();
		}
	}
	
	/**
	 * Test unique of uuids.
	 */
	public void testGetUUIDKeyByObject() {
		try {
			IKeyGen keyGen = (IKeyGen) this.getBean(IKeyGen.BEAN_ID);
			// Two Dates created back to back can hold the same millisecond, so the keys must
			// differ even when the times are equal.
			String key1 = keyGen.getUUIDKey(new Date());
			String key2 = keyGen.getUUIDKey(new Date());
			
			assertNotNull(key1);
			assertEquals(32, key1.length());
			assertEquals(false, key1.equals(key2));
		} catch (Exception e) {
			fail();
		}
	}
}
