package com.zallador.synenia.api.csom.action;

/**
 * Represents the current state of the attach documents. Used for performing
 * action multiple steps.
 * 
 */
public enum AttachDocumentState {

	/**
	 * MAIN_DOC_ALREADY_EXISTS and COMPLETED share state 4, so lookup(4) returns
	 * MAIN_DOC_ALREADY_EXISTS, the first declared; COMPLETED is found only by name.
	 */
	INITIAL(0, "INITIAL"), DOC_MISSING(1, "DOC_MISSING"), DOC_ALREADY_EXISTS(
			2, "DOC_ALREADY_EXISTS"), REQUEST_MAIN_DOC(3, "REQUEST_MAIN_DOC"), MAIN_DOC_ALREADY_EXISTS(
			4, "MAIN_DOC_ALREADY_EXISTS"), COMPLETED(4, "COMPLETED");

	private int state;
	private String name;

	private AttachDocumentState(int state, String name) {
		this.state = state;
		this.name = name;
	}

	/**
	 * Retrieves the <code>AttachDocumentState</code> for the specified state.
	 * 
	 * @param state
	 *            state of the AttachDocumentState.
	 * @return the first AttachDocumentState for the given input state.
	 */
	public static AttachDocumentState lookup(int state) {
		// Returns null when no constant has this number.
		AttachDocumentState attachDocSt = null;
		for (AttachDocumentState attDocState : AttachDocumentState.values()) {
			if (attDocState.getState() == state) {
				attachDocSt = attDocState;
				break;
			}
		}
		return attachDocSt;
	}

	/**
	 * Retrieves the <code>AttachDocumentState</code> for the specified name.
	 * 
	 * @param name
	 *            name of the AttachDocumentState.
	 * @return the AttachDocumentState for the given input name.
	 */
	public static AttachDocumentState lookup(String name) {
		// Matching is exact and case-sensitive; an unknown or null name gives null.
		AttachDocumentState attachDocSt = null;
		for (AttachDocumentState attDocState : AttachDocumentState.values()) {
			if (attDocState.getName().equals(name)) {
				attachDocSt = attDocState;
				break;
			}
		}
		return attachDocSt;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// The name equals the constant's identifier, so toString matches name().
		return name;
	}

	private int getState() {
		return state;
	}
}
