// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), over android.webkit.WebView: only the members this app calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A document reader view. Without the X5 reader plugins only plain text ("txt") can be shown:
 * preOpen says whether the type can be opened, openFile shows the file named by "filePath".
 */
public class TbsReaderView extends FrameLayout {
	public interface ReaderCallback {
		void onCallBackAction(Integer actionType, Object args, Object result);
	}

	private final ReaderCallback callback;
	private final TextView textView;

	public TbsReaderView(Context context, ReaderCallback callback) {
		super(context);
		this.callback = callback;
		ScrollView scrollView = new ScrollView(context);
		textView = new TextView(context);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		scrollView.addView(textView);
		addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public boolean preOpen(String fileType, boolean download) {
		return "txt".equalsIgnoreCase(fileType);
	}

	public void openFile(Bundle bundle) {
		String path = bundle.getString("filePath");
		try {
			textView.setText(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
		} catch (IOException | RuntimeException e) {
			textView.setText(String.valueOf(e.getMessage()));
		}
	}

	public void onStop() {
		textView.setText(null);
	}
}
