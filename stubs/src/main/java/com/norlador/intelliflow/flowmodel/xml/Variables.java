/* Stand-in for the intelliflow workflow engine: XML model. */
package com.norlador.intelliflow.flowmodel.xml;

/**
 * The variables of a template; also an unmarshal root on its own.
 */
public class Variables {
	private Variable[] variable;

	public Variable[] getVariable() {
		return variable;
	}

	public void setVariable(Variable[] variable) {
		this.variable = variable;
	}

	public Variable getVariable(int index) {
		return variable[index];
	}

	public int getVariableCount() {
		return variable == null ? 0 : variable.length;
	}
}
