/*
 * Shows a swipeable set of images passed in the launching intent, one ImageViewFragment per entry,
 * and can also run a change-avatar flow. In avatar mode the toolbar action runs these steps in
 * order: request permissions, pick one photo (request code 1), crop it with UCrop, swap the shown
 * image for the cropped one, compress it with Luban, then upload it as multipart. The activity and
 * its pager adapter share one imageUrls list, so changing that list and notifying the adapter
 * changes what is shown. The progress dialog made when compression starts is dismissed on every
 * failure path and after the upload result.
 */
package com.draleto.shihua.mvp.f_common.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.jaeger.library.StatusBarUtil;
import com.jess.arms.a.a.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.PermissionUtil;
import com.welmerio.data.DataManager;
import com.welmerio.im.xmpp.SHVCard;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.base.MySupportActivity;
import com.draleto.shihua.mvp.f_common.ui.fragment.ImageViewFragment;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.utils.AppFileUtils;
import com.draleto.shihua.utils.AppUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import droidninja.filepicker.FilePickerBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageActivity extends MySupportActivity {

	/**
	 * Same list instance the adapter holds, so clearing or adding here changes the pages once
	 * notifyDataSetChanged is called.
	 */
	private List<String> imageUrls;
	ImagePagerAdapter pagerAdapter;
	/**
	 * Read from the "FromType" extra; both starters set it, and initViews and clickRight read it
	 * directly, so the activity must be launched through one of them.
	 */
	FromType fromType;
	/**
	 * Null until compression starts, which is why dismissDialog checks it first.
	 */
	private MaterialDialog uploadDialog;
	private Unbinder unbinder;
	@BindView(R.id.toolbar_dividing_line)
	View mToolbarDividingLine;
	@BindView(R.id.viewpager_image)
	ViewPager viewPager;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tvTittle)
	TextView tvTitle;
	@BindView(R.id.tv_save)
	TextView tvTitleRight;

	/**
	 * An empty title (normal) hides the toolbar and divider; chang_avatar shows the title and uses
	 * actionText as the right-hand action label.
	 */
	public enum FromType {
		normal("", ""),
		chang_avatar("更改头像", "更换");

		String title;
		String actionText;

		FromType(String title, String actionText) {
			this.title = title;
			this.actionText = actionText;
		}
	}

	/**
	 * Opens on page file_index in normal mode, which also makes the window full screen.
	 */
	public static void startWithIndex(Context context, ArrayList<String> imageUrls, int file_index) {
		Intent intent = new Intent(context, ImageActivity.class);
		intent.putStringArrayListExtra("file_url", imageUrls);
		intent.putExtra("file_index", file_index);
		intent.putExtra("FromType", FromType.normal);
		context.startActivity(intent);
	}

	/**
	 * No index is passed, so the pager starts at page 0.
	 */
	public static void startWithType(Context context, ArrayList<String> imageUrls, FromType type) {
		Intent intent = new Intent(context, ImageActivity.class);
		intent.putStringArrayListExtra("file_url", imageUrls);
		intent.putExtra("FromType", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fromType = (FromType) getIntent().getSerializableExtra("FromType");
		if (FromType.normal.equals(fromType)) {
			setFullScreen();// 要放在 setContentView 之前执行
		}

		setContentView(R.layout.activity_image);

		// Binding must follow setContentView so the bound views exist; initViews right after
		// relies on these fields.
		unbinder = ButterKnife.bind(this);

		initViews(savedInstanceState);
		initStatusBar();
	}

	private void setFullScreen() {
		Window window = getWindow();
		// The title feature has to be requested before content is set, which is why onCreate calls
		// this before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	protected void initStatusBar() {
		StatusBarUtil.setLightMode(this);
		StatusBarUtil.setColor(this, this.getResources().getColor(R.color.white));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bound view fields and the tv_save click listener.
		unbinder.unbind();
	}

	private void initViews(Bundle savedInstanceState) {
		// title
		String title = fromType.title;
		String actionText = fromType.actionText;
		if (TextUtils.isEmpty(title)) {
			toolbar.setVisibility(View.GONE);
			mToolbarDividingLine.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
			tvTitleRight.setText(actionText);
			tvTitleRight.setVisibility(View.VISIBLE);
			toolbar.setVisibility(View.VISIBLE);
		}

		imageUrls = getIntent().getStringArrayListExtra("file_url");
		// Defaults to 0 when started through startWithType.
		int currentPosition = getIntent().getIntExtra("file_index", 0);

		pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setCurrentItem(currentPosition);
	}

	@OnClick(R.id.tv_save)
	public void clickRight() {
		// 这里只有一种情况 更改头像
		if (fromType.equals(FromType.chang_avatar)) {
			startAvatarPicker();
		}
	}

	/**
	 * Storage and camera access are both requested; the photo picker opens only once they are
	 * granted.
	 */
	private void startAvatarPicker() {
		// 1 检查读写 相机 权限
		PermissionUtil.RequestPermission permissionCallback = new PermissionUtil.RequestPermission() {

			// Request code 1 here is what onActivityResult matches to find the picker result.
			@Override
			public void onRequestPermissionSuccess() {
				// 2 允许读写, 选择头像图
				FilePickerBuilder.getInstance()
						.setSelectedFiles(new ArrayList<String>())
						.setMaxCount(1) // max number of photos
						.enableCameraSupport(true) // enable camera option
						.setActivityTheme(R.style.LibAppTheme)
						.pickPhoto(ImageActivity.this, 1);
			}

			@Override
			public void onRequestPermissionFailure(List<String> deniedPermissions) {
				ToastUtils.showLong("请在 设置-应用管理 中开启此应用的储存授权。");

			}

			// A permanent denial does nothing: no toast and no picker.
			@Override
			public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

			}
		};
		PermissionUtil.requestPermission(permissionCallback,
				new RxPermissions(ImageActivity.this),
				ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 获取图片选择返回结果
		if (requestCode == 1) {
			// Proceeds only for an OK result that carries data; a cancelled pick ends the flow
			// quietly.
			if (data != null && resultCode == RESULT_OK) {
				if (data != null) {
					ArrayList<String> photoPaths = new ArrayList<>();
					// The picker max count of 1 means at most one crop is normally started.
					photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));

					// 3 截图
					for (String path : photoPaths) {
						// crop
						AppUtils.cropImage(this, path, 69, 1.0F, 1.0F);
					}
				}
			}
		}

		// 获取图片裁剪返回结果
		if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
			// The crop result is checked separately from the picker result, so each return of an
			// activity result is handled by the branch its request code matches.
			final Uri resultUri = UCrop.getOutput(data);
			// 显示出来
			// 4 上传图
			// 5 数据库修改头像
			imageUrls.clear(); // clear old list
			// The cropped image replaces the whole list; since getItemPosition returns
			// POSITION_NONE, existing pages are rebuilt and the new image shows at once.
			imageUrls.add(resultUri.getPath());// add new image url
			pagerAdapter.notifyDataSetChanged();

			// 压缩图片
			compressAndUpload(resultUri.getPath());
		} else if (resultCode == UCrop.RESULT_ERROR) {
			// The error is fetched from the intent but not used; the user only sees a failure
			// message.
			UCrop.getError(data);
			showToast("裁剪失败");
		}
	}

	// 压缩图片
	private void compressAndUpload(String originalPath) {
		// ignoreBy sets a size threshold in kilobytes below which Luban skips compression; the
		// output goes into the app image directory.
		Luban.with(Utils.getApp())
				.load(originalPath)
				.setTargetDir(AppFileUtils.getImageDir())
				.ignoreBy(1024)
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {// 开始压缩前调用
						String content = "正在上传图片...";
						// Not cancelable, so the user cannot close it while compression and upload
						// are running.
						uploadDialog = new MaterialDialog.Builder(ImageActivity.this)
								.content(content)
								.widgetColorRes(R.color.color_main_theme)
								.progress(true, 0)
								.cancelable(false)
								.build();
						uploadDialog.show();
					}

					@Override
					public void onSuccess(File file) {// 压缩成功后调用，返回压缩后的图片文件
						// If the upload call throws, the dialog is dismissed but the activity
						// stays open.
						try {
							uploadAvatar(file.getPath());
						} catch (IOException e) {
							e.printStackTrace();
							dismissDialog();
						}
					}

					@Override
					public void onError(Throwable e) {// 当压缩过程出现问题时调用
						// A compression failure shows an upload-failed message, because from the
						// user's side the upload did not happen.
						showToast("上传失败");
						dismissDialog();
					}
				}).launch();
	}

	/**
	 * 保存头像
	 */
	private void uploadAvatar(String filePath) throws IOException {
		// Sends the file as a multipart part named "file" under its own file name.
		File file = new File(filePath);
		RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

		AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());
		// The request runs on the io scheduler with up to 3 retries 2 seconds apart, and results
		// come back on the main thread, so dialog and UI calls below are safe to make.
		appComponent.repositoryManager().obtainRetrofitService(ShihuaApi.class)
				.uploadAvatar(ApiParams.buildRefIdOnlyParams(null), body)
				.subscribeOn(Schedulers.io())
				.retryWhen(new RetryWithDelay(3, 2))
				.observeOn(AndroidSchedulers.mainThread())
				.doAfterTerminate(() -> doNothing())
				.subscribe(new ErrorHandleSubscriber<BaseJson>(appComponent.rxErrorHandler()) {
					@Override
					public void onNext(BaseJson baseJson) {
						onUploadResult(baseJson);
					}

					public void onUploadResult(BaseJson<String> baseJson) {
						// On success the stored icon is updated, common data is reloaded, the
						// avatar field is updated through the enterprise data, and an event tagged
						// UPLOAD_AVATAR is posted.
						if (baseJson.isSuccess()) {
							ToastUtils.showShort("上传成功");
							String avatarUrl = baseJson.getResult().subSequence(0, baseJson.getResult().length()).toString();
							DataManager.getInstance().getCommonData().d().setIcon(avatarUrl);
							DataManager.getInstance().getCommonData().loadAllAsync();

							DataManager.getInstance().getEnterpriseData().a(avatarUrl, SHVCard.FieldType.avatar);

							// 通知更新头像显示
							Message message = new Message();
							// The event carries the local compressed file path, not the server
							// URL, so listeners can show the image without downloading it.
							message.obj = filePath;
							EventBus.getDefault().post(message, "UPLOAD_AVATAR");
						} else {
							ToastUtils.showShort("上传失败");
						}

						dismissDialog();
						// Runs after both success and a failed response, so the activity always
						// closes once a response arrives.
						finish(); // finish even if failed
					}

					@Override
					public void onError(@NonNull Throwable t) {
						super.onError(t);
						// A network error left after the retries only dismisses the dialog; the
						// activity stays open.
						dismissDialog();
					}
				});
	}

	private static void doNothing() throws Exception {
	}

	private void dismissDialog() {
		if (uploadDialog != null) {
			uploadDialog.dismiss();
		}
	}

	private void showToast(String msg) {
		MaterialDialogHelper.showMessage(this, msg);
	}

	/**
	 * Uses a state pager adapter and builds a new ImageViewFragment from the URL at each position.
	 */
	public static class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private List<String> imageUrls;

		public ImagePagerAdapter(FragmentManager fm, List<String> imageUrls) {
			super(fm);
			this.imageUrls = imageUrls;
		}

		@Override
		public Fragment getItem(int i) {
			return ImageViewFragment.newInstance(imageUrls.get(i));
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager drop and rebuild every page on
			// notifyDataSetChanged, which the crop step relies on to show the new image.
			return PagerAdapter.POSITION_NONE;
		}
	}
}
