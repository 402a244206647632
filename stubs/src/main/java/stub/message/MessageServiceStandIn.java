/*
 * Stand-in for the remote message service (MessageMgrApi), which is not available here.
 * Devices, messages (per account, with read flags), feedback, push settings, message types and the push apps are kept in
 * memory; pushing a message to an account's registered devices is this service's log. App notices (version notice,
 * marquee notice) are read from stub/notices.json.
 */
package stub.message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.telnedex.common.Util;
import com.telnedex.message.api.AppNoticeInfo;
import com.telnedex.message.api.DeviceType;
import com.telnedex.message.api.FeedbackInfo;
import com.telnedex.message.api.JPushCodeInfo;
import com.telnedex.message.api.MessageInfo;
import com.telnedex.message.api.MessageSettingInfo;
import com.telnedex.message.api.MessageTypeInfo;
import com.telnedex.message.api.QusetionMessageInfo;

import stub.Pages;
import stub.StandInData;

public class MessageServiceStandIn {

	private static final Logger logger = LoggerFactory.getLogger(MessageServiceStandIn.class);

	/** a device of the app, registered by the account last signed in on it */
	static class Device {
		String account;
		String devUdid;
		String pushUdid;
		DeviceType type;
		String bundleId;
	}

	/** a message sent to an account */
	static class Message {
		String account;
		String type;
		boolean read;
		MessageInfo info;
	}

	/** an app notice of a type, for one app (appid) or, without one, for every app */
	static class Notice {
		String type;
		String appid;
		AppNoticeInfo info;
	}

	static class Data {
		List<Notice> notices = new ArrayList<>();
	}

	private final Data data;

	/** devices by device id */
	private final Map<String, Device> devices = new LinkedHashMap<>();

	/** messages, in the order they were sent */
	private final List<Message> messages = new ArrayList<>();

	/** feedback, in the order it came */
	private final List<FeedbackInfo> feedbacks = new ArrayList<>();

	/** the messages of each feedback, in the order they came: here only the account's own question */
	private final List<QusetionMessageInfo> questions = new ArrayList<>();

	/** push on or off by message type, by account */
	private final Map<String, Map<String, Boolean>> settings = new LinkedHashMap<>();

	/** message types by type id */
	private final Map<String, MessageTypeInfo> types = new LinkedHashMap<>();

	/** push apps by app name */
	private final Map<String, JPushCodeInfo> apps = new LinkedHashMap<>();

	public MessageServiceStandIn() {
		data = StandInData.load("notices.json", Data.class);
	}

	/** called with the device id, the push registration id, the device type and the app's bundle id */
	public synchronized void registerDevice(String account, String devUdid, String pushUdid, DeviceType deviceType, String bundleId) {
		Device d = new Device();
		d.account = account;
		d.devUdid = devUdid;
		d.pushUdid = pushUdid;
		d.type = deviceType;
		d.bundleId = bundleId;
		devices.put(devUdid, d);
	}

