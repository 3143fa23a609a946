/* Stand-in for the intelliflow workflow engine: XML model. */
package com.norlador.intelliflow.assign.xml;

/**
 * The assign policy of one node.
 */
public class AssignPolicy {
	private String nodeId;
	private int mainVersion;
	private AssignDescriptions assignDescriptions;

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public int getMainVersion() {
		return mainVersion;
	}

	public void setMainVersion(int mainVersion) {
		this.mainVersion = mainVersion;
	}

	public AssignDescriptions getAssignDescriptions() {
		return assignDescriptions;
	}

	public void setAssignDescriptions(AssignDescriptions assignDescriptions) {
		this.assignDescriptions = assignDescriptions;
	}
}
