/*
 * Stand-in for the BI Office server SDK (an in-memory user manager); see README.
 */
package bof.sdk.service.user;

/**
 * A department, role or user kept by the user manager.
 */
abstract class Record {

	String id;

	String name;

	String alias;

	String desc;

	Record(String name, String alias, String desc) {
		this.name = name;
		this.alias = alias;
		this.desc = desc;
	}

	public String getId() {
		return id;
	}

	public String getAlias() {
		return alias;
	}

	public String getDesc() {
		return desc;
	}
}
