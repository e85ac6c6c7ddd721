package com.welmerio.domain;

import java.io.Serializable;

/**
 * 功能：职员实体类，通讯录树中员工节点使用
 */
public class Employee implements Serializable {

	private static final long serialVersionUID = -6519402757219377313L;

	private Integer uid;
	private String name;
	/**
	 * 员工所在的部门，通讯录中按它分组
	 */
	private String description;
	private String shortNumber;
	private String phone;

	public Employee() {
	}

	/**
	 * 由工作台的员工生成，uid取员工的terminalId
	 */
	public static Employee mapping(com.draleto.shihua.mvp.f_workbench.data.entity.Employee employee) {
		Employee companyEmployee = new Employee();
		companyEmployee.uid = employee.getTerminalId() == null ? 0 : employee.getTerminalId().intValue();
		companyEmployee.name = employee.getShowName();
		companyEmployee.description = employee.getOrgName();
		companyEmployee.phone = employee.getPhone();
		return companyEmployee;
	}

	public Integer getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getShortNumber() {
		return shortNumber;
	}

	public String getPhone() {
		return phone;
	}
}
