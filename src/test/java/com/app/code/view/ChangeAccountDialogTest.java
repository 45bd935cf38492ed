package com.app.code.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.app.code.GameTestBase;
import com.app.code.MyApplication;
import com.app.code.activity.gamehall.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangeAccountDialogTest extends GameTestBase {

	@Test
	public void emptyAccountOrPasswordIsRefused() {
		PublicViews.ShowChangeAccountDialog();
		View dialog = windowWith(R.id.login_iv);
		dialog.findViewById(R.id.login_iv).performClick();
		assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.name_et)).setText("13800000000");
		dialog.findViewById(R.id.login_iv).performClick();
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(dialog, windowWith(R.id.login_iv));
	}

	@Test
	public void registerStartsQuickRegister() {
		MyApplication.userAccount = null;
		PublicViews.ShowChangeAccountDialog();
		windowWith(R.id.regist_iv).findViewById(R.id.regist_iv).performClick();
		waitFor(() -> MyApplication.userAccount != null && server.account(MyApplication.userAccount) != null);
		assertNull(windowWith(R.id.regist_iv));
	}
}
