/*
 * Shows local phone contacts as a pinyin-indexed list, filtered by typed keywords, and lets the
 * user pick one to dial. bindData calls onTextInput(null) to load every contact. onTextInput hands
 * the contact list to showContacts, which turns each contact into a row, runs the index helper,
 * replaces the adapter data and posts ui_update_sort_pinyin. Tapping a row whose payload is
 * Action.item opens a dialog. Its positive button posts the contact's phone on the event bus and
 * calls backToMain.
 */
package com.draleto.shihua.mvp.f_call.ui.adapter_ext;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmerio.data.DataManager;
import com.welmerio.localDomain.PhoneContact;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;
import com.draleto.shihua.mvp.f_common.model.common.SearchManager;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

public class SelectFromAddressBookAdapter extends RecyclerViewExtAdapter {
    // region action 逻辑动作
    private enum Action {
        none,      // 无
        item,
    }
    // endregion

    // region 构造方法
    public SelectFromAddressBookAdapter(List<RecyclerViewExtDomain> data) {
        super(data);
    }
    // endregion

    // region 无参回调
    @Override
    public void onAttached() {
        goBack();
    }
    // endregion

    // region 文本输入回调
    @Override
    public void onTextInput(String keyword) {
        List<PhoneContact> contacts;
        // A null or empty keyword shows the full local contact list. Any other text uses
        // SearchManager's search results instead.
        if (TextUtils.isEmpty(keyword)) {
            contacts = DataManager.getInstance().getLocalData().getContacts();
        }
        else {
            contacts = SearchManager.getInstance().searchPhoneContacts(keyword);
        }

        List<PhoneContact> arrayList = new ArrayList<>();
        arrayList.addAll(contacts);
        showContacts(arrayList);
    }
    // endregion

    // region item 按钮点击回调
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        RecyclerViewExtDomain domain = (RecyclerViewExtDomain)getData().get(position);

        // Payloads must be Action or null. Rows without a payload are ignored, while a payload of
        // another type would throw ClassCastException.
        Action action = (Action)domain.getPayload();
        if(action == null) return;

        switch (action) {
            case item:
                // showContacts stores the PhoneContact itself as the row data, so this cast holds
                // for every item row.
                PhoneContact contact = (PhoneContact)domain.getData();

                // The negative button has no callback, so it only closes the dialog. Only the
                // positive choice reaches onDialogAction.
                new MaterialDialog.Builder(mContext)
                        .title(contact.getName())
                        .content(contact.getPhone())
                        .positiveText("拨打")
                        .negativeText("取消")
                        .onPositive((dialog, action1) -> SelectFromAddressBookAdapter.this.onDialogAction(contact, dialog, action1))
                        .show();

                break;
        }
    }

    private void onDialogAction(PhoneContact contact, MaterialDialog dialog, DialogAction action) {
        // The phone string is posted under the tag "AddressBook_Number", so only subscribers
        // registered for that tag receive it. The adapter then returns to the main screen.
        EventBus.getDefault().post(contact.getPhone(), "AddressBook_Number");
        backToMain();
    }
    // endregion

    // region 绑定数据回调
    @Override
    public void bindData(Object object) {
        // Passing null takes the empty-keyword branch, so binding always starts from the
        // unfiltered contact list.
        onTextInput(null);

        Flowable.just(1)
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribe(integer -> onDelayed(integer))
                ;
    }

    private static void onDelayed(Integer integer) throws Exception {

    }

    private void showContacts(List<PhoneContact> contacts) {
        List<RecyclerViewExtDomain> domains = new ArrayList<>();
        // Each contact becomes one index-layout row with its name as title, its phone as subtitle,
        // no accessory and the contact as data. The name is set as the pinyin target so the index
        // helper can group it.
        for (PhoneContact contact : contacts) {
            domains.add(RecyclerViewExtDomain
                    .newRow40(Action.item)
                    .setItemType(RecyclerItemType.universally_item_index_layout)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                    .setLeftIcon(TabTextStyle
                            .forTitle(contact.getName())
                            .build())
                    .setBottomIcon(TabTextStyle
                            .forSubtitle(contact.getPhone())
                            .build())
                    .setData(contact)
                    .build()
                    .setTarget(contact.getName())
                    .setNeedToPinyin(true)
            );
        }

        // convert has to run before fillInexTag, because the index tags are filled from what
        // convert produced for each row's target.
        IIndexBarDataHelper indexer = new IndexBarDataHelperImpl();
        //数据处理
        indexer.convert(domains);
        indexer.fillInexTag(domains);

        //adapter对数据的改变
        setNewData(domains);

        // An empty Message is posted on "ui_update_sort_pinyin" after the new rows are in place,
        // for subscribers to that tag.
        EventBus.getDefault().post(new Message(), "ui_update_sort_pinyin");
    }
    // endregion
}
