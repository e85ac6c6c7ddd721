/*
 * Builds the display strings for a group search hit from a GroupNode and the search keyword. The
 * title is the group name followed by the total member count in parentheses. The member summary
 * lists the display names of the matched members, joined by 、 after a 包含： prefix. The summary
 * stays null when no members matched, and GroupSearchItem then hides its second line.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.search;

import android.text.SpannableStringBuilder;

import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.welmerio.ljqtree.GroupNode;

public class GroupSearchModel {

    private GroupNode groupNode;

    private String avatarUrl;

    private String title;

    private String memberSummary;

    private String keyword;


    public GroupSearchModel(GroupNode groupNode, String keyword) {
        this.groupNode = groupNode;
        this.keyword = keyword;
        // groupNode and its group must be non-null, since both are dereferenced here.
        Group group = groupNode.getGroup();
        avatarUrl = group.fetchAvatarUrl();
        String name = group.getName();
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        int totalMemberCount = group.getGroupMemberList().size();
        // Example: a group named Team with 3 members gives the title Team(3人).
        builder.append(String.format("(%d人)", totalMemberCount));
        title = builder.toString();
        int matchedCount = groupNode.getMatchedMembers().size();
        if (matchedCount > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < matchedCount; i++) {
                sb.append(((GroupMember) groupNode.getMatchedMembers().get(i)).fetchShowName());
                // The separator goes only between names, so two matches A and B give A、B.
                if (i < matchedCount - 1) {
                    sb.append("、");
                }
            }
            memberSummary = new SpannableStringBuilder("包含：").append(sb.toString()).toString();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getMemberSummary() {
        return memberSummary;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public GroupNode getGroupNode() {
        return groupNode;
    }

    public String getKeyword() {
        return keyword;
    }
}
