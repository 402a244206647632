/*
 * Plain holder for a certification-status prompt: the message, two button labels, the status each
 * button leads to, and a flag for going straight to pricing. Nothing sets defaults beyond Java's
 * own, so unset strings are null and directPrice starts false.
 */
package com.nortalor.insbuycpic.model;

/**
 * 认证状态弹框的内容：提示文字、左右按钮文字与各自跳转的状态，directPrice 为 true 时无需弹框
 */
public class CertStatusModel {

	private String certMessage;

	private String leftBtnMsg;

	private String rightBtnMsg;

	/**
	 * Paired with leftBtnMsg as the status to move to when the left button is chosen;
	 * toRightStatus pairs with rightBtnMsg in the same way.
	 */
	private String toLeftStatus;

	private String toRightStatus;

	private boolean directPrice;

	public String getCertMessage() {
		return certMessage;
	}

	public void setCertMessage(String certMessage) {
		this.certMessage = certMessage;
	}

	public String getLeftBtnMsg() {
		return leftBtnMsg;
	}

	public void setLeftBtnMsg(String leftBtnMsg) {
		this.leftBtnMsg = leftBtnMsg;
	}

	public String getRightBtnMsg() {
		return rightBtnMsg;
	}

	public void setRightBtnMsg(String rightBtnMsg) {
		this.rightBtnMsg = rightBtnMsg;
	}

	public String getToLeftStatus() {
		return toLeftStatus;
	}

	public void setToLeftStatus(String toLeftStatus) {
		this.toLeftStatus = toLeftStatus;
	}

	public String getToRightStatus() {
		return toRightStatus;
	}

	public void setToRightStatus(String toRightStatus) {
		this.toRightStatus = toRightStatus;
	}

	public boolean isDirectPrice() {
		return directPrice;
	}

	public void setDirectPrice(boolean directPrice) {
		this.directPrice = directPrice;
	}
}
