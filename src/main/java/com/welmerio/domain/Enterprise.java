/*
 * Holds an enterprise's descriptive fields plus the list of BoxExt trees under it and a loaded
 * flag. The full constructor sets only the descriptive fields, so listBoxExt starts null and
 * isLoaded false until they are set separately. setListBoxExt returns this for chaining, while the
 * other setters return void.
 */
package com.welmerio.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：企业实体类
 */
public class Enterprise implements Serializable {

	private static final long serialVersionUID = -2751457960534372604L;
	
	/**
	 * Two identifiers are kept, id as Long and uid as Integer; the full constructor takes id
	 * first, then uid.
	 */
	private Long id;
	private Integer uid;
	private String name;
	private String address;
	private Integer createTerminal;
	private String logo;
	private String linker;
	private String linkerTelNumber;
	private String description;
	/**
	 * Filled by neither constructor; stays null until setListBoxExt is called.
	 */
	private List<BoxExt> listBoxExt;
	/**
	 * Primitive, so it defaults to false and can never be null, unlike the other fields.
	 */
	private boolean isLoaded;

	public Enterprise(Long id, Integer uid, String name, String address, Integer createTerminal, String logo, String linker, String linkerTelNumber, String description) {
		this.id = id;
		this.uid = uid;
		this.name = name;
		this.address = address;
		this.createTerminal = createTerminal;
		this.logo = logo;
		this.linker = linker;
		this.linkerTelNumber = linkerTelNumber;
		this.description = description;
	}

	public Enterprise() {

	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getCreateTerminal() {
		return createTerminal;
	}

	public void setCreateTerminal(Integer createTerminal) {
		this.createTerminal = createTerminal;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLinker() {
		return linker;
	}

	public void setLinker(String linker) {
		this.linker = linker;
	}

	public String getLinkerTelNumber() {
		return linkerTelNumber;
	}

	public void setLinkerTelNumber(String linkerTelNumber) {
		this.linkerTelNumber = linkerTelNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<BoxExt> getListBoxExt() {
		return listBoxExt;
	}

	public Enterprise setListBoxExt(List<BoxExt> listBoxExt) {
		this.listBoxExt = listBoxExt;
		return this;
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	/**
	 * The parameter is named loaded while the field is isLoaded, so this unqualified assignment
	 * reaches the field without needing this.
	 */
	public void setLoaded(boolean loaded) {
		isLoaded = loaded;
	}
}
