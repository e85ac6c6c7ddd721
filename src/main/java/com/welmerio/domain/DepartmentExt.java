/*
 * Pairs one Department with the EmployeeExt entries under it, the middle level between BoxExt and
 * EmployeeExt. It only stores references: the list passed to the constructor or setter is kept as
 * is, not copied.
 */
package com.welmerio.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：部门扩展类
 */
public class DepartmentExt implements Serializable{
	
	private static final long serialVersionUID = 7999814029887851690L;

	private Department department;
	private List<EmployeeExt> listEmployeeExt;
	
	public DepartmentExt() {
	}

	public DepartmentExt(Department department,
			List<EmployeeExt> listEmployeeExt) {
		this.department = department;
		this.listEmployeeExt = listEmployeeExt;
	}

	public Department getDepartment() {
		return department;
	}
	public void setDepartment(Department department) {
		this.department = department;
	}
	public List<EmployeeExt> getListEmployeeExt() {
		return listEmployeeExt;
	}
	public void setListEmployeeExt(List<EmployeeExt> listEmployeeExt) {
		this.listEmployeeExt = listEmployeeExt;
	}
}
