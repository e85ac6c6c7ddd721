/*
 * Holds the data for one row of a multi-type RecyclerView list and reports the row's view type
 * from the RecyclerItemType it carries. A row comes from one of two constructors. The item-type
 * constructor sets only the type and a row height of 32. RecyclerViewDomainBuilder fills fields
 * one by one through fluent with-methods, then build copies them all into a new instance. After
 * construction only accessoryType, summary, rowHeight, checked and the public data field can
 * change.
 */
package com.draleto.shihua.mvp.f_common.ui.recyclerview.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;

public class RecyclerViewDomain implements MultiItemEntity {
    /**
     * Public and mutable, so callers can assign it directly as well as through the builder's
     * withData; getData reads this same field.
     */
    public Object data;
    /**
     * Must be non-null whenever getItemType is called, because that method dereferences it;
     * neither constructor checks it.
     */
    private RecyclerItemType itemType;
    private AccessoryType accessoryType;

    private String title;
    private String subtitle;
    private String hint;
    private String rightText;
    private Integer iconRes;
    private String tag;
    private Object payload;
    private Integer rowHeight;
    private String summary;                     //简介
    private String label;                       //标题，用于将一个页面分成区域
    private Integer position;
    private String actionText;                  //右侧动作显示的文本
    private String actionUrl;                   //动作对应跳转的页面
    private boolean checked;                    //是否选中

    /**
     * Implements MultiItemEntity: the multi-item adapter uses this int as the row's view type,
     * taken from the enum's getType rather than its ordinal.
     */
    @Override
    public int getItemType() {
        return itemType.getType();
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Leaves every field except itemType and rowHeight at null or false, so accessoryType is null
     * here, while builder-made rows start with arrow.
     */
    public RecyclerViewDomain(RecyclerItemType itemType) {
        this.itemType = itemType;
        rowHeight = 32;
    }

    /**
     * Copies each builder field once, so later builder calls do not affect this instance;
     * reference fields such as payload and data point to the same objects the builder holds.
     */
    public RecyclerViewDomain(RecyclerViewDomainBuilder builder) {
        this.itemType = builder.itemType;
        this.accessoryType = builder.accessoryType;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.hint = builder.hint;
        this.rightText = builder.rightText;
        this.iconRes = builder.iconRes;
        this.tag = builder.tag;
        this.payload = builder.payload;
        this.rowHeight = builder.rowHeight;
        this.summary = builder.summary;
        this.label = builder.label;
        this.position = builder.position;
        this.actionText = builder.actionText;
        this.actionUrl = builder.actionUrl;
        this.checked = builder.checked;
        this.data = builder.data;
    }

    public RecyclerItemType getRecyclerItemType() {
        return itemType;
    }

    public AccessoryType getAccessoryType() {
        return accessoryType;
    }

    public void setAccessoryType(AccessoryType accessoryType) {
        this.accessoryType = accessoryType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHint() {
        return hint;
    }

    public String getRightText() {
        return rightText;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public String getTag() {
        return tag;
    }

    public Object getPayload() {
        return payload;
    }

    public Integer getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(Integer rowHeight) {
        this.rowHeight = rowHeight;
    }

    public Object getData() {
        return data;
    }

    public Integer getPosition() {
        return position;
    }

    public String getActionText() {
        return actionText;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns this so the toggle can be chained, unlike the void setters above.
     */
    public RecyclerViewDomain setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    /**
     * A separate type from RecyclerViewExtDomain.AccessoryType, which adds info and blank;
     * constants with the same name are not interchangeable between the two enums.
     */
    public enum AccessoryType {
        none,
        arrow,          //箭头
        check,          //选中
        uncheck,        //取消
        check_part,     //部分选中
        no_check,
        pre_check,      //预选中
        nodisturb,      //免打扰
        disturb         //应用界面去除免扰标识
    }

    /**
     * Collects row fields fluently. build may be called more than once, and each call gives a new
     * row with the values current at that moment.
     */
    public static class RecyclerViewDomainBuilder {
        private RecyclerItemType itemType;
        private AccessoryType accessoryType;
        private String title;
        private String subtitle;
        private String hint;
        private String rightText;
        private Integer iconRes;
        private String tag;
        private Object payload;
        // no setter: stays null for built instances
        private Integer rowHeight;
        private String summary;                     //简介
        private String label;                       //标题，用于将一个页面分成区域
        private Integer position;
        private String actionText;                  //右侧动作显示的文本
        private String actionUrl;                   //动作对应跳转的页面
        private boolean checked;
        public Object data;

        public RecyclerViewDomainBuilder withData(Object data) {
            this.data = data;
            return this;
        }

        /**
         * itemType and payload are required up front. accessoryType starts as arrow, and
         * withAccessoryType can replace it, including with null.
         */
        public RecyclerViewDomainBuilder(RecyclerItemType itemType, Object payload) {
            this.itemType = itemType;
            this.payload = payload;
            this.accessoryType = AccessoryType.arrow;
        }

        public RecyclerViewDomainBuilder withSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public RecyclerViewDomainBuilder withPosition(Integer position) {
            this.position = position;
            return this;
        }

        public RecyclerViewDomainBuilder withAccessoryType(AccessoryType accessoryType) {
            this.accessoryType = accessoryType;
            return this;
        }

        public RecyclerViewDomainBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public RecyclerViewDomainBuilder withSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public RecyclerViewDomainBuilder withHint(String hint) {
            this.hint = hint;
            return this;
        }

        public RecyclerViewDomainBuilder withRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public RecyclerViewDomainBuilder withIconRes(Integer iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public RecyclerViewDomainBuilder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        public RecyclerViewDomainBuilder withActionText(String actionText) {
            this.actionText = actionText;
            return this;
        }

        public RecyclerViewDomainBuilder withActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
            return this;
        }

        public RecyclerViewDomainBuilder withChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public RecyclerViewDomainBuilder withLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Passes the builder to the copying constructor without validation, so a null itemType
         * only fails later, in getItemType.
         */
        public RecyclerViewDomain build() {
            return new RecyclerViewDomain(this);
        }


    }

}
