/* Stand-in for the intelliflow workflow engine: variable set conversion. */
package com.norlador.intelliflow.util.var;

import com.norlador.intelliflow.flowmodel.xml.Variable;

/**
 * Variable set conversion.
 */
public class VariableSetUtil {
	/**
	 * The runtime set of the variable definitions; a later definition of a name replaces an earlier.
	 */
	public static VariableSet convert2VariableSet(com.norlador.intelliflow.flowmodel.xml.VariableSet definitions) {
		VariableSet result = new VariableSet();
		Variable[] variables = definitions.getVariable();
		for (int i = 0; i < variables.length; i++) {
			result.addVariable(variables[i]);
		}
		return result;
	}
}
