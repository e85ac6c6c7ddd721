/*
 * Chat group node whose target is the pinyin index of its name; it lists only itself as visible.
 * Check state and code search apply to this node alone. searchInto matches the group by its name
 * or by its members' display names and keeps the matched members for getMatchedMembers.
 */
package com.welmerio.ljqtree;

import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.draleto.shihua.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupNode extends TreeNode{
    private Group group;
    private List<GroupMember> members;
    public GroupNode(String name,int code,Group group){
        super(name,code);
        this.group = group;
        nodeType = NodeType.group;
        this.target = AppUtils.getPinyinIndex(name);

    }
    public Group getGroup() {
        return group;
    }
    @Override
    public void collectVisible(List<TreeNode> result){
        result.add(this);
    }
    @Override
    public void resetCheckStatus(){
        this.checkStatus = CheckStatus.uncheck;

    }

    @Override
    public void applySearch(String codeText){

        // 注意,这只是一种比较严格的搜索,比如用户搜索123产生的结果是13的话就找不到这里的群组了
        if(codeText.equals(codeText())){
            checkStatus = CheckStatus.pre_check;
        }

    }

    @Override
    public void collectAll(List<TreeNode> result){
        // collectAll takes only checked groups; collectSubtree also takes pre_checked ones marked
        // by applySearch.
        if(checkStatus == CheckStatus.check){
            result.add(this);
        }
    }

    @Override
    public void collectSubtree(List<TreeNode> result){
        if(checkStatus == CheckStatus.check || checkStatus == TreeNode.CheckStatus.pre_check){
            result.add(this);
        }
    }


    @Override
    public void searchInto(String key,List<TreeNode>result){
        super.searchInto(key,result);
        // Reset on every search, so the list reflects only the latest key. When the group name
        // matches, the list stays empty, and before any search getMatchedMembers returns null.
        members = new ArrayList<>();
        if(name.contains(key)){
            result.add(this);//这个是要显示出来的
            return;
        }
        for(GroupMember m : group.getGroupMemberList()){
            if(m.fetchShowName().contains(key)){
                members.add(m);
            }
        }
        if(members.size()>0){
            result.add(this);//必然要显示出来
        }
    }

    public List<GroupMember> getMatchedMembers(){
        return this.members;
    }



}
