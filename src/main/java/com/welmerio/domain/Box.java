/*
 * Holds one box record as nullable wrapper values, with a getter and a chaining setter for each
 * field. GroupService can produce instances through fastjson when a response names this class, and
 * BoxExt pairs one with its departments.
 */
package com.welmerio.domain;

import java.io.Serializable;

/**
 * 功能：盒子
 */
public class Box implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2777897704886220541L;
    /**
     * Every numeric field is Integer rather than int, so a value absent from the source stays null
     * instead of becoming 0; unboxing one without a null check throws NullPointerException.
     */
    private Integer uid;
    private String name;
    private Integer enterpriseId;
    private Integer isActive;
    private String externalAddr;
    private String vpnAddr;
    private String listenAddr;
    private String natOutAddr;
    private Integer confLines;
    private Integer confUseLines;
    private String areaCode;
    private Integer fxoLines;
    private Integer fxoUseLines;

    /**
     * Leaves every field null; JSON mappers such as fastjson use a no-argument constructor to
     * create the object before filling its fields.
     */
    public Box() {
    }

    /**
     * Arguments are taken positionally in field-declaration order; many neighbouring parameters
     * share a type, so swapping two Integers or two address strings still compiles.
     */
    public Box(Integer uid, String name, Integer enterpriseId, Integer isActive, String externalAddr, String vpnAddr, String listenAddr, String natOutAddr, Integer confLines, Integer confUseLines, String areaCode, Integer fxoLines, Integer fxoUseLines) {
        this.uid = uid;
        this.name = name;
        this.enterpriseId = enterpriseId;
        this.isActive = isActive;
        this.externalAddr = externalAddr;
        this.vpnAddr = vpnAddr;
        this.listenAddr = listenAddr;
        this.natOutAddr = natOutAddr;
        this.confLines = confLines;
        this.confUseLines = confUseLines;
        this.areaCode = areaCode;
        this.fxoLines = fxoLines;
        this.fxoUseLines = fxoUseLines;
    }

    public Integer getUid() {
        return uid;
    }

    /**
     * Each setter returns this so calls chain; for example new Box().setUid(3).setName("A") yields
     * a box with uid 3, name A and every other field null.
     */
    public Box setUid(Integer uid) {
        this.uid = uid;
        return this;
    }

    public String getName() {
        return name;
    }

    public Box setName(String name) {
        this.name = name;
        return this;
    }

    public Integer getEnterpriseId() {
        return enterpriseId;
    }

    public Box setEnterpriseId(Integer enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public Box setIsActive(Integer isActive) {
        this.isActive = isActive;
        return this;
    }

    public String getExternalAddr() {
        return externalAddr;
    }

    public Box setExternalAddr(String externalAddr) {
        this.externalAddr = externalAddr;
        return this;
    }

    public String getVpnAddr() {
        return vpnAddr;
    }

    public Box setVpnAddr(String vpnAddr) {
        this.vpnAddr = vpnAddr;
        return this;
    }

    public String getListenAddr() {
        return listenAddr;
    }

    public Box setListenAddr(String listenAddr) {
        this.listenAddr = listenAddr;
        return this;
    }

    public String getNatOutAddr() {
        return natOutAddr;
    }

    public Box setNatOutAddr(String natOutAddr) {
        this.natOutAddr = natOutAddr;
        return this;
    }

    public Integer getConfLines() {
        return confLines;
    }

    public Box setConfLines(Integer confLines) {
        this.confLines = confLines;
        return this;
    }

    public Integer getConfUseLines() {
        return confUseLines;
    }

    public Box setConfUseLines(Integer confUseLines) {
        this.confUseLines = confUseLines;
        return this;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public Box setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public Integer getFxoLines() {
        return fxoLines;
    }

    public Box setFxoLines(Integer fxoLines) {
        this.fxoLines = fxoLines;
        return this;
    }

    public Integer getFxoUseLines() {
        return fxoUseLines;
    }

    public Box setFxoUseLines(Integer fxoUseLines) {
        this.fxoUseLines = fxoUseLines;
        return this;
    }

    /**
     * String fields are wrapped in single quotes and numbers printed bare, so a null name prints
     * as name='null' while a null uid prints as uid=null; for uid 3 and name A the text begins
     * Box{uid=3, name='A', enterpriseId=null.
     */
    @Override
    public String toString() {
        return "Box{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", enterpriseId=" + enterpriseId +
                ", isActive=" + isActive +
                ", externalAddr='" + externalAddr + '\'' +
                ", vpnAddr='" + vpnAddr + '\'' +
                ", listenAddr='" + listenAddr + '\'' +
                ", natOutAddr='" + natOutAddr + '\'' +
                ", confLines=" + confLines +
                ", confUseLines=" + confUseLines +
                ", areaCode='" + areaCode + '\'' +
                ", fxoLines=" + fxoLines +
                ", fxoUseLines=" + fxoUseLines +
                '}';
    }
}
