/*
 * Maps each extended page kind to a display title and a factory for its RecyclerViewExtAdapter.
 * Every constant overrides createAdapter to build a new adapter with a null constructor argument,
 * so each call yields a separate instance. findByName turns a string back into a constant by
 * comparing it with name(), and getTitle returns the title fixed when the constant is created.
 */
package com.draleto.shihua.mvp.f_common.ui.recyclerview.type;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_call.ui.adapter_ext.SelectFromAddressBookAdapter;
import com.draleto.shihua.mvp.f_call.ui.adapter_ext.TelPhoneAdapter;
import com.draleto.shihua.mvp.f_call.ui.adapter_ext.TelRecordDetailAdapter;
import com.draleto.shihua.mvp.f_call.ui.adapter_ext.TelRecordDetailAdapterForPrivate;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.TerminalDetailAdapter;
import com.draleto.shihua.mvp.f_conference.ui.adapter_ext.ConferenceAdapter;
import com.draleto.shihua.mvp.f_contact.ui.adapter_ext.ContactAdapter;
import com.draleto.shihua.mvp.f_contact.ui.adapter_ext.ContactAdapterForPrivate;
import com.draleto.shihua.mvp.f_contact.ui.adapter_ext.EmployeePageAdapter;
import com.draleto.shihua.mvp.f_contact.ui.adapter_ext.MyEnterpriseAdapter;
import com.draleto.shihua.mvp.f_contact.ui.adapter_ext.MyGroupAdapter;
import com.draleto.shihua.mvp.f_contact.ui.adapter_ext.PhoneAddressBookAdapter;
import com.draleto.shihua.mvp.f_im.ui.adapter_ext.GroupDetailAdapter;
import com.draleto.shihua.mvp.f_im.ui.adapter_ext.NewBuddyAdapter;
import com.draleto.shihua.mvp.f_me.ui.adapter_ext.MonitorAdapter;
import com.draleto.shihua.mvp.f_me.ui.adapter_ext.MyInformationAdapter;
import com.draleto.shihua.mvp.f_me.ui.adapter_ext.SettingAdapter;
import com.draleto.shihua.utils.FormatUtils;

/**
 * findByName matches these constant identifiers exactly, so renaming a constant changes which
 * strings resolve to it.
 */
public enum  PageExtType {

    conference_fragment("视频会议") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new ConferenceAdapter(null);
        }
    },
    telphone_fragment("电话") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new TelPhoneAdapter(null);
        }
    },
    /**
     * contact_fragment and contact_fragment_private carry the same title and differ only in the
     * adapter class they build, so the title alone cannot tell them apart.
     */
    contact_fragment("联系人") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new ContactAdapter(null);
        }
    },
    contact_fragment_private("联系人") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new ContactAdapterForPrivate(null);
        }
    },
    @Deprecated
    setting("设置") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new SettingAdapter(null);
        }
    },
    myenterprise("我的企业") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new MyEnterpriseAdapter(null);
        }
    },
    /**
     * Unlike the literal titles, this one is computed by FormatUtils.getString2 while the enum
     * class initialises, once, when PageExtType is first used; getTitle then returns that stored
     * value and does not look it up again.
     */
    newbuddy(FormatUtils.getString2(R.string.page_title_new_buddy)) {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new NewBuddyAdapter(null);
        }
    },
    @Deprecated
    myinfo("个人信息") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new MyInformationAdapter(null);
        }
    },
    tel_record_detail("通话详情") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new TelRecordDetailAdapter(null);
        }
    },
    /**
     * Shares its title with tel_record_detail; only the adapter class differs.
     */
    tel_record_detail_private("通话详情") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new TelRecordDetailAdapterForPrivate(null);
        }
    },
    terminal_detail("详细资料") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new TerminalDetailAdapter(null);
        }
    },
    mygroup("我的群聊") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new MyGroupAdapter(null);
        }
    },
    groupdetail("群聊信息") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new GroupDetailAdapter(null);
        }
    },
    /**
     * Has the same title as terminal_detail, so pages from the two constants show identical
     * headings.
     */
    employeedetail("详细资料") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new EmployeePageAdapter(null);
        }
    },
    subscribe_or_invite_with_addressbook("邀请手机联系人") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new PhoneAddressBookAdapter(null);
        }
    },
    select_from_addressbook("手机通讯录") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new SelectFromAddressBookAdapter(null);
        }
    },
    system_monitor("系统监控") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new MonitorAdapter(null);
        }
    },
    /**
     * Builds the same GroupDetailAdapter class as groupdetail, so the two page kinds differ only
     * in their titles.
     */
    setting_team_info("设置团队信息") {
        @Override
        public RecyclerViewExtAdapter createAdapter() {
            return new GroupDetailAdapter(null);
        }
    },

    /**
     * The semicolon ends the constant list; it is required because fields and methods follow.
     */
    ;

    /**
     * Assigned only in the constructor, so each constant's title never changes after class
     * initialisation.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    PageExtType(String title) {
        this.title = title;
    }

    /**
     * Abstract, so every constant must supply its own body; a new constant without an override
     * does not compile.
     */
    public abstract RecyclerViewExtAdapter createAdapter();


    /**
     * Scans values() in declaration order and returns the first constant whose name() equals the
     * argument; matching is case-sensitive, so "mygroup" returns mygroup but "MyGroup" returns
     * null, and a null name throws NullPointerException at name.equals.
     */
    public static PageExtType findByName(String name) {
        for (PageExtType pageType : values()) {
            if (name.equals(pageType.name())) { //说明名字匹配到了
                return pageType;
            }
        }
        // Reached when no constant matches; returning null differs from Enum.valueOf, which throws
        // IllegalArgumentException, so callers must check the result.
        return null;
    }

}
