/*
 * Checks DouyouDialog and DialogUpgrade on a plain Robolectric activity: where the texts come
 * from, which listener each button runs, which buttons are visible in each mode, and which clicks
 * dismiss the dialog.
 */
package com.app.library.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.library.R;
import com.app.library.model.AppVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/**
	 * Built again for each test method, since JUnit makes a new test instance for each.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static String text(android.app.Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void douyouDialogShowsTextsAndRunsEachButton() {
		final List<String> clicks = new ArrayList<>();
		DouyouDialog dialog = new DouyouDialog(activity).showErrorDialog("网络错误");
		assertEquals("出错了", text(dialog, R.id.tv_title));
		assertEquals("网络错误", text(dialog, R.id.tv_content));
		// The error form shows the title "出错了" and only the confirm button.
		assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
		dialog.setCancelText("取消").setOnCancelListener((View.OnClickListener) v -> clicks.add("cancel"))
				.setOnComfirmListener(v -> clicks.add("ok"));
		// Setting cancel text brings the cancel button back.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
		dialog.findViewById(R.id.btn_ok).performClick();
		// The ok click runs its listener and also dismisses the dialog.
		assertFalse(dialog.isShowing());
		// Shown again so the cancel click hits a showing dialog; that click also dismisses.
		dialog.show();
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("[ok, cancel]", clicks.toString());
	}

	@Test
	public void upgradeDialogHidesSecondButtonWhenForced() {
		AppVersion version = new AppVersion();
		version.setChangeContent("修复问题");
		// With isManual set to 1, the I-know button is hidden and clicking upgrade keeps the
		// dialog showing, so the dialog cannot be closed from its buttons.
		version.setIsManual(1);
		final List<String> clicks = new ArrayList<>();
		DialogUpgrade dialog = new DialogUpgrade(activity, version);
		dialog.setOnUpgradeListener(v -> clicks.add("upgrade"));
		dialog.show();
		assertEquals("修复问题", text(dialog, R.id.tv_content));
		assertEquals(View.GONE, dialog.findViewById(R.id.btn_iknown).getVisibility());
		dialog.findViewById(R.id.btn_upgrade).performClick();
		assertEquals("[upgrade]", clicks.toString());
		assertTrue(dialog.isShowing());

		version.setIsManual(0);
		// Built again from the same version object after isManual is set to 0, and now shows the
		// I-know button.
		DialogUpgrade optional = new DialogUpgrade(activity, version);
		optional.setIKnowListener(v -> optional.dismiss());
		optional.show();
		assertEquals(View.VISIBLE, optional.findViewById(R.id.btn_iknown).getVisibility());
		optional.findViewById(R.id.btn_iknown).performClick();
		assertFalse(optional.isShowing());
	}

	@Test
	public void upgradePromptShowsContent() {
		// The String constructor makes a prompt, not an upgrade offer: a fixed title and button
		// label, with the string as content, checked here without calling show().
		DialogUpgrade prompt = new DialogUpgrade(activity, "已是最新版本");
		assertEquals("提示", text(prompt, R.id.title_tv));
		assertEquals("已是最新版本", text(prompt, R.id.tv_content));
		assertEquals("检查更新", ((TextView) prompt.findViewById(R.id.btn_upgrade)).getText().toString());
	}
}
