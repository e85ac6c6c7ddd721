package com.draleto.shihua.mvp.f_common.ui.multitype.search;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * Search row model whose setters return this for chaining. getTarget overrides the BaseIndexPinyinBean base
 * method, and target is set on its own rather than derived from name or phone.
 */
public class ContactModel<T> extends BaseIndexPinyinBean {

    private String avatarUrl;

    private String name;

    private String phone;

    private String number95;

    private String target;

    private String keyword;

    /**
     * Package-private wrapped source object of type T.
     */
    T item;

    public T getItem() {
        return item;
    }

    public ContactModel<T> setItem(T item) {
        this.item = item;
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public ContactModel<T> setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public String getName() {
        return name;
    }

    public ContactModel<T> setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ContactModel<T> setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getNumber95() {
        return number95;
    }

    public ContactModel<T> setNumber95(String number95) {
        this.number95 = number95;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public ContactModel<T> setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * @param target the target to set
     */
    public ContactModel<T> setTarget(final String target) {
        this.target = target;
        return this;
    }

    @Override
    public String getTarget() {
        return target;
    }
}
