/*
 * Shows the result screen for a payment or withdrawal. Its title, texts and icon come from the
 * Type constant passed in the "type" extra. The action button reopens PayActivity after a failed
 * payment and otherwise just closes the screen, and the back button and the system back key both
 * close it.
 */
package com.draleto.shihua.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.a.a.AppComponent;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;

public class PayResultActivity extends SHBaseActivity {
    @BindView(R.id.iv_pay_bg)
    ImageView ivPayBg;
    @BindView(R.id.tv_pay_result_tip)
    TextView tvPayResultTip;
    @BindView(R.id.tv_pay_action)
    TextView tvPayAction;
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_btn_back)
    TextView tvBack;

    AppComponent appComponent;
    AppCompatActivity hostActivity;

    /**
     * Read from the intent in b. It selects every text and the icon on the screen and what the
     * action button does.
     */
    Type type;

    /**
     * The enum travels as a Serializable extra. Enum serialization carries only the constant's
     * name, so the receiver gets the same constant with its current fields.
     */
    public static void start(Activity activity,Type type,int requestCode) {
        Intent intent=new Intent(activity, PayResultActivity.class);
        intent.putExtra("type",type);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        hostActivity = this;
    }

    /**
     * Fills the views from the Type constant. It expects the "type" extra to be present.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        type= (Type) getIntent().getSerializableExtra("type");
        tvTittle.setText(type.title);
        ivPayBg.setBackground(getResources().getDrawable(type.iconRes));
        tvResult.setText(type.resultText);
        tvPayResultTip.setText(type.tip);
        tvPayAction.setText(type.actionText);

        if(Type.withdrawalSuccess.equals(type)||    Type.withdrawalFail.equals(type)){
            tvResult.setTextColor(Color.parseColor(""));
        }
    }

    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.activity_pay_result;
    }

    /**
     * For payFail it opens PayActivity again with request code 1 so the user can retry. This
     * screen finishes in every case.
     */
    @OnClick(R.id.tv_pay_action)
    public void onViewClicked() {
        if(Type.payFail.equals(type)){
            PayActivity.start(this,1);
        }
        if(Type.withdrawalSuccess.equals(type)){
        }else if(Type.withdrawalFail.equals(type)){
        }
        finish();
    }

    @OnClick(R.id.tv_btn_back)
    public void onViewClickedBack() {
        onBackPressed();
    }

    /**
     * Back simply finishes this screen, with no result set.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Each constant holds the title, result text, tip, action-button text and icon for one result
     * screen.
     */
    public enum Type{
        /**
         * The %s in this tip is a slot for an order number. PayActivity passes a formatted message
         * through withTip instead.
         */
        payFail("","","如已完成支付，请联系客服人员查询\n客服电话：400-000-0000\n订单号：%s","",R.drawable.icon_payment_result_failed),
        withdrawalSuccess("","提现申请已成功提交","最快2小时到账，高峰期预计3-5个工作日到账","返回我的账号",R.drawable.icon_payment_result_success),
        withdrawalFail("","","desc","返回我的账号",R.drawable.icon_payment_result_failed)
        ;

        private String title;
        private String resultText;
        private String tip;
        private String actionText;
        private int iconRes;
        Type(String title, String resultText, String tip, String actionText, int iconRes) {
            this.title = title;
            this.resultText = resultText;
            this.tip = tip;
            this.actionText = actionText;
            this.iconRes = iconRes;
        }

        /**
         * Replaces the tip on the shared constant itself and returns that same constant. The new
         * text stays on it for later uses in the process.
         */
        public Type withTip(String tip){
            this.tip=tip;
            return this;
        }
    }

}
