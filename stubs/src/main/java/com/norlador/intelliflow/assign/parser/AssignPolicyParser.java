/* Stand-in for the intelliflow workflow engine: parser of assign policy scripts. */
package com.norlador.intelliflow.assign.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.norlador.intelliflow.flowmodel.xml.BizVariable;
import com.norlador.intelliflow.flowmodel.xml.BizVariableSet;
import com.norlador.intelliflow.flowmodel.xml.Variable;
import com.norlador.intelliflow.util.var.VariableSet;

/**
 * Parser of assign policy scripts. The syntax of this stand-in:
 * <pre>
 * script    = statement { ";" statement } [ ";" ]
 * statement = "var" name "=" expression | expression
 * </pre>
 * An expression is a sequence of names, numbers, string literals ('..' or "..", backslash escapes),
 * parentheses and the operators + - * / % ! = &lt; &gt; &amp; | ? : , . (parentheses must match). A name
 * (Java identifier letters, so also Chinese) followed by "(" is a function, a name after "." is a
 * member, var, true, false and null are words of the language; every other name outside string
 * literals is a variable. "var x = ..." declares the local variable x. Any other character, an
 * unterminated string or unmatched parentheses are syntax errors. Example:
 * <pre>var limit = 10000; amount &gt; limit ? role("manager") : role("clerk")</pre>
 */
public class AssignPolicyParser {
	private static final String OPERATORS = "+-*/%!=<>&|?:,.;()";

	private static final List KEYWORDS = Arrays.asList(new String[] {"var", "true", "false", "null"});

	/**
	 * Local variables declared by the script last parsed.
	 */
	private List localVarNames = new ArrayList();

	/**
	 * The variables the script uses, each once, in order of first use; a script may be null.
	 */
	public String[] getPolicyScriptVarNames(String script) throws ParseException {
		localVarNames = new ArrayList();
		List names = new ArrayList();
		List tokens = tokenize(script == null ? "" : script);
		boolean statementStart = true;
		for (int i = 0; i < tokens.size(); i++) {
			Token token = (Token) tokens.get(i);
			if (statementStart && token.text.equals("var")) {
				if (i + 2 >= tokens.size() || ((Token) tokens.get(i + 1)).kind != 'n'
						|| !((Token) tokens.get(i + 2)).text.equals("=")
						|| (i + 3 < tokens.size() && ((Token) tokens.get(i + 3)).text.equals("="))) {
					throw new ParseException("'var' needs a name and '=' at column " + (token.start + 1));
				}
				localVarNames.add(((Token) tokens.get(i + 1)).text);
				i += 2;
				statementStart = false;
				continue;
			}
			statementStart = token.text.equals(";");
			if (isVariable(tokens, i) && !names.contains(token.text)) {
				names.add(token.text);
			}
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	/**
	 * Local variables declared by the script last given to getPolicyScriptVarNames.
	 */
	public String[] getLocalVarNames() {
		return (String[]) localVarNames.toArray(new String[localVarNames.size()]);
	}

	/**
	 * Replaces the business variable names used as variables in the expression by the names of the
	 * process variables carrying them: a process variable's own business name first, else the
	 * business variable definition when that process variable exists. Other names stay.
	 *
	 * @param bizVars may be null
	 * @return null for a null expression
	 */
	public String replaceBizNamesInExpression(String expr, VariableSet processVars, BizVariableSet bizVars)
			throws ParseException {
		if (expr == null) {
			return null;
		}
		Map names = new HashMap();
		BizVariable[] bizVariables = bizVars == null ? null : bizVars.getBizVariable();
		for (int i = 0; bizVariables != null && i < bizVariables.length; i++) {
			String variableName = bizVariables[i].getVariableName();
			if (variableName != null && processVars.getVariable(variableName) != null) {
				names.put(bizVariables[i].getName(), variableName);
			}
		}
		Variable[] variables = processVars.getVariables();
		for (int i = 0; i < variables.length; i++) {
			if (variables[i].getBizName() != null) {
				names.put(variables[i].getBizName(), variables[i].getName());
			}
		}
		List tokens = tokenize(expr);
		StringBuffer result = new StringBuffer(expr);
		for (int i = tokens.size() - 1; i >= 0; i--) {
			Token token = (Token) tokens.get(i);
			if (isVariable(tokens, i) && names.containsKey(token.text)) {
				result.replace(token.start, token.start + token.text.length(), (String) names.get(token.text));
			}
		}
		return result.toString();
	}

	private static boolean isVariable(List tokens, int i) {
		Token token = (Token) tokens.get(i);
		return token.kind == 'n' && !KEYWORDS.contains(token.text)
				&& (i + 1 == tokens.size() || !((Token) tokens.get(i + 1)).text.equals("("))
				&& (i == 0 || !((Token) tokens.get(i - 1)).text.equals("."));
	}

	private static List tokenize(String text) throws ParseException {
		List tokens = new ArrayList();
		int depth = 0;
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			int end = i + 1;
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			} else if (Character.isJavaIdentifierStart(c) || Character.isDigit(c)) {
				while (end < text.length() && (Character.isJavaIdentifierPart(text.charAt(end))
						|| (Character.isDigit(c) && text.charAt(end) == '.'))) {
					end++;
				}
				tokens.add(new Token(Character.isDigit(c) ? 'l' : 'n', text.substring(i, end), i));
			} else if (c == '"' || c == '\'') {
				while (end < text.length() && text.charAt(end) != c) {
					end += text.charAt(end) == '\\' ? 2 : 1;
				}
				if (end >= text.length()) {
					throw new ParseException("Unterminated string at column " + (i + 1));
				}
				end++;
				tokens.add(new Token('l', text.substring(i, end), i));
			} else if (OPERATORS.indexOf(c) >= 0) {
				depth += c == '(' ? 1 : c == ')' ? -1 : 0;
				if (depth < 0) {
					throw new ParseException("Unmatched ')' at column " + (i + 1));
				}
				tokens.add(new Token('o', String.valueOf(c), i));
			} else {
				throw new ParseException("Illegal character '" + c + "' at column " + (i + 1));
			}
			i = end;
		}
		if (depth > 0) {
			throw new ParseException("Unmatched '('");
		}
		return tokens;
	}

	/**
	 * A name ('n'), literal ('l') or operator ('o') at its start position.
	 */
	private static class Token {
		private char kind;
		private String text;
		private int start;

		Token(char kind, String text, int start) {
			this.kind = kind;
			this.text = text;
			this.start = start;
		}
	}
}
