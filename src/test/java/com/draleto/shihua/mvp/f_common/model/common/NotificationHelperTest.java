package com.draleto.shihua.mvp.f_common.model.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.draleto.shihua.testing.AppFixture;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import backend.Backend;
import backend.State;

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
        fixture.login("13800000001", "secret1");

        State.Settings settings = fixture.backend.state().settings;
        bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(settings.xmppDomain)
                .setHostAddress(InetAddress.getByName(settings.host))
                .setPort(settings.xmppPort)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword("10002", Backend.md5("secret2"))
                .setResource("test")
                .build());
        bob.connect().login();
        Message message = new Message(JidCreate.from("10001@" + settings.xmppDomain), Message.Type.chat);
        message.setBody("{\"type\":\"text\",\"messageID\":\"m1\",\"data\":{\"from\":\"10002\",\"text\":\"你好\"}}");
        bob.sendStanza(message);

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        AppFixture.waitUntil(() -> shadowOf(manager).getNotification(101) != null, 10000);
        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals("imAppChannel", notification.getChannelId());
        assertEquals("你好", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
