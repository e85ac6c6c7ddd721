/*
 * Maps each page kind built on the plain RecyclerViewAdapter to a title and an adapter factory.
 * Each constant overrides createAdapter; all but tel_record_detail return a new adapter
 * constructed with a null argument, while tel_record_detail returns null. Callers read the heading
 * through getTitle and get a separate adapter from each createAdapter call.
 */
package com.draleto.shihua.mvp.f_common.ui.recyclerview.type;

import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.ChangeSingleValue;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_conference.ui.adapter.AddConferenceMemberApapter;
import com.draleto.shihua.mvp.f_conference.ui.adapter.VideoConfDetailAdapter;
import com.draleto.shihua.mvp.f_conference.ui.adapter.VideoDetailMemberGridAdapter;
import com.draleto.shihua.mvp.f_contact.ui.adapter.EnterpriseContactAdapter;
import com.draleto.shihua.mvp.f_contact.ui.adapter.IncreaseDepartmentAdapter;
import com.draleto.shihua.mvp.f_contact.ui.adapter.IncreaseEmployeeAdapter;
import com.draleto.shihua.mvp.f_im.ui.adapter.GroupDetailMemberGridAdapter;
import com.draleto.shihua.mvp.f_im.ui.adapter.GroupMemberAdapter;
import com.draleto.shihua.mvp.f_im.ui.adapter.GroupMemberGridAdapter;
import com.draleto.shihua.mvp.f_im.ui.adapter.NoticeAdapter;
import com.draleto.shihua.mvp.f_im.ui.adapter.ReduceGroupMemberAdapter;
import com.draleto.shihua.mvp.f_im.ui.adapter.SearchBuddyAdapter;
import com.draleto.shihua.mvp.f_me.ui.adapter.ChangPasswordAdapter;
import com.draleto.shihua.mvp.f_me.ui.adapter.ChangeGenderAdapter;
import com.draleto.shihua.mvp.f_me.ui.adapter.MyBoxAdapter;

public enum PageType {


    change_single_value("更改姓名") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new ChangeSingleValue(null);
        }
    },

    changegender("更改性别") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new ChangeGenderAdapter(null);
        }
    },

    changepwd("更改密码") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new ChangPasswordAdapter(null);
        }
    },

    /**
     * Builds the same ChangeSingleValue class as change_single_value, so both pages share one
     * adapter type and are told apart only by the constant and its title.
     */
    changeremark("更改备注") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new ChangeSingleValue(null);
        }
    },

    change_notice("群公告") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new NoticeAdapter(null);
        }
    },

    mysmallv("我的小V") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new MyBoxAdapter(null);
        }
    },


    /**
     * group_member_grid and video_member_grid both carry the title "group,..", so their titles do
     * not distinguish them.
     */
    group_member_grid("group,..") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new GroupDetailMemberGridAdapter(null);
        }
    },

    group_member("群成员") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new GroupMemberAdapter(null);
        }
    },

    /**
     * The constant has the same identifier as the imported adapter class; in new
     * GroupMemberGridAdapter(null) Java resolves the name as a type, so the imported class is
     * constructed, not this constant.
     */
    GroupMemberGridAdapter("群组信息") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new GroupMemberGridAdapter(null);
        }
    },

    reduce_member("删除群成员") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new ReduceGroupMemberAdapter(null);
        }
    },

    add_conference_member("请选择") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new AddConferenceMemberApapter(null);
        }
    },

    enterprise_contact("企业通讯录") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new EnterpriseContactAdapter(null);
        }
    },

    search_buddy("搜索好友") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new SearchBuddyAdapter(null);
        }
    },

    /////////////空实现
    tel_record_detail("通话详情") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            // Returns null instead of an adapter, so any caller that may receive tel_record_detail
            // must check the result before using it.
            return null;
        }
    },
    video_detail("会议详情") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new VideoConfDetailAdapter(null);
        }
    },
    /**
     * Uses the same "group,.." title as group_member_grid but builds the video member grid
     * adapter.
     */
    video_member_grid("group,..") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new VideoDetailMemberGridAdapter(null);
        }
    }, increase_department("增加部门") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new IncreaseDepartmentAdapter(null);
        }
    }, increase_employee("增加员工") {
        @Override
        public RecyclerViewAdapter createAdapter() {
            return new IncreaseEmployeeAdapter(null);
        }
    }
    /**
     * Ends the constant list so the field, constructor and abstract method below can follow.
     */
    ;

    /**
     * Set once by the constructor and never reassigned, so each constant keeps its title for the
     * life of the class.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    PageType(String title) {
        this.title = title;
    }

    /**
     * Every constant must override this; there is no shared default, which is why
     * tel_record_detail still needs an explicit body.
     */
    public abstract RecyclerViewAdapter createAdapter();
}
