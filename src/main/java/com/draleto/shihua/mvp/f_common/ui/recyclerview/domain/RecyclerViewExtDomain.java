/*
 * Describes one row of a multi-type, letter-indexed list. It supplies a view type for the adapter
 * and, through BaseIndexPinyinBean, a target string, a pinyin flag and an index tag for the index
 * bar. Rows are normally made by one of the static newRowNN factories, which preset a row height
 * and left margin on a RecyclerViewExtDomainBuilder; callers then chain setters and call build,
 * which copies every builder field into the row. The RowHeight and MarginValue enums supply the
 * numbers those factories add together. After build, only the accessory type, secondary text, end
 * icon, subtitle, target, pinyin flag, index tag and public data field can change.
 */
package com.draleto.shihua.mvp.f_common.ui.recyclerview.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;

public class RecyclerViewExtDomain extends BaseIndexPinyinBean implements MultiItemEntity {
    /**
     * Public and mutable, as in RecyclerViewDomain; the builder's setData fills it at build time.
     */
    public Object data;
    private String target;
    /**
     * Read by both isNeedToPinyin and isShowSuspension, so turning it on both marks target for
     * pinyin handling and shows the suspended header for this row; it is false until
     * setNeedToPinyin is called.
     */
    private boolean needToPinyin = false; //默认不转拼音排序
    private RecyclerItemType itemType;
    private AccessoryType accessoryType;
    private boolean checked;                    //是否选中
    private TabTextStyle leftIcon;
    private TabTextStyle rightIcon;
    private TabTextStyle topIcon;
    private TabTextStyle bottomIcon;
    private TabTextStyle endIcon;

    private TabTextStyle extraIcon;

    private TabTextStyle avatar;                //头像

    private String title;
    private String subtitle;
    private Integer marginTop;
    private Integer marginBottom;
    private String tag;
    private Object payload;
    private Integer rowHeight;
    private String secondary;
    /**
     * An Integer here, whereas RecyclerViewDomain uses a String label; only the builder's setLabel
     * fills it.
     */
    private Integer label;
    private String hint;
    private Integer leftMargin;
    private Integer rightMargin;
    private Integer badgeCount;

    /**
     * Same contract as RecyclerViewDomain: itemType must be non-null. Builder-made rows meet this
     * by default because the builder starts with universally_item_layout, unless setItemType is
     * passed null.
     */
    @Override
    public int getItemType() {
        return itemType.getType();
    }

    /**
     * Defaults rowHeight to 16, not the 46 that newRow32 gives, and leaves accessoryType, margins
     * and all text null.
     */
    public RecyclerViewExtDomain(RecyclerItemType itemType) {
        this.itemType = itemType;
        rowHeight = 16;
    }

    /**
     * Height is content plus the margin on both ends: 32 + 7 * 2 = 46. The left margin 7 is a
     * literal and must be kept equal to MarginValue.m_7. Calling setRowHeight afterwards replaces
     * the computed value.
     */
    public static RecyclerViewExtDomainBuilder newRow32(Object payload) {
        RecyclerViewExtDomainBuilder builder = new RecyclerViewExtDomainBuilder(payload);
        builder.setRowHeight(RowHeight.h32.getValue() + MarginValue.m_7.getValue() * 2);
        builder.setLeftMargin(7);
        return builder;
    }

    /**
     * 40 + 7 * 2 = 54, with a left margin of 7 to match m_7.
     */
    public static RecyclerViewExtDomainBuilder newRow40(Object payload) {
        RecyclerViewExtDomainBuilder builder = new RecyclerViewExtDomainBuilder(payload);
        builder.setRowHeight(RowHeight.h40.getValue() + MarginValue.m_7.getValue() * 2);
        builder.setLeftMargin(7);
        return builder;
    }

    /**
     * Same pattern as newRow32 but with h42: 42 + 7 * 2 = 56, with a left margin of 7.
     */
    public static RecyclerViewExtDomainBuilder newRow42(Object payload) {
        RecyclerViewExtDomainBuilder builder = new RecyclerViewExtDomainBuilder(payload);
        builder.setRowHeight(RowHeight.h42.getValue() + MarginValue.m_7.getValue() * 2);
        builder.setLeftMargin(7);
        return builder;
    }

    /**
     * A plain row for callers that build from a payload: the newRow32 defaults.
     */
    public static RecyclerViewExtDomainBuilder builder(Object payload) {
        // Returns a fresh builder on every call, so rows made this way never share builder state.
        return newRow32(payload);
    }

    /**
     * Uses the wider margin: 56 + 18 * 2 = 92, with a left margin of 18 to match m_18.
     */
    public static RecyclerViewExtDomainBuilder newRow56(Object payload) {
        RecyclerViewExtDomainBuilder builder = new RecyclerViewExtDomainBuilder(payload);
        builder.setRowHeight(RowHeight.h56.getValue() + MarginValue.m_18.getValue() * 2);
        builder.setLeftMargin(18);
        return builder;
    }

