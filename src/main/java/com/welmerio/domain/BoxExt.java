/*
 * Pairs one Box with the DepartmentExt entries under it, forming the top of a box, department,
 * employee and terminal tree; toString renders that whole tree as JSON through Gson.
 */
package com.welmerio.domain;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：盒子扩展类
 */
public class BoxExt implements Serializable{
	
	private static final long serialVersionUID = 2639459840008980422L;
	private Box box;
	private List<DepartmentExt> listDepartmentExt;
	
	public BoxExt() {
	}

	public BoxExt(Box box, List<DepartmentExt> listDepartmentExt) {
		this.box = box;
		this.listDepartmentExt = listDepartmentExt;
	}
	
	public Box getBox() {
		return box;
	}
	public void setBox(Box box) {
		this.box = box;
	}
	public List<DepartmentExt> getListDepartmentExt() {
		return listDepartmentExt;
	}
	public void setListDepartmentExt(List<DepartmentExt> listDepartmentExt) {
		this.listDepartmentExt = listDepartmentExt;
	}

	@Override
	public String toString() {
		// A new Gson serializes the whole tree, nested departments and employees included, on
		// every call; Gson omits null fields by default, so unset parts are simply absent from the
		// text.
		return new Gson().toJson(this);
	}
}
