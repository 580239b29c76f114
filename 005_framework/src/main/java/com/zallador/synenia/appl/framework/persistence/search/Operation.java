package com.zallador.synenia.appl.framework.persistence.search;

/**
 * This defines the basic operation with which the match should be done.
 * 
 */
public class Operation {

	private Type operation;

	public enum Type {
		EQUAL, NOT_EQUAL, LIKE, GT, LT, LE, GE
	}

	public Operation(Type operation) {
		this.operation = operation;
	}

	public Type getOperation() {
		return operation;
	}

	public void setOperation(Type operation) {
		this.operation = operation;
	}

	/**
	 * This method generates a query string in SyneNia syntax for the
	 * operation for example [&#064;slotName="Lifecycle State"] or
	 * [&#064;slotName="Lifecycle State" and &#064;slotValue="Approved"]
	 * 
	 * @param path
	 * @param value
	 * @return String which denotes the operation in SyneNia format
	 */
	public String getQueryString(String path, String value) {
		// LIKE is a function call, not an infix operator, and the path is cast to xs:string first.
		// The value is inserted as given, for example path $ro/name and value 'a%' give
		// cs:like(xs:string($ro/name), 'a%').
		if (operation.equals(Type.LIKE)) {
			return "cs:like(xs:string(" + path + "), " + value + ")";
		}

		// Example: path $ro/@x, value 5 and GE give "$ro/@x >= 5".
		return path + getOperationString() + value;
	}

	public String getOperationString() {
		if (operation.equals(Type.EQUAL)) {
			return " = ";
		}
		if (operation.equals(Type.NOT_EQUAL)) {
			return " != ";
		}
		if (operation.equals(Type.GT)) {
			return " > ";
		}
		if (operation.equals(Type.LT)) {
			return " < ";
		}
		if (operation.equals(Type.LE)) {
			return " <= ";
		}
		if (operation.equals(Type.GE)) {
			return " >= ";
		}

		// LIKE has no infix form and ends up here as the empty string. getQueryString handles LIKE
		// before calling this.
		return "";
	}

}
