package com.alterel.base.crash;

public final class R {

	public static final class id {
		public static final int des;
		public static final int log_text;
		public static final int loglist;
		public static final int nodata;
		public static final int title;

		static {
			des = 2131755505;
			log_text = 2131755665;
			loglist = 2131755663;
			nodata = 2131755664;
			title = 2131755198;
		}
	}

	public static final class layout {
		public static final int item;
		public static final int main;

		static {
			item = 2130903142;
			main = 2130903183;
		}
	}

	public static final class string {
	}
}
