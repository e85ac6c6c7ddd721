package com.draleto.shihua.mvp.f_contact.ui.fragment.item;

/**
 * ContactItem filled for the user detail page. The page reads the ContactItem getters, so each
 * detail is stored in the field the page reads it from: the avatar url in nickname, the display
 * name (the remark shown on the "set remark" row) in avatar, the nickname line in remark, the
 * code in signature, the box uid in status, the 95 number in pinyin, the phone in letter, the
 * position in tag, the department in group, and the employee flag in selected.
 */
public class UserDetailItem extends ContactItem {

    @Override
    public void setAvatar(String avatarUrl) {
        setNickname(avatarUrl);
    }

    public void setDisplayName(String displayName) {
        super.setAvatar(displayName);
    }

    public void setNicknameText(String nicknameText) {
        setRemark(nicknameText);
    }

    public void setCode(String code) {
        setSignature(code);
    }

    public void setUid(Integer uid) {
        setStatus(uid);
    }

    public void setNumber95(String number95) {
        setPinyin(number95);
    }

    public void setPhone(String phone) {
        setLetter(phone);
    }

    public void setPosition(String position) {
        setTag(position);
    }

    public void setOrgName(String orgName) {
        setGroup(orgName);
    }

    public void setEmployee(boolean employee) {
        setSelected(employee);
    }
}
