/*
 * Turns the industry hierarchy from EnterpriseRepository into a flat list for a grid. Each
 * industry returned for id 0 becomes a parent row, followed by rows for the industries returned
 * for its uid. Each child is also stored with its parent in groups, which search() scans.
 * loadItems builds from cached industries when there are any and otherwise loads them first,
 * passing the built list to the callback either way.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Industry;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.industry.IndustryChildItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.industry.IndustryGroup;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.industry.IndustryParentItem;

import java.util.ArrayList;
import java.util.List;

public class IndustryPresenter extends BasePresenter {

    private EnterpriseRepository repository;
    private List<Object> items;
    private List<IndustryGroup> groups;
    private int columnCount;

    public IndustryPresenter(int columnCount) {
        this.columnCount = columnCount;
        repository = EnterpriseRepository.getInstance();
        items = new ArrayList<>();
        groups = new ArrayList<>();

    }

    public List getItems() {
        return items;
    }

    /**
     * Returns false when the list was built at once from cached industries, and true when it waits
     * for the repository load; in both cases onSuccess receives the same items list object.
     */
    public boolean loadItems(ResponseCallback<List<Object>> callback) {
        List<Industry> industries = repository.getIndustries(0L);
        if (!industries.isEmpty()) {
            buildItems();
            callback.onSuccess(items);
            return false;
        }
        repository.loadIndustries(new ResponseCallback<List<Industry>>() {
            @Override
            public void onSuccess(List<Industry> industries) {
                buildItems();
                callback.onSuccess(items);
            }
        });
        return true;
    }

    private void buildItems() {
        List<Industry> industries = repository.getIndustries(0L);
        for (Industry industry : industries) {
            IndustryParentItem parentItem = new IndustryParentItem(industry);
            items.add(parentItem);
            List<Industry> children = repository.getIndustries(industry.getUid());
            int size = children.size();
            for (int i = 0; i < size; i++) {
                Industry child = children.get(i);
                IndustryChildItem childItem = new IndustryChildItem(child);
                // Only the last child of a group that leaves its row unfilled gets a position
                // value. With columnCount 3 and 5 children, 5 % 3 is 2, so the fifth child gets 3
                // + 1 - 2 = 2; with 6 children no position is set. A columnCount of 0 makes the
                // modulo throw ArithmeticException when a group has children.
                if (i == size - 1 && size % columnCount != 0) {
                    childItem.setPosition(columnCount + 1 - size % columnCount);
                }
                items.add(childItem);
                groups.add(new IndustryGroup(parentItem, childItem));
            }
        }
    }

    /**
     * Case-sensitive substring match on the child's name. An empty key matches every group, and
     * only groups built by an earlier load are searched.
     */
    public List<IndustryGroup> search(String key) {
        List<IndustryGroup> list = new ArrayList<>();
        for (IndustryGroup group : groups) {
            if (group.getChild().getName().contains(key)) {
                list.add(group);
            }
        }
        return list;
    }
}
