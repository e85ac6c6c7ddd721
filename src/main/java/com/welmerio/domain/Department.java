package com.welmerio.domain;

import java.io.Serializable;

/**
 * 功能：部门实体类
 */
public class Department implements Serializable {

	private static final long serialVersionUID = -4375043162539372406L;

	public Department() {
	}
}
