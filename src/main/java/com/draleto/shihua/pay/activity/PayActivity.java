/*
 * Drives the purchase screen for roaming sets. A pull-to-refresh loads the sets from
 * PayRepository, and renderItems lays out the terminal, the set picker and an Alipay row and a
 * WeChat row; refreshPriceInfo then shows the price of the chosen set. The shared UserSet holds
 * the chosen set and the pay type (0 for Alipay, 1 for WeChat), and it is handed to RoamingInfo so
 * the picker writes into the same object. Pressing pay creates an order, keeps it in
 * pendingResult, launches the matching SDK payment and starts polling. checkOrderStatus reads the
 * server's status and then opens the order records or the failure screen and closes this screen.
 */
package com.draleto.shihua.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.H5PayActivity;
import com.alipay.sdk.app.PayTask;
import com.jess.arms.a.a.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.CommonDataImpl;
import com.welmerio.domain.Terminal;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.activity.WebActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.ImageAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.ItemAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.TextAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.BasicItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.DefaultBasicItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.ItemData;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.ItemDataBuilder;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.SpaceItemDecoration;
import com.draleto.shihua.pay.adapter.ItemClickAdapter;
import com.draleto.shihua.pay.adapter.RoamingInfo;
import com.draleto.shihua.pay.adapter.RoamingInfoAdapter;
import com.draleto.shihua.pay.adapter.TerminalAdapter;
import com.draleto.shihua.pay.api.PayRepository;
import com.draleto.shihua.pay.api.entity.AliSDKPayResult;
import com.draleto.shihua.pay.api.entity.IwinwayResult;
import com.draleto.shihua.pay.api.entity.RoamingSet;
import com.draleto.shihua.pay.api.entity.UserSet;
import com.draleto.shihua.pay.api.entity.WxPayBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;
import timber.log.Timber;

/**
 * 支付界面
 */
