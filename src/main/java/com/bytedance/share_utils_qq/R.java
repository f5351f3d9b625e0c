package com.bytedance.share_utils_qq;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	private R() {}

	public static final class string {
		public static final int app_name=0x7f0f0030;

		private string() {}
	}
}
