/*
 * Checks that UUIDGenerator's static generate(Object) and instance generate() each return non-null
 * 32-character strings. It also checks that two separately built generators give different values,
 * and that getUniqueLong returns non-null.
 */
package com.norlador.intelliplatform.base.common.tools;

import com.norlador.test.BaseTest;

import java.util.Date;

public class UUIDGeneratorTestCase extends BaseTest {
	

	/**
	 * 方法 {@link UUIDGenerator#generate} 的测试方法.
	 */
	public void testGenerateByObj(){
		String uuid = UUIDGenerator.generate(new Date());
		assertNotNull(uuid);
		assertEquals(32, uuid.length());
	}
	
	/**
	 * 方法 {@link UUIDGenerator#generate()} 的测试方法.
	 */
	public void testGenerate(){
		UUIDGenerator uuidGenetator1 = new UUIDGenerator();
		String uuid1 = uuidGenetator1.generate();
		assertNotNull(uuid1);
		assertEquals(32, uuid1.length());
		
		UUIDGenerator uuidGenetator2 = new UUIDGenerator();
		String uuid2 = uuidGenetator2.generate();
		assertNotNull(uuid2);
		assertEquals(32, uuid2.length());
		
		// Uniqueness is checked across two separate instances, not across two calls on one
		// instance.
		assertEquals(false,uuid1.equals(uuid2));

	}
	
	/**
	 * 方法 {@link UUIDGenerator#getUniqueLong()} 的测试方法.
	 */
	public void testGetUniqueLong(){
		Long l = UUIDGenerator.getUniqueLong();
		assertNotNull(l);
	}
}
