/*
 * Runs a QR scanner screen: the camera view sends decoded text and brightness changes back to this
 * activity through QRCodeView.Delegate. Decoded text is parsed as JSON into QRCodeInfo and
 * branched on its type: "user" opens add-friend or the existing contact's detail screen, and
 * "group" opens a known group chat or joins the group through GroupService, loads its members,
 * then opens the chat. Any exception in that parsing or branching falls back to handleUnknownCode,
 * which resolves channel URLs to a phone number and passes other text to WebActivity. The camera
 * follows the activity lifecycle: it is started in onStart, spotting begins in onResume, it is
 * stopped in onStop and released in onDestroy.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.RegexUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.component.AppComponent;
import com.welmerio.data.DataManager;
import com.welmerio.data.webservice.CommonResult;
import com.welmerio.data.webservice.GroupService;
import com.welmerio.domain.Box;
import com.welmerio.domain.Group;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.localDomain.LocalVCard;
import com.welmerio.localDomain.TelInfo;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_common.model.entity.QRCodeInfo;
import com.draleto.shihua.mvp.f_common.ui.activity.WebActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class ScanActivity extends SHBaseActivity implements QRCodeView.Delegate {


    AppComponent appComponent;
    Context context;
    /**
     * Flashlight button: it is hidden once the light is turned on and shown again when the camera
     * reports darkness.
     */
    TextView tvLight;
    private QRCodeView qrCodeView;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // Kept so the anonymous subscriber in loadTelInfo can launch AppendFriendActivity.
        context = this;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TextView tvTittle = (TextView) findViewById(R.id.tvTittle);
        tvTittle.setText("扫一扫");
        // The layout view must be a ZXingView, or this cast throws ClassCastException.
        qrCodeView = (ZXingView) findViewById(R.id.zxingview);
        // Without this delegate, scan results and brightness changes would never reach this
        // activity.
        qrCodeView.setDelegate(this);
        tvLight = (TextView) findViewById(R.id.tv_light);
        tvLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qrCodeView.openFlashlight();
                tvLight.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // startCamera here is paired with stopCamera in onStop, so the camera is held only while
        // the activity is visible.
        qrCodeView.startCamera();
        qrCodeView.showScanRect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Decoding starts in onResume, so spotting begins again every time the screen returns to
        // the foreground.
        qrCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop.
        qrCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        qrCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        try {
            // Text that is not JSON throws here, so a plain web address goes straight to
            // handleUnknownCode through the catch below.
            QRCodeInfo qrCodeInfo = JSON.parseObject(result, QRCodeInfo.class);
            String type = qrCodeInfo.getTp();
            // A missing type makes this switch throw NullPointerException, which is also caught
            // and falls back. Types other than "user" and "group" do nothing, and the scanner
            // stays open.
            switch (type) {
                case "user":
                    // A code whose id is not in the contact tree leads to an add-friend request,
                    // built from the code's fields with empty strings for the last two vCard
                    // values.
                    if (!DataManager.getInstance().getContactTree().contains(qrCodeInfo.getT())) {
                        LocalVCard vCard = new LocalVCard(qrCodeInfo.getT(), qrCodeInfo.getI(), qrCodeInfo.getN(), "", "");
                        AppendFriendActivity.launch(this, new TelInfo.TelInfoBuilder().withActionType(TelInfo.ActionType.subscribe).withLocalVCard(vCard).build());
                    } else {
                        TerminalNode user = DataManager.getInstance().getContactTree().findNode(qrCodeInfo.getT());
                        // The intent carries no extras, so the found node is handed over only
                        // through DataManager's root node.
                        DataManager.getInstance().setRootNode(user);
                        startActivity(new Intent(this, UserDetailActivity.class));
                    }
                    // Both user branches close the scanner.
                    finish();
                    break;
                case "group":
                    Group group = DataManager.getInstance().getGroupManager().findGroup(qrCodeInfo.getT());
                    if (group != null) {// 群组存在直接进聊天室
                        ChatActivity.start(this, group.getNumber(), group.getBoxId(), group.getName(), true);
                        finish();
                        return;
                    }
                    // Checks whether the company box that owns the code is known locally.
                    int boxId = qrCodeInfo.fetchBoxId();
                    Box box = DataManager.getInstance().getBoxManager().findBox(boxId);         //判断二维码所属的企业是否存在
                    // Box id 1 is accepted even when no local box exists; any other id needs a box
                    // in BoxManager. For example, box id 7 with no local box shows the permission
                    // message and leaves the scanner open.
                    if (boxId != 1 && box == null) {
                        showMessage("抱歉，您无权限加入该企业群聊");
                    } else {
                        // The current time in milliseconds, as a string, is sent with the join
                        // request.
                        String currentTime = String.valueOf(System.currentTimeMillis());
                        GroupService.addGroup(qrCodeInfo.getT(), currentTime, new ErrorHandleSubscriber<CommonResult>(GroupService.errorHandler) {
                            @Override
                            public void onNext(CommonResult commonResult) {
                                handleJoinResult(commonResult);
                            }

                            public void handleJoinResult(CommonResult result) {
                                // A negative code is ignored without a message, so the scanner
                                // stays open. Otherwise the result is cast to the joined Group.
                                if (result.getCode() >= 0) {
                                    Group group = (Group) result.getResult();
                                    openGroupChat(group); //打开群组聊天,更新群聊数据
                                }

                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Reached on any exception from the JSON branch, including a malformed payload or a
            // null type.
            handleUnknownCode(result);
        }
    }


    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Only the dark case is handled: the flashlight is closed and the button is shown again. A
        // bright report leaves everything as it is.
        if (isDark) {
            qrCodeView.closeFlashlight();
            tvLight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the group's members, attaches them, saves the group, and only then opens the chat and
     * closes the scanner. A negative code returns early and leaves the scanner open.
     */
    public void openGroupChat(Group group) {
        GroupService.loadGroupMembers(group.getNumber(), new ErrorHandleSubscriber<CommonResult>(GroupService.errorHandler) {
            @Override
            public void onNext(CommonResult commonResult) {
                handleJoinResult(commonResult);
            }

            public void handleJoinResult(CommonResult result) {
                if (result.getCode() < 0) {
                    return;
                }
                List members = (List) result.getResult();
                group.setGroupMemberList(members);
                // Saved before the chat starts, so the group manager holds the member list first.
                DataManager.getInstance().getGroupManager().saveGroup(group);
                ChatActivity.start(ScanActivity.this, group.getNumber(), group.getBoxId(), group.getName(), true);
                finish();
            }
        });
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

        // A camera failure is only logged; nothing is shown to the user.
        common.analytics.Analytics.d("打开相机出错");
    }

    private void handleUnknownCode(String result) {
        // All three tests must pass: a URL, containing "?channel=", whose last character matches
        // the regex (a digit, "+" or "-"). The URL test runs first, so an empty string never
        // reaches substring.
        if (RegexUtils.isURL(result) && result.contains("?channel=") && RegexUtils.isMatch("^[-\\+]?[\\d]*$", result.substring(result.length() - 1))) {
            String telNumber = result.substring(result.lastIndexOf("?channel=") + "?channel=".length());
            TerminalNode terminal = DataManager.getInstance().getContactTree().findNode(telNumber);

            // A known contact opens its detail screen. Otherwise the number is looked up on the
            // server. Neither path closes the scanner.
            if (terminal != null) {
                DataManager.getInstance().setRootNode(terminal);
                startActivity(new Intent(this, UserDetailActivity.class));
            } else {
                loadTelInfo(telNumber);
            }
        } else {
            // Any text that fails the channel test, URL or not, is passed to WebActivity as is.
            WebActivity.start(this, result);
        }
    }

    private void loadTelInfo(String telNumber) {

        // Bound to the activity lifecycle, so the subscription is disposed when the activity ends.
        RemoteApi.getInstance().loadTelInfo(telNumber).compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<TelInfo>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(TelInfo telInfo) {
                        handleTelInfo(telInfo);
                    }

                    public void handleTelInfo(TelInfo telInfo) {
                        // The action type is forced to subscribe, whatever the server returned.
                        telInfo.setActionType(TelInfo.ActionType.subscribe);
                        AppendFriendActivity.launch(context, telInfo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError passes the failure to the app's rxErrorHandler first; then
                        // a generic message is shown.
                        super.onError(t);
                        showMessage("error");
                    }
                });
    }

}
