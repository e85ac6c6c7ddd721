package com.draleto.daemon;

import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.draleto.daemon.workmanager.MyWorker;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_common.model.common.NotificationHelper;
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

        fixture.login("13800000001", "secret1");
        assertTrue(keepAliveScheduled(scheduler));

        RemoteApi.getInstance().logout().subscribe();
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
