package com.obbelix.me;

import com.alibaba.fastjson.JSONObject;

public class MeError {
	/**
	 * Predefined errors are single shared instances. -1 marks a locally raised error.
	 */
	public static final MeError UNKNOWN_ERROR = new MeError(-1, "Local unknow error.");
	public static final MeError INTERNAL_ERROR = new MeError(1, "Internal server error. No information available.");
	public static final MeError CONNECTION_FAILED = new MeError(100, "The connection to the MeCloud servers failed.");
	public static final MeError USERNAME_MISSING = new MeError(200, "Username is missing or empty");
	public static final MeError PASSWORD_MISSING = new MeError(201, "Password is missing or empty.");
	
	protected int code = -1;
	protected String message;
	
	public MeError(int code, String message) {
		this.code = code;
		this.message = message;			
	}
	
	/**
	 * Creates a new parsed MeError based off of the JSON object returned by the server.
	 * @param response Contains the response from the server with the error code and message.
	 */
	public MeError(JSONObject response) {
		// Handlers use this constructor only when the response contains errCode. errMsg is taken
		// as sent.
		code = response.getIntValue("errCode");
		message = response.getString("errMsg");
	}
	
	public String getMessage() {
		return message;
	}
}
