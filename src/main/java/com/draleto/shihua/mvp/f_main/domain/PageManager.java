/*
 * Holds the main screen's pages, built lazily from default types and then changed by type. Each
 * public method returns the same internal list object, sorted by the declaration order of each
 * page's Type, so callers see later changes.
 */
package com.draleto.shihua.mvp.f_main.domain;

import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.mvp.f_main.domain.entity.Page;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PageManager extends RepositoryHolder {
    private List<Page> pages = new ArrayList<>();
    private EnterpriseRepository workbenchData = EnterpriseRepository.getInstance();

    public List<Page> getPages() {

        // Defaults are added only while the list is empty, so removing every page makes the next
        // call rebuild them; sorting gives call, message, workstation, contact, me.
        if (pages.isEmpty()) {
            Page page = Page.create(Page.Type.message);
            pages.add(page);

            page = Page.create(Page.Type.call);
            pages.add(page);

            page = Page.create(Page.Type.contact);
            pages.add(page);

            page = Page.create(Page.Type.me);
            pages.add(page);

            page = createWorkstationPage();
            if (page != null) {
                pages.add(page);
            }
        }

        Collections.sort(pages);

        return pages;
    }

    /**
     * Removing first keeps at most one page per type, so the new page replaces an existing one of
     * the same type.
     */
    public List<Page> addPage(Page page) {
        removePage(page);

        pages.add(page);

        Collections.sort(pages);

        return pages;
    }

    /**
     * Matches by Type only, so any Page of that type works; when nothing matches the list is
     * returned unchanged.
     */
    public List<Page> removePage(Page page) {
        Page p = null;
        for (Page _page : pages) {
            if (_page.getType().equals(page.getType())) {
                p = _page;
            }
        }
        if (p != null) {
            pages.remove(p);
        }
        return pages;
    }

    /**
     * Without a current enterprise it calls checkHasEnterprise and returns null, so the
     * workstation tab is left out of the defaults.
     */
    private Page createWorkstationPage() {
        if (workbenchData.getCurrentEnterprise() != null) {
            return Page.create(Page.Type.workstation);
        }
        workbenchData.checkHasEnterprise();
        return null;
    }
}
