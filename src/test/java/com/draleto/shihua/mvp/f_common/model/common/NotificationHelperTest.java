package com.draleto.shihua.mvp.f_common.model.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.draleto.shihua.testing.AppFixture;
import com.welmerio.data.DataManager;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private AppFixture fixture;
    private XMPPTCPConnection bob;

    @Before
    public void setUp() throws Exception {
        fixture = AppFixture.start();
    }

    @After
    public void tearDown() {
        if (bob != null) {
            bob.disconnect();
        }
        fixture.stop();
    }


    @Test
    public void messageWhileChatIsClosedPostsNotificationOnMessageChannel() throws Exception {
        XMPPTCPConnection alice = fixture.xmpp("10001", "secret1");
        bob = fixture.xmpp("10002", "secret2");
        fixture.befriend(alice, bob);
        alice.disconnect();
        fixture.login("13800000001", "secret1");
        AppFixture.waitUntil(() -> DataManager.getInstance().getImContactData().getNodeByKey("10002") != null, 10000);

        String domain = fixture.backend.state().settings.xmppDomain;
        Message message = new Message(JidCreate.from("10001@" + domain), Message.Type.chat);
        message.setBody("{\"type\":\"text\",\"messageID\":\"m1\",\"data\":{\"from\":\"10002\",\"text\":\"你好\"}}");
        bob.sendStanza(message);

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        AppFixture.waitUntil(() -> shadowOf(manager).getNotification(101) != null, 10000);
        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals("imAppChannel", notification.getChannelId());
        assertEquals("你好", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Bob", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }
}
