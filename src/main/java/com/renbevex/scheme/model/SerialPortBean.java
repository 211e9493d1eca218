/*
 * Holds one scheme's serial-link settings, each as a String, with defaults set in the constructor.
 * SchemeManager.jsonParse fills every field from a JSON "serialPort" object except
 * sleepReceiveTime, so that field keeps its "0" default for parsed schemes. getNowScheme later
 * rewrites parity and commMethod into numeric code strings.
 */
package com.renbevex.scheme.model;

import java.io.Serializable;

public class SerialPortBean implements Serializable {
	private static final long serialVersionUID = 2956735927354928781L;
	private String baudRate;
    private String dataBit;
    private String checkBit;
    private String stopBit;
    private String commMethod;
    /**
     * Stored as the text "False" or similar, not as a boolean.
     */
    private String isExternalDevice;
    private String sleepSendTime;
    private String sleepReceiveTime;
    private String parity; //校验
    private String frameTimeout;
    private String retryNumber;

	/**
	 * These defaults apply to any scheme built without JSON, such as the blank type-1 scheme that
	 * init adds.
	 */
	public SerialPortBean() {
		baudRate = "300";
		dataBit = "8";
		checkBit = "0";
		stopBit = "1";
		// getCommWay maps "OPTICAL" to "1", which is also its result for unrecognised methods.
		commMethod = "OPTICAL";
		isExternalDevice = "False";
		sleepSendTime = "0";
		sleepReceiveTime = "0";
		// getVerify turns this into "0", "1" or "2" when getNowScheme runs.
		parity = "";
		frameTimeout = "10000";
		retryNumber = "2";
	}

    public String getRetryNumber() {
        return retryNumber;
    }

    public void setRetryNumber(String retryNumber) {
        this.retryNumber = retryNumber;
    }

    public String getSleepReceiveTime() {
        return sleepReceiveTime;
    }

    public void setSleepReceiveTime(String sleepReceiveTime) {
        this.sleepReceiveTime = sleepReceiveTime;
    }

    public String getParity() {
        return parity;
    }

    public void setParity(String parity) {
        this.parity = parity;
    }

    public String getIsExternalDevice() {
        return isExternalDevice;
    }

    public void setIsExternalDevice(String isExternalDevice) {
        this.isExternalDevice = isExternalDevice;
    }

    public String getSleepSendTime() {
        return sleepSendTime;
    }

    public void setSleepSendTime(String sleepSendTime) {
        this.sleepSendTime = sleepSendTime;
    }

    public String getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(String baudRate) {
        this.baudRate = baudRate;
    }

    public String getDataBit() {
        return dataBit;
    }

    public void setDataBit(String dataBit) {
        this.dataBit = dataBit;
    }

    public String getCheckBit() {
        return checkBit;
    }

    public void setCheckBit(String checkBit) {
        this.checkBit = checkBit;
    }

    public String getStopBit() {
        return stopBit;
    }

    public void setStopBit(String stopBit) {
        this.stopBit = stopBit;
    }

    public String getCommMethod() {
        return commMethod;
    }

    public void setCommMethod(String commMethod) {
        this.commMethod = commMethod;
    }

	public String getFrameTimeout() {
		return frameTimeout;
	}

	public void setFrameTimeout(String frameTimeout) {
		this.frameTimeout = frameTimeout;
	}
}
