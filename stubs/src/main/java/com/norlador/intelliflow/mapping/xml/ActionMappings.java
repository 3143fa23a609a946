/* Stand-in for the intelliflow workflow engine: XML model. */
package com.norlador.intelliflow.mapping.xml;

/**
 * The action mappings of a template version.
 */
public class ActionMappings {
	private int mainVersion;

	public int getMainVersion() {
		return mainVersion;
	}

	public void setMainVersion(int mainVersion) {
		this.mainVersion = mainVersion;
	}
}
