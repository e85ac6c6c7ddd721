package com.draleto.daemon;

import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.draleto.daemon.workmanager.MyWorker;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_me.ui.SettingActivity;
import com.draleto.shihua.testing.AppFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaemonManagerTest {
    private AppFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = AppFixture.start();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void keepAliveJobRunsFromLoginUntilLogout() {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        assertTrue(!keepAliveScheduled(scheduler));

        MainActivity main = fixture.login("13800000001", "secret1");
        assertTrue(keepAliveScheduled(scheduler));

        AppFixture.tapText(main.findViewById(R.id.tl_main), "我");
        AppFixture.waitUntil(() -> AppFixture.findText(main.getWindow().getDecorView(), "设置") != null, 5000);
        AppFixture.tapText(main.getWindow().getDecorView(), "设置");
        AppFixture.follow(main, SettingActivity.class).findViewById(R.id.tv_logout).performClick();
        AppFixture.waitUntil(() -> !keepAliveScheduled(scheduler), 10000);
    }

    private static boolean keepAliveScheduled(JobScheduler scheduler) {
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(MyWorker.class.getName()) && job.isPeriodic()) {
                return true;
            }
        }
        return false;
    }
}
