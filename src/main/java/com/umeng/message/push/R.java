package com.umeng.message.push;

public final class R {
	
	private R() { }
	
	public static final class layout {
		
		private layout() {}
		public static final int upush_notification = 0x7f0c0119; 
		public static final int upush_bar_image_notification = 0x7f0c0118; 
	}
	
	public static final class id {
		
		private id() {}
		public static final int notification_title = 0x7f090394; 
		public static final int notification_text = 0x7f090393;  
		
		public static final int notification_large_icon1 = 0x7f09038f; 
		public static final int notification_large_icon2 = 0x7f090390; 
		
		public static final int notification_bar_image = 0x7f09038d; 
		
		public static final int upush_notification1 = 0x7f09051a; 
		public static final int upush_notification2 = 0x7f09051b;
	}
	
	public static final class xml {
		
		private xml() {}
		public static final int network_security_config = 0x7f130007; 
	}
	
	public static final class style {
		
		private style() {}
		public static final int UPushNotifyActivity = 0x7f11019c; 
	}

}
