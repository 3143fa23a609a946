/* Stand-in for the intelliflow workflow engine: XML model. */
package com.norlador.intelliflow.assign.xml;

/**
 * One description of an assign policy: its policy script (see AssignPolicyParser).
 */
public class AssignDescription {
	private String policyScript;

	public String getPolicyScript() {
		return policyScript;
	}

	public void setPolicyScript(String policyScript) {
		this.policyScript = policyScript;
	}
}
