/*
 * Enumerates the kinds of remote party, each with an int code and a display label.
 */
package com.welmerio.phone;

/**
 * 呼叫类型枚举
 *
 * @see CallListItem
 */
public enum CallType {
	uid(1, "实话号:"),
	extensionNumber(3, "分机号:"),
	shortNumber(4, "短号:"),
	phone(2, "手机号:"),
	pstn(5, "号码:");

	private int code;
	private String label;

	CallType(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public int getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Matches the exact, case-sensitive constant name. An unknown name returns null, and a null
	 * name throws NullPointerException.
	 */
	public static CallType fromName(String name) {
		for (CallType type : values()) {
			if (name.equals(type.name()))
				return type;
		}
		return null;
	}

}