    /**
     * Copies all 24 builder fields. target and needToPinyin have no builder counterpart, so a
     * built row starts with a null target and pinyin off until setTarget and setNeedToPinyin are
     * chained on the result.
     */
    public RecyclerViewExtDomain(RecyclerViewExtDomainBuilder builder) {
        this.itemType = builder.itemType;
        this.accessoryType = builder.accessoryType;
        this.checked = builder.checked;
        this.leftIcon = builder.leftIcon;
        this.rightIcon = builder.rightIcon;
        this.topIcon = builder.topIcon;
        this.bottomIcon = builder.bottomIcon;
        this.endIcon = builder.endIcon;
        this.extraIcon = builder.extraIcon;
        this.avatar = builder.avatar;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.marginTop = builder.marginTop;
        this.marginBottom = builder.marginBottom;
        this.tag = builder.tag;
        this.payload = builder.payload;
        this.rowHeight = builder.rowHeight;
        this.secondary = builder.secondary;
        this.data = builder.data;
        this.hint = builder.hint;
        this.label = builder.label;
        this.leftMargin = builder.leftMargin;
        this.rightMargin = builder.rightMargin;
        this.badgeCount = builder.badgeCount;
    }

    public RecyclerItemType getRecyclerItemType() {
        return itemType;
    }

    public AccessoryType getAccessoryType() {
        return accessoryType;
    }

    public boolean isChecked() {
        return checked;
    }

    public TabTextStyle getLeftIcon() {
        return leftIcon;
    }

    public TabTextStyle getRightIcon() {
        return rightIcon;
    }

    public TabTextStyle getTopIcon() {
        return topIcon;
    }

    public TabTextStyle getBottomIcon() {
        return bottomIcon;
    }

    public TabTextStyle getEndIcon() {
        return endIcon;
    }

    public TabTextStyle getExtraIcon() {
        return extraIcon;
    }

    public TabTextStyle getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Integer getMarginTop() {
        return marginTop;
    }

    public Integer getMarginBottom() {
        return marginBottom;
    }

    public Object getPayload() {
        return payload;
    }

    public Integer getRowHeight() {
        return rowHeight;
    }

    public String getSecondary() {
        return secondary;
    }

    public Object getData() {
        return data;
    }

    public void setAccessoryType(AccessoryType accessoryType) {
        this.accessoryType = accessoryType;
    }

