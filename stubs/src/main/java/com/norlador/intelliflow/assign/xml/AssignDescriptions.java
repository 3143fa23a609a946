/* Stand-in for the intelliflow workflow engine: XML model. */
package com.norlador.intelliflow.assign.xml;

/**
 * The descriptions of an assign policy.
 */
public class AssignDescriptions {
	private AssignDescription[] assignDescription;

	public AssignDescription[] getAssignDescription() {
		return assignDescription;
	}

	public void setAssignDescription(AssignDescription[] assignDescription) {
		this.assignDescription = assignDescription;
	}
}
