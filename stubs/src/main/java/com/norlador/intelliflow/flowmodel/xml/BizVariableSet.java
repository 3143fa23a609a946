/* Stand-in for the intelliflow workflow engine: XML model. */
package com.norlador.intelliflow.flowmodel.xml;

/**
 * Business variable definitions, the shared definition "BizVarSet".
 */
public class BizVariableSet {
	private BizVariable[] bizVariable;

	public BizVariable[] getBizVariable() {
		return bizVariable;
	}

	public void setBizVariable(BizVariable[] bizVariable) {
		this.bizVariable = bizVariable;
	}

	/**
	 * The business variable with this business name, or null.
	 */
	public BizVariable findBizVariable(String name) {
		for (int i = 0; bizVariable != null && i < bizVariable.length; i++) {
			if (bizVariable[i].getName() != null && bizVariable[i].getName().equals(name)) {
				return bizVariable[i];
			}
		}
		return null;
	}
}
