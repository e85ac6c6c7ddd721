/*
 * Fills the member grid of the conference detail page from VideoConferenceManager's current
 * conference. loadData parses the conference's member field as a JSON array of account strings and
 * looks each account up through DataManager. It emits one row per account, in array order, with
 * that contact's avatar and name. Every row carries the none action.
 */
package com.draleto.shihua.mvp.f_conference.ui.adapter;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmerio.data.DataManager;
import com.welmerio.domain.VideoConference;
import com.welmerio.localDomain.ContactInfo;
import com.draleto.shihua.domian.conference.VideoConferenceManager;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailMemberGridAdapter extends RecyclerViewAdapter {

    public VideoDetailMemberGridAdapter(List<RecyclerViewDomain> data) {
        super(data);
    }

    private enum Action {none, add, delete}

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        super.onItemClick(adapter1,view,position);
        Action action = (Action) ((RecyclerViewDomain) getData().get(position)).getPayload();
        if(action == null)return;
        switch(action) {

        }
    }

    @Override
    public void loadData() {
        List<RecyclerViewDomain> members = new ArrayList<>();
        VideoConference conference = VideoConferenceManager.getInstance().getCurrentConference();
        // Duplicate accounts in the array produce duplicate rows, and an empty array gives an
        // empty grid.
        List<String> memberArray = JSON.parseArray(conference.getMember(),  String.class);
        for (String account : memberArray){
            ContactInfo termianl = DataManager.getInstance().getPersonInfoOrContact(account);
            members.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.member_imageurl_title,
                    Action.none).withRightText(termianl.getAvatarUrl()).withTitle(termianl.getName())//标题
                    .build());
        }

        setNewData(members);
    }
}
