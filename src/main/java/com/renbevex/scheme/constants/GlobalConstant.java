/*
 * Groups the shared constants as fixed static int and float values: a page size, a drag rate,
 * numeric codes for serial-port, protocol and communication settings, and two higher codes.
 */
package com.renbevex.scheme.constants;

public class GlobalConstant {

    /**
     * Page size of 20 items.
     */
    public static final int NUMPERPAGE = 20;

    public static final float DRAG_RATE = 1;

    /**
     * 串口-波特率
     */
    public static final int SERIAL_BRATE_TYPE = 1;
    /**
     * 串口-数据位
     */
    public static final int SERIAL_DBATE_TYPE = 2;
    /**
     * 串口-校验
     */
    public static final int SERIAL_PARITY_TYPE = 3;
    /**
     * 串口-停止位
     */
    public static final int SERIAL_STOP_BIT_TYPE = 4;
    /**
     * 串口-等待时间
     */
    public static final int SERIAL_WAIT_TIME_TYPE = 5;
    /**
     * The setting codes run from 1 to 18 with 7 left unassigned, so each setting type has its own
     * distinct int.
     */
    public static final int SERIAL_PARITY_TWO_TYPE = 6;
    /**
     * 协议-加密
     */
    public static final int PROTOCOL_ENCRYPTION_TYPE = 8;
    /**
     * 协议-加密级别
     */
    public static final int PROTOCOL_ENCRYPTION_LEVEL_TYPE = 9;
    /**
     * 协议-协议类型
     */
    public static final int PROTOCOL_PROTOCOL_TYPE = 10;
    /**
     * 协议-模式
     */
    public static final int PROTOCOL_MODE_TYPE = 11;
    /**
     * 协议-认证方式
     */
    public static final int PROTOCOL_AUTHENTICATION_MODE_TYPE = 12;
    /**
     * 协议-外部设备
     */
    public static final int PROTOCOL_ISEXTERNALDEVICE_TYPE = 13;
    /**
     * 协议-AUKEY
     */
    public static final int PROTOCOL_AUKEY_TYPE = 14;
    /**
     * 协议-ENKEY
     */
    public static final int PROTOCOL_ENKEY_TYPE = 15;
    /**
     * 协议-HLS_KEY
     */
    public static final int PROTOCOL_HLSKEY_TYPE = 16;
    /**
     * 协议-表计类型
     */
    public static final int PROTOCOL_METER_TYPE = 17;

    /**
     * 通讯方式
     */
    public static final int COMMUNICATION_TYPE = 18;

    /**
     * 1000 and 1001 sit well above the setting codes 1 to 18, so the two groups of values never
     * overlap.
     */
    public static final int CODE_COMM = 1000;

    public static final int CODE_FILE = 1001;

}
