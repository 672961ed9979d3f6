package com.tencent.mm.sdk.constants;

/** Stand-in for the WeChat SDK's request/response type codes (only those the app switches on). */
public final class ConstantsAPI {
	public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
	public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;
	public static final int COMMAND_PAY_BY_WX = 5;
	public static final int COMMAND_LAUNCH_BY_WX = 6;
}
