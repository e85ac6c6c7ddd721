package com.draleto.shihua.mvp.f_common.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.a.a.a_2;
import com.welmerio.data.impl.LoginSession;
import com.welmerio.domain.VideoConference;
import com.welmerio.ljqtree.TreeNode;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.R;
import com.draleto.shihua.di.component.DaggerMainComponent;
import com.draleto.shihua.di.factory.MainModule;
import com.draleto.shihua.mvp.f_common.model.common.VersionChecker;
import com.draleto.shihua.mvp.f_common.model.entity.TabEntity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_conference.ui.VideoConfCallInActivity;
import com.draleto.shihua.mvp.f_login.ui.LoginActivity;
import com.draleto.shihua.mvp.f_main.contract.MainContract;
import com.draleto.shihua.mvp.f_main.domain.entity.Page;
import com.draleto.shihua.mvp.f_main.presenter.MainPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * The tab host shown after login. Tabs come from MainPresenter's PageManager; each tab's fragment
 * is added once to fl_main and tabs switch by show/hide. Also the target of shared content
 * (ACTION_SEND) and of incoming calls started while the app was in the background.
 */
public class MainActivity extends SHBaseActivity<MainPresenter> implements MainContract.View2 {

    /**
     * Set once the main screen has been built; StartActivity then skips the login page.
     */
    public static boolean mainInitialized = false;
    /**
     * True while a MainActivity exists, so SipManager can open the call screen directly.
     */
    public static boolean isStart = false;

    private static final String EXTRA_PAGE = "page";

