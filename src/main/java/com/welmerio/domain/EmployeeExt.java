/*
 * Pairs one Employee with the Terminal records belonging to it, the lowest level of the BoxExt
 * tree; the constructor and setter keep the given list reference as is.
 */
package com.welmerio.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：职员扩展类
 */
public class EmployeeExt implements Serializable{
	
	private static final long serialVersionUID = 1544942411052411407L;

	private Employee employee;
	private List<Terminal> listTerminal;
	
	public EmployeeExt() {
	}
	
	public EmployeeExt(Employee employee, List<Terminal> listTerminal) {
		super();
		this.employee = employee;
		this.listTerminal = listTerminal;
	}

	public Employee getEmployee() {
		return employee;
	}
	public void setEmployee(Employee employee) {
		this.employee = employee;
	}
	public List<Terminal> getListTerminal() {
		return listTerminal;
	}
	public void setListTerminal(List<Terminal> listTerminal) {
		this.listTerminal = listTerminal;
	}
}