	/** stores the message for each account, and pushes it to the account's devices unless the account turned its type off */
	public synchronized void sendMessage(String appKey, String[] accounts, String type, String title, String content, Integer badge) {
		if (accounts == null) {
			return;
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		for (String account : accounts) {
			if (account == null) {
				continue;
			}
			Message m = new Message();
			m.account = account;
			m.type = type;
			m.info = new MessageInfo();
			m.info.setMessage_no(UUID.randomUUID().toString().replaceAll("-", ""));
			m.info.setTitle(title);
			m.info.setMessage(content);
			m.info.setTime(time);
			messages.add(m);
			Map<String, Boolean> own = settings.get(account);
			if (own == null || !Boolean.FALSE.equals(own.get(type))) {
				for (Device d : devices.values()) {
					if (account.equals(d.account)) {
						logger.info("push " + appKey + " to " + d.type + " device " + d.pushUdid + ": " + title);
					}
				}
			}
		}
	}

	public synchronized Integer getUnreadMessage(String account) {
		int n = 0;
		for (Message m : messages) {
			if (m.account.equals(account) && !m.read) {
				n++;
			}
		}
		return n;
	}

	/**
	 * the account's messages, newest first, of a type and sent on a day (yyyy-MM-dd) or month (yyyy-MM) where given;
	 * index is the page (from 1), size its length. messtype (a group of types, that no caller sets) selects nothing here.
	 */
	public synchronized List<MessageInfo> listMessage(String account, Integer index, Integer size, String type, String time, String messtype) {
		List<MessageInfo> list = new ArrayList<>();
		for (int i = messages.size() - 1; i >= 0; i--) {
			Message m = messages.get(i);
			if (m.account.equals(account) && (Util.isEmpty(type) || type.equals(m.type))
					&& (Util.isEmpty(time) || m.info.getTime().startsWith(time))) {
				list.add(m.info);
			}
		}
		return Pages.page(list, index, size);
	}

	public synchronized void readMessage(String account, String messageId) {
		for (Message m : messages) {
			if (m.account.equals(account) && m.info.getMessage_no().equals(messageId)) {
				m.read = true;
			}
		}
	}

	public synchronized void delMessages(List<String> messageNos, String account, Boolean delAll) {
		messages.removeIf(m -> m.account.equals(account)
				&& (Boolean.TRUE.equals(delAll) || messageNos != null && messageNos.contains(m.info.getMessage_no())));
	}

	public synchronized List<MessageSettingInfo> listMessageSetting(String account) {
		List<MessageSettingInfo> list = new ArrayList<>();
		for (Map.Entry<String, Boolean> e : settings.getOrDefault(account, new LinkedHashMap<>()).entrySet()) {
			MessageSettingInfo info = new MessageSettingInfo();
			info.setType(e.getKey());
			info.setIs_push(e.getValue());
			list.add(info);
		}
		return list;
	}

	public synchronized void setMessageSetting(String account, String typeId, Boolean use) {
		settings.computeIfAbsent(account, a -> new LinkedHashMap<>()).put(typeId, use);
	}

	/** saves a new feedback (or, with the number of one the account has, replaces it); answers its number */
	public synchronized String saveFeedback(String account, String back_no, String back_name, String image_no, String context,
			String pcOrApp, String phone) {
		String no = Util.isEmpty(back_no) ? UUID.randomUUID().toString().replaceAll("-", "") : back_no;
		feedbacks.removeIf(f -> f.getBack_no().equals(no) && f.getAccount().equals(account));
		FeedbackInfo info = new FeedbackInfo();
		info.setBack_no(no);
		info.setAccount(account);
		info.setBack_name(back_name);
		info.setImageno(image_no);
		info.setStart_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		feedbacks.add(info);
		questions.removeIf(q -> q.getBack_no().equals(no) && q.getAccount().equals(account));
		QusetionMessageInfo question = new QusetionMessageInfo();
		question.setBack_no(no);
		question.setAccount(account);
		question.setBack_name(back_name);
		question.setContext(context);
		question.setImage_no(image_no);
		question.setPcOrApp(pcOrApp);
		question.setStart_time(info.getStart_time());
		questions.add(question);
		logger.info("feedback " + no + " from " + account + " (" + pcOrApp + ", " + phone + "): " + back_name + " " + context);
		return no;
	}

	/** the account's feedback, newest first; index is the page (from 1), size its length */
	public synchronized List<FeedbackInfo> listFeedback(String account, String authorName, Integer index, Integer size) {
		List<FeedbackInfo> list = new ArrayList<>();
		for (int i = feedbacks.size() - 1; i >= 0; i--) {
			if (feedbacks.get(i).getAccount().equals(account)) {
				list.add(feedbacks.get(i));
			}
		}
		return Pages.page(list, index, size);
	}

	/** the messages of the feedback numbered back_no, oldest first; index is the page (from 1), size its length */
	public synchronized List<QusetionMessageInfo> listQuestionMessage(String back_no, Integer index, Integer size) {
		List<QusetionMessageInfo> list = new ArrayList<>();
		for (QusetionMessageInfo q : questions) {
			if (q.getBack_no().equals(back_no)) {
				list.add(q);
			}
		}
		return Pages.page(list, index, size);
	}

	public AppNoticeInfo findAppNotice(String type, String appid) {
		for (Notice n : data.notices) {
			if (n.type.equals(type) && (n.appid == null || n.appid.equals(appid))) {
				return n.info;
			}
		}
		return null;
	}

	/** an opinion posted from the app (phone, text, image number) is kept as the account's feedback */
	public void uploadOption(String account, String cellphone, String contents, String imgNo) {
		saveFeedback(account, null, contents, imgNo, contents, "app", cellphone);
	}

	/** the types of a group (messtype), or every type without one */
	public synchronized List<MessageTypeInfo> listMessageType(String messtype) {
		List<MessageTypeInfo> list = new ArrayList<>();
		for (MessageTypeInfo t : types.values()) {
			if (Util.isEmpty(messtype) || messtype.equals(t.getMesstype())) {
				list.add(t);
			}
		}
		return list;
	}

	/** adds the type, or replaces the one of the same type id */
	public synchronized void updateMessageType(MessageTypeInfo info) {
		types.put(info.getType(), info);
	}

	public synchronized void deleteMessageType(String typeId) {
		if (types.remove(typeId) == null) {
			throw new IllegalArgumentException("消息类型不存在：" + typeId);
		}
	}

	public synchronized List<JPushCodeInfo> listApps() {
		return new ArrayList<>(apps.values());
	}

	/** adds the push app, or replaces the one of the same name */
	public synchronized void updateApp(JPushCodeInfo info) {
		apps.put(info.getAppname(), info);
	}

	public synchronized void deleteApp(String appname) {
		if (apps.remove(appname) == null) {
			throw new IllegalArgumentException("应用不存在：" + appname);
		}
	}
}
