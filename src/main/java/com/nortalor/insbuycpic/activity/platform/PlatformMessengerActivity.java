package com.nortalor.insbuycpic.activity.platform;

/**
 * 平台消息（消息界面的"平台消息"入口）：平台发给本账号的公告，见 MessengerActivity
 */
public class PlatformMessengerActivity extends MessengerActivity {
}
