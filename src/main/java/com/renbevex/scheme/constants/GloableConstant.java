/*
 * Holds shared constants: a page size of twenty entries, a drag rate, and integer type codes that
 * tag serial-port, meter-reading, protocol and communication option settings, plus two codes that
 * separate communication from file operations.
 */
package com.renbevex.scheme.constants;

public class GloableConstant {
    public static final int NUMPERPAGE = 20; // 每页显示信息条数
    /**
     * Set to 1f, so multiplying a value by it leaves the value unchanged.
     */
    public static final float DRAG_RATE = 1f;
    /** 串口选项配置值 */
    public static final int SERIAL_BRATE_TYPE = 1; // 波特率
    public static final int SERIAL_DBATE_TYPE = 2; // 数据位
    public static final int SERIAL_PARITY_TYPE = 3; // 效验类型
    public static final int SERIAL_STOP_BIT_TYPE = 4; // 停止位
    public static final int SERIAL_WAIT_TIME_TYPE = 5; // 等待时间

    /** 抄表配置值 **/
    public static final int SERIAL_PARITY_TWO_TYPE = 6; // 校验方式

    /** 协议配置值 **/
    public static final int PROTOCOL_ENCRYPTION_TYPE = 8; // 加密机加密
    /**
     * Protocol option codes run consecutively from 8 to 16; no constant here uses 7.
     */
    public static final int PROTOCOL_ENCRYPTION_LEVEL_TYPE = 9; // 加密等级
    public static final int PROTOCOL_PROTOCOL_TYPE = 10; // 协议
    public static final int PROTOCOL_MODE_TYPE = 11; // 模式
    public static final int PROTOCOL_AUTHENTICATION_MODE_TYPE = 12; // 认证模式
    public static final int PROTOCOL_ISEXTERNALDEVICE_TYPE = 13; // 外部设备
    public static final int PROTOCOL_AUKEY_TYPE = 14; // 认证密钥
    public static final int PROTOCOL_ENKEY_TYPE = 15; // 加密密钥
    public static final int PROTOCOL_HLSKEY_TYPE = 16; // HLS密钥

    /** 协议类型配置值 **/
    public static final int COMMUNICATION_TYPE = 17;

    /**
     * The 1000-range codes never overlap the option type codes 1 to 17 above.
     */
    public final static int CODE_COMM = 1000; // 通信
    public final static int CODE_FILE = 1001; // 文件操作
}
