package com.nortalor.insbuycpic.activity.me.team;

/**
 * 团队消息（非 VIP 账号打开的一页）：同 TeamMessageActivity
 */
public class TeamMessageNormalUserActivity extends TeamMessageActivity {
}