    private CommonTabLayout tabLayout;
    private RxPermissions rxPermissions;
    private List<TabEntity> tabEntities = new ArrayList<>();
    private int currentIndex = -1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Opens (or brings back) the main screen with the tab of the given page selected.
     */
    public static void startWithPage(Activity activity, Page page) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_PAGE, page);
        activity.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(a_2 appComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isStart = true;
        tabLayout = findViewById(R.id.tl_main);
        setupTabs(mPresenter.getPages());
        mainInitialized = true;
        mPresenter.requestPermissions();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        isStart = false;
        super.onDestroy();
    }

    @Override
    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    /**
     * Replaces whatever the container holds with the fragment.
     */
    public void loadFragment(@IdRes int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Page page = (Page) intent.getSerializableExtra(EXTRA_PAGE);
        if (page != null) {
            selectPage(page.getType());
        }
        // SipManager starts this screen with isComing=1 when a call arrives in the background.
        if (intent.getIntExtra("isComing", 0) == 1) {
            intent.removeExtra("isComing");
            SipManager.getInstance().openCallScreen();
        }
        // Shared text, files or images: choose the chats first, "ui_main_share" sends them.
        if (Intent.ACTION_SEND.equals(intent.getAction())
                || Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            mPresenter.setIntent(new Intent(intent));
            intent.setAction(null);
            MultiRecycleViewActivity.start(this, 1, MultiRecycleViewActivity.From.share);
        }
    }

    /**
     * Builds one tab per page and adds the tab fragments that are not in the container yet.
     * Fragments of pages that were removed are removed from the container too.
     */
    private void setupTabs(List<Page> pages) {
        Page.Type currentType = currentIndex >= 0 && currentIndex < tabEntities.size()
                ? tabEntities.get(currentIndex).getType() : null;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        List<TabEntity> entities = mPresenter.createTabEntities(pages);
        ArrayList<CustomTabEntity> tabData = new ArrayList<>();
        List<TabEntity> kept = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            TabEntity entity = entities.get(i);
            entity.setType(pages.get(i).getType());
            // A fragment already added for this page type is reused.
            String tag = tagOf(entity.getType());
            Fragment existing = fm.findFragmentByTag(tag);
            if (existing instanceof BaseFragment) {
                entity.setFragment((BaseFragment) existing);
            } else {
                ft.add(R.id.fl_main, entity.getFragment(), tag);
            }
            ft.hide(entity.getFragment());
            kept.add(entity);
            tabData.add(entity);
        }
        for (TabEntity old : tabEntities) {
            if (!containsType(kept, old.getType()) && old.getFragment() != null) {
                ft.remove(old.getFragment());
            }
        }
        tabEntities = kept;
        currentIndex = indexOf(currentType);
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (!tabEntities.isEmpty()) {
            ft.show(tabEntities.get(currentIndex).getFragment());
        }
        ft.commitAllowingStateLoss();

        tabLayout.setTabData(tabData);
        tabLayout.setCurrentTab(currentIndex);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                showTab(position);
            }
        });
    }

    private void showTab(int position) {
        if (position == currentIndex || position < 0 || position >= tabEntities.size()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0 && currentIndex < tabEntities.size()) {
            ft.hide(tabEntities.get(currentIndex).getFragment());
        }
        ft.show(tabEntities.get(position).getFragment());
        ft.commitAllowingStateLoss();
        currentIndex = position;
        tabLayout.setCurrentTab(position);
    }

    private void selectPage(Page.Type type) {
        int index = indexOf(type);
        if (index >= 0) {
            showTab(index);
        }
    }

    private int indexOf(Page.Type type) {
        for (int i = 0; i < tabEntities.size(); i++) {
            if (tabEntities.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    private static boolean containsType(List<TabEntity> entities, Page.Type type) {
        for (TabEntity entity : entities) {
            if (entity.getType() == type) {
                return true;
            }
        }
        return false;
    }

    private static String tagOf(Page.Type type) {
        return "main_tab_" + type.name();
    }

    /**
     * msg.what holds the total unread count; 0 hides the badge.
     */
    @Subscriber(tag = "ui_chat_main_unread_record_sum_number")
    private void showUnreadCount(Message msg) {
        int index = indexOf(Page.Type.message);
        if (index < 0) {
            return;
        }
        if (msg.what > 0) {
            tabLayout.showMsg(index, msg.what);
        } else {
            tabLayout.hideMsg(index);
        }
    }

    /**
     * The workstation tab is shown only while the user has an enterprise.
     */
    @Subscriber(tag = "has_enterprise_for_private")
    private void onEnterpriseChecked(Boolean hasEnterprise) {
        List<Page> pages = Boolean.TRUE.equals(hasEnterprise)
                ? mPresenter.addPage(Page.Type.workstation)
                : mPresenter.removePage(Page.Type.workstation);
        setupTabs(pages);
    }

    @Subscriber(tag = "ui_main_share")
    private void shareToChats(Message message) {
        List<TreeNode> nodes = (List<TreeNode>) message.obj;
        if (nodes != null && !nodes.isEmpty()) {
            mPresenter.handleShareIntent(nodes);
        }
    }

    @Subscriber(tag = "tip_new_version")
    private void tipNewVersion(Integer ignored) {
        VersionChecker.getInstance().checkVersion(this, false);
    }

    /**
     * The session ends (failed version check or removal from the enterprise): back to login with
     * the reason shown there.
     */
    @Subscriber(tag = "work_exit_main_ui")
    private void exitMain(String content) {
        LoginSession.getInstance().logout();
        mainInitialized = false;
        LoginActivity.startLoginActivityWithMessage(this, "提示", content);
        finish();
    }

    @Subscriber(tag = "LOGOUT_SUCCESS")
    private void onLogout(Integer ignored) {
        mainInitialized = false;
        LoginActivity.startLoginActivity(this);
        finish();
    }

    /**
     * A live meeting this user was invited to: show the call-in screen.
     */
    @Subscriber(tag = "call_video_activity")
    private void callVideo(VideoConference conference) {
        Intent intent = new Intent(this, VideoConfCallInActivity.class);
        intent.putExtra("photo_url", conference.getIcon());
        intent.putExtra("meet_id", conference.getMeetingId());
        intent.putExtra("name", conference.getNick());
        intent.putExtra("can_send_refuse_msg", true);
        startActivity(intent);
    }
}
