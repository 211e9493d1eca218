/*
 * Holds one scheme's protocol settings, each kept as a String. The constructor gives every field a
 * default, so a new bean is complete without any setter calls. SchemeManager.jsonParse overwrites
 * each field from a JSON "protocol" object. getNowScheme then replaces meterType, encryptionLevel
 * and protocol with numeric codes in string form, so after that call these fields hold codes, not
 * names.
 */
package com.renbevex.scheme.model;

import java.io.Serializable;

public class ProtocolBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 1617788208626890991L;
	private String maxBytesSent;
    private String encryption;
    private String factory;
    /**
     * Holds a level name such as "None" until SchemeManager.getEncryptionLevel maps it to "0",
     * "16", "32" or "48".
     */
    private String encryptionLevel;
    private String authenticationCode;
    private String authMethod;
    private String auKey;
    private String enKey;
    private String hlsKey;
    private String mode;
    /**
     * Holds a name such as "Dlms" or "GW645" until getNowScheme replaces it with a code, for
     * example "GW645" becomes "2".
     */
    private String protocol;
    private String primaryAddress;
    private String meterType;//表计类型 

	public ProtocolBean() {
		maxBytesSent = "255";
		encryption = "AES_GCM_128";
		factory = "4845430005000001";
		encryptionLevel = "None";
		authenticationCode = "00000000";
		authMethod = "HLS";
		auKey = "D0D1D2D3D4D5D6D7D8D9DADBDCDDDEDF";
		enKey = "000102030405060708090A0B0C0D0E0F";
		hlsKey = "01123580132134505891442033377000";
		mode = "EMODE";
		// getProtocol maps "Dlms" to "0". That is also the code it returns for any name it does
		// not recognise.
		protocol = "Dlms";
		primaryAddress = "01";
		// getMeterType maps "Hangzhou" to 3. It also returns 3 for any unmatched type, so this
		// default and an unknown value give the same code.
		meterType = "Hangzhou";
	}

    public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getAuKey() {
        return auKey;
    }

    public void setAuKey(String auKey) {
        this.auKey = auKey;
    }

    public String getEnKey() {
        return enKey;
    }

    public void setEnKey(String enKey) {
        this.enKey = enKey;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getEncryptionLevel() {
        return encryptionLevel;
    }

    public void setEncryptionLevel(String encryptionLevel) {
        this.encryptionLevel = encryptionLevel;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getMaxBytesSent() {
        return maxBytesSent;
    }

    public void setMaxBytesSent(String maxBytesSent) {
        this.maxBytesSent = maxBytesSent;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getAuthenticationCode() {
        return authenticationCode;
    }

    public void setAuthenticationCode(String authenticationCode) {
        this.authenticationCode = authenticationCode;
    }

    public String getAuthMethod() {
        return authMethod;
    }

    public void setAuthMethod(String authMethod) {
        this.authMethod = authMethod;
    }

    public String getHlsKey() {
        return hlsKey;
    }

    public void setHlsKey(String hlsKey) {
        this.hlsKey = hlsKey;
    }

	public String getPrimaryAddress() {
		return primaryAddress;
	}

	public void setPrimaryAddress(String primaryAddress) {
		this.primaryAddress = primaryAddress;
	}
}
