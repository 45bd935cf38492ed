/*
 * Result holder with a return code, the command it answers, and an error text. Only returnCode can
 * be read back through a getter; command and errorMessage are write-only here.
 */
package com.app.code.vo;

/**
 * 直播接口回给 lua 的结果
 */
public class LiveResponse {

	private String returnCode;
	private String command;
	private String errorMessage;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
