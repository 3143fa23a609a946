/* Stand-in for the intelliflow workflow engine: a list of variable definitions. */
package com.norlador.intelliflow.flowmodel.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Variable definitions collected for conversion into a runtime variable set.
 */
public class VariableSet {
	private List variables = new ArrayList();

	public void addVariable(Variable variable) {
		variables.add(variable);
	}

	public Variable[] getVariable() {
		return (Variable[]) variables.toArray(new Variable[variables.size()]);
	}
}
