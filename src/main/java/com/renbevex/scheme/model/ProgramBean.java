/*
 * Carries one communication scheme between the store, the list and the edit screen: a name, a tag,
 * a number, status and type flags, and the protocol and serial-port settings as two nested beans.
 * Being Serializable lets a whole scheme travel in a Bundle extra, which at run time also needs
 * both nested beans to be serializable.
 */
package com.renbevex.scheme.model;

import java.io.Serializable;

/**
 * One communication scheme. type 0 is a scheme and type 1 the "+" tile; status 1 marks the scheme
 * in use.
 */
public class ProgramBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String tag;
    /**
     * The store matches schemes by this value, so two schemes that share a number replace one
     * another.
     */
    private int number;
    private int status;
    private int type;
    private ProtocolBean protocolBean;
    private SerialPortBean serialPortBean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ProtocolBean getProtocolBean() {
        return protocolBean;
    }

    public void setProtocolBean(ProtocolBean protocolBean) {
        this.protocolBean = protocolBean;
    }

    public SerialPortBean getSerialPortBean() {
        return serialPortBean;
    }

    public void setSerialPortBean(SerialPortBean serialPortBean) {
        this.serialPortBean = serialPortBean;
    }
}
