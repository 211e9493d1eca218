/*
 * Keeps the list of schemes as one cached list under KEY in StringCache. Each mutating method
 * reads the whole list, changes it and writes the whole list back. init seeds the list on first
 * use from the "comm.json" text plus one blank type-1 scheme. Schemes are matched by an int number
 * from 1 to 9999. At most one scheme is meant to have status 1, and getNowScheme returns that
 * scheme with its name fields turned into numeric codes.
 */
package com.renbevex.scheme.utils;

import android.content.Context;
import android.util.Log;

import com.cbl.base.cache.StringCache;
import com.cbl.base.tools.file.FileUtil;
import com.renbevex.scheme.model.ProgramBean;
import com.renbevex.scheme.model.ProtocolBean;
import com.renbevex.scheme.model.SerialPortBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeManager {


    /**
     * Created on the first getInstance call. The lock on the class makes concurrent first calls
     * create only one instance.
     */
    public static SchemeManager manager;

    public static SchemeManager getInstance() {
        synchronized (SchemeManager.class) {
            if (manager == null) {
                manager = new SchemeManager();
            }
        }
        return manager;
    }

    /**
     * Reads the stored list directly, without needing an instance.
     */
    public static List<ProgramBean> getSchemeList() {
        return StringCache.getJavaBeanList(KEY, ProgramBean.class);
    }

    public static final String KEY = "schemeList";
    /**
     * IS_EDIT is the cache key "0", not a value. init stores "-1" under it, and updateScheme
     * stores the caller's flag.
     */
    public static final String IS_EDIT = "0";

    /**
     * Seeds only when the stored list is empty, so calling it again after schemes exist changes
     * nothing. If jsonParse stops at a bad element, the list holds only the schemes parsed before
     * it, plus the blank type-1 scheme.
     */
    public void init(Context context) {
        List<ProgramBean> list = StringCache.getJavaBeanList(KEY, ProgramBean.class);
        if (list.size() == 0) {
            StringCache.put(IS_EDIT, "-1");
            String paramsJson = FileUtil.getJson(context.getApplicationContext(), "comm.json");
            list.addAll(jsonParse(paramsJson));
            ProgramBean new_program = new ProgramBean();
            new_program.setType(1);
            list.add(new_program);
            addSchemeList(list);
        }
    }

    /**
     * Returns the first scheme with status 1, or null if none has it. The conversions below are
     * set on the returned bean only and are not written back to the cache here. For example,
     * protocol "GW645" becomes "2" and meterType "Iraq_Single" becomes "4113".
     */
    public ProgramBean getNowScheme() {
        ProgramBean tempBean = null;
        List<ProgramBean> list = StringCache.getJavaBeanList(KEY, ProgramBean.class);
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStatus() == 1) {
                    tempBean = list.get(i);
                    break;
                }
            }
        }
        if (tempBean != null) {
            SerialPortBean spp = tempBean.getSerialPortBean();
            ProtocolBean pp = tempBean.getProtocolBean();
            // getMeterType returns an int, so it is turned back into a String to fit the field.
            pp.setMeterType(String.valueOf(getMeterType(pp.getMeterType())));
            pp.setEncryptionLevel(getEncryptionLevel(pp.getEncryptionLevel()));
            spp.setParity(getVerify(spp.getParity()));
            spp.setCommMethod(getCommWay(spp.getCommMethod()));
            pp.setProtocol(getProtocol(pp.getProtocol()));
        }
        return tempBean;
    }


    /**
     * Expects a JSON array whose elements have schName, tag, status and the nested "protocol" and
     * "serialPort" objects with the keys read below. A missing key or a wrong type throws
     * JSONException. Input that is not an array yields an empty list.
     */
    public List<ProgramBean> jsonParse(String paramsJson) {
        List<ProgramBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(paramsJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ProgramBean temp = new ProgramBean();
                temp.setName(object.getString("schName"));
                temp.setTag(object.getString("tag"));
                Random r = new Random();
                // nextInt(9999) + 1 gives a number from 1 to 9999, as a number above 0 marks a
                // stored scheme. addScheme, delScheme and updateScheme match schemes by this number.
                temp.setNumber(r.nextInt(9999) + 1);
                temp.setStatus(object.getInt("status"));
                // 1 protocol info
                JSONObject object1 = object.getJSONObject("protocol");
                ProtocolBean pp = new ProtocolBean();
                pp.setMode(object1.getString("Mode"));
                pp.setEncryptionLevel(object1.getString("EncryptionLevel"));
                pp.setEncryption(object1.getString("Encryption"));
                pp.setAuthMethod(object1.getString("AuthMethod"));
                pp.setAuthenticationCode(object1.getString("AuthenticationCode"));
                pp.setFactory(object1.getString("Factory"));
                pp.setEnKey(object1.getString("EnKey"));
                pp.setAuKey(object1.getString("AuKey"));
                pp.setHlsKey(object1.getString("HlsKey"));
                pp.setMaxBytesSent(object1.getString("MaxBytes"));
                pp.setProtocol(object1.getString("protocol"));
                pp.setMeterType(object1.getString("MeterMode"));
                temp.setProtocolBean(pp);
                // 2 serial port info
                JSONObject object2 = object.getJSONObject("serialPort");
                SerialPortBean spp = new SerialPortBean();
                spp.setCommMethod(object2.getString("CommMethod"));
                spp.setCheckBit(object2.getString("CheckBit"));
                spp.setDataBit(object2.getString("DataBit"));
                spp.setStopBit(object2.getString("StopBit"));
                spp.setFrameTimeout(object2.getString("FrameTimeout"));
                spp.setSleepSendTime(object2.getString("SleepSendTime"));
                spp.setBaudRate(object2.getString("BaudRate"));
                spp.setIsExternalDevice(object2.getString("ExternalDevice"));
                spp.setParity(object2.getString("parity"));
                spp.setRetryNumber(object2.getString("retryN"));
                temp.setSerialPortBean(spp);
                list.add(temp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("jsonParse", e.getMessage());
        }
        return list;
    }

    /**
     * A number above 0 marks an existing scheme. Every entry with that number is removed and the
     * scheme is re-added at the end, so an edit moves it last. Otherwise it gets a random number
     * from 1 to 9999. Always returns 1.
     */
    public int addScheme(ProgramBean scheme) {
        List<ProgramBean> list = StringCache.getJavaBeanList(KEY, ProgramBean.class);
        if (scheme.getNumber() > 0) {
            Iterator<ProgramBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getNumber() == scheme.getNumber()) {
                    iterator.remove();
                }
            }
        } else {
            Random r = new Random();
            scheme.setNumber(r.nextInt(9999) + 1);
        }
        // The scheme is added at the end and the whole list is written back, so a new scheme
        // always lands last.
        list.add(scheme);
        StringCache.putJavaBeanList(KEY, list);
        return 1;
    }

    /**
     * Removes the first entry whose number matches and returns 1. Returning at once, right after
     * the remove, keeps the for-each loop from going on over a list it has changed. If no entry
     * matches, it returns -1 and writes nothing.
     */
    public int delScheme(ProgramBean scheme) {
        List<ProgramBean> list = StringCache.getJavaBeanList(KEY, ProgramBean.class);
        for (ProgramBean bean : list) {
            if (bean.getNumber() == scheme.getNumber()) {
                list.remove(bean);
                StringCache.putJavaBeanList(KEY, list);
                return 1;
            }
        }
        return -1;
    }

    /**
     * Replaces the stored list as a whole and always returns 1.
     */
    public int addSchemeList(List<ProgramBean> list) {
        StringCache.putJavaBeanList(KEY, list);
        return 1;
    }

    /**
     * Copies protocol, serial port, tag, status and name onto the stored entry with the same
     * number; its number and any other fields stay as stored. Returns -1 when no number matches.
     * In that case nothing is written, so the cleared statuses below do not reach the cache
     * either.
     */
    public int updateScheme(ProgramBean scheme, String isEdit) {
        List<ProgramBean> list = StringCache.getJavaBeanList(KEY, ProgramBean.class);
        // For example, if scheme 42 is saved with status 1, every stored scheme drops to status 0
        // first, and then scheme 42 takes status 1.
        if (scheme.getStatus() == 1) {// only one scheme may be active
            for (ProgramBean bean : list) {
                bean.setStatus(0);
            }
        }
        for (ProgramBean bean : list) {
            if (bean.getNumber() == scheme.getNumber()) {
                bean.setProtocolBean(scheme.getProtocolBean());
                bean.setSerialPortBean(scheme.getSerialPortBean());
                bean.setTag(scheme.getTag());
                bean.setStatus(scheme.getStatus());
                bean.setName(scheme.getName());
                StringCache.putJavaBeanList(KEY, list);
                // This overwrites the "-1" that init stores under IS_EDIT.
                StringCache.put(IS_EDIT, isEdit);
                return 1;
            }
        }
        return -1;
    }


    /**
     * Matching ignores case: "gateway" gives "5". No name gives "4", and any unmatched name gives
     * "0", the same as DLMS.
     */
    public String getProtocol(String protocol) {
        if (protocol.toUpperCase().equals("DLMS")) {
            return "0";
        } else if (protocol.toUpperCase().equals("21")) {
            return "1";
        } else if (protocol.toUpperCase().equals("GW645")) {
            return "2";
        } else if (protocol.toUpperCase().equals("RENBEVEX645")) {
            return "3";
        } else if (protocol.toUpperCase().equals("GATEWAY")) {
            return "5";
        }
        return "0";
    }

    /**
     * The combined level is the sum of the two single levels: 16 + 32 = 48. So
     * "Authenticate+Encryption" gives "48", and unknown names give "0", like "None".
     */
    public String getEncryptionLevel(String encryptionLevel) {
        if (encryptionLevel.toUpperCase().equals("NONE")) {
            return String.valueOf(0);
        } else if (encryptionLevel.toUpperCase().equals("AUTHENTICATE")) {
            return String.valueOf(16);
        } else if (encryptionLevel.toUpperCase().equals("ENCRYPTION")) {
            return String.valueOf(32);
        } else if (encryptionLevel.toUpperCase().equals("AUTHENTICATE+ENCRYPTION")) {
            return String.valueOf(48);
        }
        return "0";
    }

    /**
     * Codes run from "1" to "6" in the order checked. An unrecognised method falls back to "1",
     * the same as OPTICAL.
     */
    public String getCommWay(String commMethod) {
        if (commMethod.toUpperCase().equals("OPTICAL")) {
            return "1";
        } else if (commMethod.toUpperCase().equals("BLUETOOTH")) {
            return "2";
        } else if (commMethod.toUpperCase().equals("RF")) {
            return "3";
        } else if (commMethod.toUpperCase().equals("ZIGBEE")) {
            return "4";
        } else if (commMethod.toUpperCase().equals("MBUS")) {
            return "5";
        } else if (commMethod.toUpperCase().equals("WIFI")) {
            return "6";
        }
        return "1";
    }

    /**
     * "Odd" gives "1" and "Even" gives "2". Anything else, including "None", gives "0".
     */
    public String getVerify(String verify) {
        if (verify.toUpperCase().equals("NONE")) {
            return "0";
        } else if (verify.toUpperCase().equals("ODD")) {
            return "1";
        } else if (verify.toUpperCase().equals("EVEN")) {
            return "2";
        }
        return "0";
    }


    /**
     * Uses contains, not equals, and the first match wins. A name that merely includes
     * "IRAQ_SINGLE" still gives 4113. Unmatched names give 3, the same as HANGZHOU.
     */
    public int getMeterType(String meterType) {
        meterType = meterType.toUpperCase();
        if (meterType.contains("IRAQ_SINGLE")) {
            return 4113;
        } else if (meterType.contains("IRAQ_THREEPHASE")) {
            return 12553;
        } else if (meterType.contains("HANGZHOU")) {
            return 3;
        } else if (meterType.contains("SHENZHEN")) {
            return 4;
        } else if (meterType.contains("INTERNATIONANL")) {
            return 5;
        }
        return 3;
    }

}
