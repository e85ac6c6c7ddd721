/*
 * Renders a string as a QR code bitmap off the main thread and shows it in an ImageView.
 */
package com.draleto.shihua.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class QrCodeUtils {

    /**
     * 显示二维码
     *
     * @param data 二维码包含的数据
     * @param iv_qr 显示二维码的ImageView
     */
    public static void showQrCode(String data, final ImageView iv_qr){
        // Null data or a null view returns without doing anything, but an empty string still goes
        // to the encoder.
        if(data==null||iv_qr==null)return;
        Flowable.just(data)
                //转成二维码值对应的Bitmap
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply( @NonNull String s) throws Exception {
                        //创建Bitmap, 前景色为#444444
                        Bitmap b = QRCodeEncoder.syncEncodeQRCode(s, BGAQRCodeUtil.dp2px(Utils.getApp(), 150.0F), Color.parseColor("#444444"));
                        return b;
                    }
                })
                //线程调度
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onBackpressureBuffer()
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept( @NonNull Bitmap bitmap) throws Exception {
                        //显示Bitmap
                        iv_qr.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Data the encoder can't take leaves the view as it was.
                    }
                });
    }
}
