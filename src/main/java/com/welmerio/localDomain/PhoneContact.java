/*
 * A phone-book entry with a name and number, indexed for pinyin sorting through the target text it
 * returns.
 */
package com.welmerio.localDomain;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

public class PhoneContact extends BaseIndexPinyinBean implements Serializable {
    private String name;
    private String phone;

    public PhoneContact(){

    }

    /**
     * The number argument is stored as the phone that getPhone returns.
     */
    public PhoneContact(String name, String number,String target,boolean checked)
    {
        this.name = name;
        this.phone = number;
        this.target = target;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String target;
    private boolean checked;

    @Override
    public String getTarget() {
        return target;
    }
}
