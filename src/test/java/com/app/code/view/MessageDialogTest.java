/*
 * Checks that a confirm dialog shown while a message dialog is open reuses that dialog, replacing
 * its text and showing its right-hand button.
 */
package com.app.code.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.app.code.GameTestBase;
import com.app.code.activity.gamehall.R;

import org.junit.Test;

public class MessageDialogTest extends GameTestBase {

	@Test
	public void confirmDialogReusesShownMessageDialog() {
		PublicViews.ShowDialog(game, "提示", "验证码已发送！", "知道啦", null);
		PublicViews.ShowConfirmDialog(game, "提示", "确定退出？", "取消", "确定", null, null);
		assertEquals("确定退出？", dialogText());
		assertEquals(View.VISIBLE, windowWith(R.id.right_bt).findViewById(R.id.right_bt).getVisibility());
	}
}
