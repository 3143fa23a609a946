/* Stand-in for the intelliflow workflow engine: XML model. */
package com.norlador.intelliflow.flowmodel.xml;

/**
 * A route from one node to another, by node handle.
 */
public class Route {
	private String handle;
	private String fromNodeHandle;
	private String toNodeHandle;
	private boolean isDefault;

	public String getHandle() {
		return handle;
	}

	public void setHandle(String handle) {
		this.handle = handle;
	}

	public String getFromNodeHandle() {
		return fromNodeHandle;
	}

	public void setFromNodeHandle(String fromNodeHandle) {
		this.fromNodeHandle = fromNodeHandle;
	}

	public String getToNodeHandle() {
		return toNodeHandle;
	}

	public void setToNodeHandle(String toNodeHandle) {
		this.toNodeHandle = toNodeHandle;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
