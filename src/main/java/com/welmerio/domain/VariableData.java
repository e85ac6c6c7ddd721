/*
 * Serializable holder for three Integer values and a list of Variant_D entries, each entry pairing
 * a boxid with a flag. All fields start null and have plain getters and setters.
 */
package com.welmerio.domain;

import java.io.Serializable;
import java.util.List;

public class VariableData implements Serializable {
    Integer b;
    Integer c;
    List<Variant_D> d;
    Integer e;

    public Integer getB() {
        return b;
    }

    public Integer getC() {
        return c;
    }

    public List<Variant_D> getD() {
        return d;
    }

    public Integer getE() {
        return e;
    }

    public void setB(Integer b) {
        this.b = b;
    }

    public void setC(Integer c) {
        this.c = c;
    }

    public void setD(List<Variant_D> d) {
        this.d = d;
    }

    public void setE(Integer e) {
        this.e = e;
    }

    /**
     * Non-static inner class, so an entry is created through an enclosing instance, as in data.new
     * Variant_D(), and each entry holds a reference to that VariableData.
     */
    public class Variant_D implements Serializable {
        Integer boxid;
        Integer flag;

        public Integer getBoxid() {
            return boxid;
        }

        public Integer getFlag() {
            return flag;
        }

        public void setBoxid(Integer boxid) {
            this.boxid = boxid;
        }

        public void setFlag(Integer flag) {
            this.flag = flag;
        }
    }
}