public class PayActivity extends SHBaseActivity {

    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.tv_pay_desc)
    TextView tvPayDesc;
    @BindView(R.id.tv_service_agreement)
    TextView tvServiceAgrement;

    /**
     * Holds the current selection: pay type, chosen roaming set and price. It is created empty in
     * b and shared with RoamingInfo, so the picker and this activity read and write the same
     * object.
     */
    private UserSet userSet;
    /**
     * The order returned by createOrder. It stays set while payment is in progress so onNewIntent
     * can re-check it, and payByWechat clears it when the payment data is unusable.
     */
    private IwinwayResult pendingResult;
    AppComponent appComponent;
    AppCompatActivity hostActivity;
    MultiTypeAdapter adapter;
    /**
     * The last picker item built by renderItems. It is kept so a pay-type change can re-render
     * with the same roaming sets.
     */
    RoamingInfo roamingSetItem;

    /**
     * Opens this screen for a result, so the caller receives the outcome through onActivityResult
     * with the given request code.
     */
    public static void start(Activity activity,int requestCode) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class),requestCode);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        this.appComponent = appComponent;
        hostActivity = this;
    }

    /**
     * Builds the screen once. It creates an empty UserSet, registers one binder per item class on
     * the MultiTypeAdapter and starts the first refresh, which loads the roaming sets.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        //设置标题
        tvTittle.setText("");

        //添加缺省数据
        userSet = new UserSet();

        // Handles taps on the two payment rows and switches payType between 0 and 1.
        ItemClickAdapter.OnItemClickListener listener = new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BasicItemBinder.BasicViewHolder holder, ItemData item) {
                // renderItems stores true as the data of the Alipay row and false on the WeChat
                // row.
                boolean isAli= (boolean)item.getData();//如果是支付宝
                boolean aliSelected = userSet.getPayType()==0;
                //如果当前支付宝选中，且点击了支付宝，直接返回
                if(isAli^aliSelected){
                    if(aliSelected){
                        userSet.setPayType(1);//微信支付
                    }else {
                        userSet.setPayType(0);//支付宝支付
                    }
                    // Re-rendering rebuilds both rows so the radio icons follow the new payType.
                    // It is skipped until a set list has been shown once.
                    if(roamingSetItem!=null) {
                        renderItems(roamingSetItem.getRoamingSets());
                    }
                }
            }
        };
        //初始化Recycle
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this,adapter));
        // Each item class in the Items list is drawn by the binder registered for it. renderItems
        // must only add these four classes.
        adapter.register(Terminal.class, new TerminalAdapter());
        // The picker calls refreshPriceInfo when the user picks a set, so the totals follow the
        // selection.
        adapter.register(RoamingInfo.class, new RoamingInfoAdapter(this::refreshPriceInfo));
        adapter.register(ItemData.class,new ItemClickAdapter().setListener(listener));
        adapter.register(ItemDataBuilder.class, new DefaultBasicItemBinder());

        //设置支付价格信息
        tvPayTotal.setText("");
        tvPayDesc.setText("");

        //初始化Refresh
        smartRefreshLayout.autoRefresh();
        // The refresh listener is the only path that calls loadRoamingSets, both on pull and for
        // the automatic refresh.
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);

        tvServiceAgrement.setOnClickListener(this::onServiceAgreementClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // 从服务器刷新数据
        loadRoamingSets();
    }

    /**
     * Opens the agreement page with the URL from the shared system config, using request code 1.
     */
    private void onServiceAgreementClick(View v) {
        String serviceAgreementUrl= DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.serviceAgreement);
        WebActivity.startForResult(this,serviceAgreementUrl,1);
    }


    /**
     * Returns the layout resource of this screen.
     */
    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    /**
     * Fetches the roaming sets and renders them. doOnTerminate stops the refresh spinner on both
     * success and error, and errors go to the app's rxErrorHandler through super.onError.
     */
    private void loadRoamingSets() {
        PayRepository.getInstance().getRoamingSets().doOnTerminate(this::finishRefresh)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(Object obj) {
                        handleRoamingSets((BaseJson<List<RoamingSet>>) obj);
                    }

                    public void handleRoamingSets(BaseJson<List<RoamingSet>> baseJson) {
                        // A response that is not successful is dropped, so the list keeps whatever
                        // was rendered before.
                        if(baseJson.isSuccess()) {
                            Timber.d(JSON.toJSONString(baseJson.getResult()),new Object[]{});
                            renderItems(baseJson.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Ends the refresh animation after a 1000 ms delay. The throws clause lets it serve as the Rx
     * Action for doOnTerminate.
     */
    private void finishRefresh() throws Exception {
        smartRefreshLayout.finishRefresh(1000);
    }

    /**
     * Rebuilds every row from scratch and replaces the adapter's items. The order is terminal,
     * then the set picker, then the Alipay row and the WeChat row.
     */
    private void renderItems(List<RoamingSet> roamingSets){
        Items items=new Items();

        ItemAttr.ItemAttrBuilder itemAttrBuilder = ItemAttr.builder();
        itemAttrBuilder.setHeight(ItemAttr.RowHeight.h8.getValue());
        itemAttrBuilder.setBackgroundColor(R.color.color_main_bg);
        ItemDataBuilder itemBuilderLine=new ItemDataBuilder();
        itemBuilderLine.setItemAttr(itemAttrBuilder.build());
        items.add(DataManager.getInstance().getCommonData().getTerminal());
        // With an empty list no picker row is added, and roamingSetItem keeps its previous value.
        if(!roamingSets.isEmpty()) {
            roamingSetItem = new RoamingInfo(userSet, roamingSets);
            items.add(roamingSetItem);
        }
        //支付方式
        ImageAttr.ImageAttrBuilder imageAttrBuilder = ImageAttr.builder();
        TextAttr.TextAttrBuilder textAttrBuilder=TextAttr.builder();
        ItemData itemDataAli=new ItemData();
        ItemData itemDataWechat=new ItemData();

        //设置为支付宝
        imageAttrBuilder.setHeight(30).setPlaceholder(R.drawable.iw_icon_pay_ali);
        itemDataAli.setTitleAttr(textAttrBuilder.setText("").build())
                .setAvatarAttr(imageAttrBuilder.build());

        //设置当前选中支付方式
        imageAttrBuilder.setHeight(30).setErrorImage((userSet.getPayType()==0)?R.drawable.radio_selected:R.drawable.radio_normal);
        itemDataAli.setAccessoryAttr(imageAttrBuilder.build());
        itemDataAli.setData(true);//设置数据

        //设置为微信
        imageAttrBuilder.setHeight(30).setPlaceholder(R.drawable.iw_icon_pay_wechat);
        itemDataWechat.setTitleAttr(textAttrBuilder.setText("").build())
                .setAvatarAttr(imageAttrBuilder.build());

        imageAttrBuilder.setHeight(30).setErrorImage((userSet.getPayType()==1)?R.drawable.radio_selected:R.drawable.radio_normal);
        itemDataWechat.setAccessoryAttr(imageAttrBuilder.build());
        itemDataWechat.setData(false);

        items.add(itemDataAli);
        items.add(itemDataWechat);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // The totals are refreshed after the rows are set, so the price matches the RoamingInfo
        // just created.
        refreshPriceInfo();
    }

    /**
     * Shows the pay price and a discount line for the chosen set. If no set is chosen, the line's
     * visibility is left as it was.
     */
    private void refreshPriceInfo() {
        tvPayTotal.setText(""+userSet.getPayPrice());
        RoamingSet  rs=userSet.getRoamingSet();
        if(rs!=null){
            // d is the set fee minus the discount, or zero when there is no discount. For example,
            // a fee of 100 with a discount of 20 gives 80, which is shown in tvPayDesc.
            BigDecimal d=rs.getDiscountFee()==null?BigDecimal.ZERO:rs.getSetFee().subtract(rs.getDiscountFee());
            // When the discount is null, d is already zero, so the || stops before
            // getDiscountFee() is dereferenced.
            if(d.compareTo(BigDecimal.ZERO)==0||rs.getDiscountFee().compareTo(BigDecimal.ZERO)==0){
                tvPayDesc.setVisibility(View.GONE);
            }else {
                tvPayDesc.setVisibility(View.VISIBLE);
                tvPayDesc.setText(""+d);
            }
        }
    }


    /**
     * If an order is waiting when a new intent arrives, its status is checked with dialogs
     * enabled, so a failure leads to the result screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //如果有等待中的支付
        if (pendingResult != null) {
            checkOrderStatus(pendingResult, true);
        }
    }
    @OnClick(R.id.tv_pay_btn)
    public void onViewClicked() {
        // 创建订单
        createOrder();
    }


    /**
     * Creates a server order for the chosen set and pay type, then starts payment. It does nothing
     * when no set is chosen.
     */
    private void createOrder() {
        // payType is read before the request so the value used later matches what the user chose
        // at the moment of pressing pay.
        int payType=userSet.getPayType();
        RoamingSet roamingSet=userSet.getRoamingSet();
        if(roamingSet==null)
            return;
        PayRepository.getInstance().createOrder(roamingSet.getUid(), roamingSet.getBeginDate(), userSet.getPayTypeName())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()){
                    @Override
                    public void onNext(Object obj) {
                        handleOrderResult((BaseJson<IwinwayResult>) obj);
                    }

                    public void handleOrderResult(BaseJson<IwinwayResult> baseJson) {
                        if(baseJson.isSuccess()) {
                            pendingResult=baseJson.getResult();
                            if (pendingResult.getUserSet() != null) {
                                //设置支付类型
                                pendingResult.getUserSet().setPayType(payType);
                                startPolling(pendingResult);
                            }else{
                                showMessage("");
                            }
                            Timber.d(JSON.toJSONString(pendingResult), new Object[]{});
                        }else {
                            showMessage("");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Launches the payment for the order's pay type, then polls the server until the activity is
     * destroyed.
     */
    private void startPolling(IwinwayResult result) {
        if( result.getUserSet().getPayType()==0){
            payByAlipay(result);
        }else{
            payByWechat(result);
        }

        // 30秒后开始，每10秒查询一次支付状态
        Observable.interval(30, 10, TimeUnit.SECONDS)
                .compose(RxLifecycleUtils.bindUntilEvent(this, ActivityEvent.DESTROY))
                .subscribe((Object o) -> PayActivity.this    .queryPayStatus(result,o));
    }

    private void queryPayStatus(IwinwayResult result, Object o) throws Exception {
        Timber.tag("").w("queryPayStatus---"+o);
        checkOrderStatus(result,false);
    }

    /**
     * Runs the Alipay payment off the main thread, then checks the server.
     */
    private void payByAlipay(final IwinwayResult order) {
        // 创建订单成功后，进入支付宝支付流程
        //调用SDK拉起支付，应用或第三方商户调用SDK，拉起支付宝。
        Observable.create(new ObservableOnSubscribe<AliSDKPayResult>() {
            @Override
            public void subscribe(ObservableEmitter<AliSDKPayResult> emitter) throws Exception {
                // Without an order string nothing is emitted, so no result is handled and the
                // server check is left to polling.
                if(TextUtils.isEmpty( order.getOrderString())){
                    showMessage("");
                    return;
                }
                PayTask alipay = new PayTask(PayActivity.this);
                // payV2 blocks until the Alipay flow returns, which is why the work runs on
                // Schedulers.io. The result map is wrapped in AliSDKPayResult.
                Map<String,String> result = alipay.payV2( order.getOrderString() , true);
                AliSDKPayResult aliSDKPayResult = new AliSDKPayResult(result);
                emitter.onNext(aliSDKPayResult);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handlePayResult((AliSDKPayResult)o);
                    }
                    public void handlePayResult(AliSDKPayResult aliSDKPayResult) throws Exception {
                        Timber.d("", new Object[]{});
                        String resultInfo = aliSDKPayResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = aliSDKPayResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            Timber.d("", new Object[]{});
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            Timber.w( "", resultStatus, resultInfo);
                        }
                        // The server status decides the outcome in all cases, with dialogs enabled
                        // so a failure shows the result screen.
                        checkOrderStatus(order,true);
                }
        });
    }


    /**
     * Starts a WeChat payment from the order string, which holds the request fields as JSON.
     */
    private void payByWechat(final IwinwayResult order) {
        // 创建订单成功后，进入微信支付流程
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // Backslashes are removed before parsing. An empty order string yields no bean.
        WxPayBean bean = TextUtils.isEmpty(order.getOrderString()) ? null : JSON.parseObject(order.getOrderString().replace("\\", ""), WxPayBean.class);
        // Clearing pendingResult stops onNewIntent from checking an order whose payment never
        // started.
        if (bean == null || !bean.isSuccess()) {
            showMessage("");
            pendingResult = null;
            return;
        }
        // The app id from the bean is registered before the payment request is sent.
        api.registerApp(bean.getAppid());
        api.sendReq(bean.getWXPayReq());
    }


    /**
     * Asks the server for the order's status and acts on it. When isDisplayDialog is false, only a
     * paid status (1) does anything; otherwise unpaid orders and request failures are reported to
     * the user.
     */
    private void checkOrderStatus(final IwinwayResult order, final boolean isDisplayDialog){
         String orderNumber=order.getUserSet().getOrderNumber();
         String payType=order.getUserSet().getPayTypeName();
         String systemPhone="客服电话：400-000-0000\n";
         // The order number fills the %s, giving the tip shown on the failure screen or in the
         // dialog.
         String message=String.format("如已完成支付，请联系客服人员查询,"+systemPhone+"订单号：%s",orderNumber);
        PayRepository.getInstance().queryPayStatus(orderNumber,payType)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()){
                    @Override
                    public void onNext(Object obj) {
                        handleOrderStatus((BaseJson<IwinwayResult>) obj);
                    }

                    public void handleOrderStatus(BaseJson<IwinwayResult> baseJson) {
                        if(baseJson.isSuccess()) {
                            IwinwayResult result=baseJson.getResult();
                            order.setStatus(result.getStatus());
                            // Status 1 means paid. The order records are opened, a tagged EventBus
                            // event is posted, and this screen and any Alipay web pages are
                            // closed.
                            if(order.getStatus()==1){
                                //刷新订单列表,并显示;提示支付成功
                                OrderRecordActivity.launch(hostActivity,1);
                                EventBus.getDefault().post("buy success","ui_guide_order_activity_close");
                                PayActivity.this.finish();
                                finishH5PayActivities();
                            }else if(isDisplayDialog) {
                                //记录订单记录，提示支付失败
                                PayResultActivity.start(hostActivity,PayResultActivity.Type.payFail.withTip(message),100);
                                PayActivity.this.finish();
                                finishH5PayActivities();
                            }
                        }else if(isDisplayDialog) {
                            //提示支付状态确认错误
                            new MaterialDialog.Builder(hostActivity)
                                    .title("")
                                    .content(message)
                                    .cancelable(false)
                                    .positiveText("")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // The dialog cannot be cancelled, so this button is
                                            // the only way out. It leads to the order records and
                                            // closes the payment screens.
                                            OrderRecordActivity.launch(hostActivity,1);
                                            PayActivity.this.finish();
                                            finishH5PayActivities();
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    /**
     * Closes every open H5PayActivity from the Alipay SDK that the app manager tracks, so no
     * payment page stays behind this screen.
     */
    private void finishH5PayActivities() {
        List<Activity> activities = appComponent.appManager().getActivityList();
        for (Activity activity : activities) {
            if (activity instanceof H5PayActivity) {
                activity.finish();
                Timber.tag("").d("");
            }
        }
    }


}