    public Integer getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public void setEndIcon(TabTextStyle endIcon) {
        this.endIcon = endIcon;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Integer getLeftMargin() {
        return leftMargin;
    }

    public Integer getRightMargin() {
        return rightMargin;
    }

    public Integer getBadgeCount() {
        return badgeCount;
    }

    /**
     * Returns this so it can be chained directly after build().
     */
    public RecyclerViewExtDomain setTarget(String target) {
        this.target = target;
        return this;
    }

    public RecyclerViewExtDomain setNeedToPinyin(boolean needToPinyin) {
        this.needToPinyin = needToPinyin;
        return this;
    }

    /**
     * Returns the raw string the index library works from; it is null unless setTarget was called.
     */
    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public boolean isNeedToPinyin() {
        return needToPinyin;
    }

    /**
     * Writes the base class's index tag directly and returns this, so the caller supplies the tag
     * itself and it can be chained after build().
     */
    public RecyclerViewExtDomain withIndexTag(String indexTag) {
        setBaseIndexTag(indexTag);
        return this;
    }

    /**
     * Tied to needToPinyin rather than to a separate flag, so a row cannot show the suspended
     * header without also being marked for pinyin.
     */
    @Override
    public boolean isShowSuspension() {
        return needToPinyin;
    }

    /**
     * Holds the same constants as RecyclerViewDomain.AccessoryType plus info and blank; the two
     * enums are still distinct types.
     */
    public enum AccessoryType {
        none,           //无
        arrow,          //箭头
        check,          //选中
        uncheck,        //取消
        check_part,     //部分选中
        no_check,
        pre_check,      //预选中
        nodisturb,      //免打扰
        disturb,        //应用界面去除免扰标识
        info,
        blank           //空白占位
    }

    /**
     * Content heights for the newRowNN factories. h36 has no matching factory, so a caller using
     * it must add the margins itself.
     */
    public enum RowHeight {
        h32(32),
        h36(36),
        h40(40),
        h42(42),
        h56(56);

        /**
         * Returns a boxed Integer, which the factories unbox in arithmetic; for example, h56 gives
         * 56 + 18 * 2 = 92.
         */
        public Integer getValue() {
            return value;
        }

        private Integer value;

        RowHeight(Integer value) {
            this.value = value;
        }
    }

    /**
     * The margin added to both ends of a row height; the factories also pass the same numbers as
     * literal left margins.
     */
    public enum MarginValue {
        m_7(7),
        m_18(18);

        public Integer getValue() {
            return value;
        }

        private Integer value;

        MarginValue(Integer value) {
            this.value = value;
        }
    }


    /**
     * itemType defaults to universally_item_layout, so rows built without setItemType still have a
     * view type. Every other field that the constructor or a newRowNN factory does not set stays
     * null, 0 or false.
     */
    public static class RecyclerViewExtDomainBuilder {
        private RecyclerItemType itemType = RecyclerItemType.universally_item_layout;
        private AccessoryType accessoryType;
        private boolean checked;                    //是否选中
        private TabTextStyle leftIcon;
        private TabTextStyle rightIcon;
        private TabTextStyle topIcon;
        private TabTextStyle bottomIcon;
        private TabTextStyle endIcon;
        private TabTextStyle extraIcon;

        private TabTextStyle avatar;
        private String title;
        private String subtitle;
        private String hint;
        private Integer label;
        private Integer marginTop;
        private Integer marginBottom;
        private Integer leftMargin;
        private Integer rightMargin;
        private Integer rowHeight;
        private String tag;
        private Object payload;
        private String secondary;
        private Integer badgeCount;
        public Object data;

        /**
         * payload given here can still be replaced later with setPayload.
         */
        public RecyclerViewExtDomainBuilder(Object payload) {
            this.payload = payload;
            // Every builder, including those from the factories, starts with the arrow accessory;
            // a row without one needs setAccessoryType with none or blank.
            this.accessoryType = AccessoryType.arrow;
        }

        public RecyclerViewExtDomainBuilder setChecked(boolean checked) {
            this.checked = checked;
            return this;

        }

        public RecyclerViewExtDomainBuilder setItemType(RecyclerItemType itemType) {
            this.itemType = itemType;
            return this;
        }

        public RecyclerViewExtDomainBuilder setAccessoryType(AccessoryType accessoryType) {
            this.accessoryType = accessoryType;
            return this;
        }

        public RecyclerViewExtDomainBuilder setLeftIcon(TabTextStyle leftIcon) {
            this.leftIcon = leftIcon;
            return this;
        }

        public RecyclerViewExtDomainBuilder setRightIcon(TabTextStyle rightIcon) {
            this.rightIcon = rightIcon;
            return this;
        }

        public RecyclerViewExtDomainBuilder setBottomIcon(TabTextStyle bottomIcon) {
            this.bottomIcon = bottomIcon;
            return this;
        }

        public RecyclerViewExtDomainBuilder setEndIcon(TabTextStyle endIcon) {
            this.endIcon = endIcon;
            return this;
        }

        public RecyclerViewExtDomainBuilder setExtraIcon(TabTextStyle extraIcon) {
            this.extraIcon = extraIcon;
            return this;
        }

        public RecyclerViewExtDomainBuilder setAvatar(TabTextStyle avatar) {
            this.avatar = avatar;
            return this;
        }

        public RecyclerViewExtDomainBuilder setLeftMargin(Integer leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public RecyclerViewExtDomainBuilder setMarginTop(Integer marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public RecyclerViewExtDomainBuilder setMarginBottom(Integer marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public RecyclerViewExtDomainBuilder setRightMargin(Integer rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        /**
         * Replaces the height preset by a newRowNN factory outright; the value given here is not
         * combined with any margin.
         */
        public RecyclerViewExtDomainBuilder setRowHeight(Integer rowHeight) {
            this.rowHeight = rowHeight;
            return this;
        }

        public RecyclerViewExtDomainBuilder setLabel(Integer label) {
            this.label = label;
            return this;
        }

        public RecyclerViewExtDomainBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public RecyclerViewExtDomainBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public RecyclerViewExtDomainBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public RecyclerViewExtDomainBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public RecyclerViewExtDomainBuilder setPayload(Object payload) {
            this.payload = payload;
            return this;
        }

        public RecyclerViewExtDomainBuilder setData(Object data) {
            this.data = data;
            return this;
        }

        public RecyclerViewExtDomainBuilder setSecondary(String secondary) {
            this.secondary = secondary;
            return this;
        }

        public RecyclerViewExtDomainBuilder setBadgeCount(Integer badgeCount) {
            this.badgeCount = badgeCount;
            return this;
        }

        /**
         * Each call makes a new row from the current values, so one builder can produce several
         * rows that share references to the same payload, data and style objects.
         */
        public RecyclerViewExtDomain build() {
            return new RecyclerViewExtDomain(this);
        }
    }
}
