/*
 * Checks SchemeManager's store and name-to-code mappers directly, using the comm.json asset as
 * seed data. The manager is a process-wide singleton whose list survives from test to test, so
 * @Before replaces it with an empty one. Helpers build bare schemes and render the stored list as
 * one string, so a single assertion checks both order and status.
 */
package com.renbevex.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.cbl.base.tools.file.FileUtil;
import com.renbevex.scheme.model.ProgramBean;
import com.renbevex.scheme.utils.SchemeManager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The calls that the rest of the app makes on SchemeManager. */
@RunWith(RobolectricTestRunner.class)
public class SchemeManagerTest {

    private final SchemeManager manager = SchemeManager.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startFromAnEmptyStore() {
        // addSchemeList replaces the whole stored list rather than appending to it, which is what
        // gives each test an empty start.
        manager.addSchemeList(new ArrayList<ProgramBean>());
    }

    private static ProgramBean scheme(String name, int number, int status) {
        ProgramBean bean = new ProgramBean();
        bean.setName(name);
        bean.setNumber(number);
        bean.setStatus(status);
        return bean;
    }

    /**
     * Renders the store as name:number:status pairs split by spaces, for example "b:6:0 a2:5:1".
     */
    private static String stored() {
        StringBuilder builder = new StringBuilder();
        for (ProgramBean bean : SchemeManager.getSchemeList()) {
            builder.append(bean.getName()).append(':').append(bean.getNumber()).append(':').append(bean.getStatus()).append(' ');
        }
        return builder.toString().trim();
    }

    @Test
    public void nowSchemeIsTheOneInUseWithItsNamesAsCodes() {
        List<ProgramBean> seed = manager.jsonParse(FileUtil.getJson(context, "comm.json"));
        // Moving status 1 to the second seed entry makes RF 645 the scheme that getNowScheme must
        // find.
        seed.get(0).setStatus(0);
        seed.get(1).setStatus(1);
        manager.addSchemeList(seed);
        ProgramBean now = manager.getNowScheme();
        assertEquals("RF 645", now.getName());
        // getNowScheme hands back names turned into codes: meter type Shenzhen becomes "4", while
        // the stored list checked below still holds "Shenzhen".
        assertEquals("4", now.getProtocolBean().getMeterType());
        assertEquals("48", now.getProtocolBean().getEncryptionLevel());
        assertEquals("2", now.getProtocolBean().getProtocol());
        assertEquals("2", now.getSerialPortBean().getParity());
        assertEquals("3", now.getSerialPortBean().getCommMethod());
        assertEquals("Shenzhen", SchemeManager.getSchemeList().get(1).getProtocolBean().getMeterType());

        // When no scheme has status 1, no scheme is in use and null comes back.
        manager.addSchemeList(Arrays.asList(scheme("idle", 5, 0)));
        assertNull(manager.getNowScheme());
    }

    @Test
    public void mappersTurnEachNameIntoItsCodeAndUnknownIntoTheFallback() {
        List<String> codes = new ArrayList<>();
        for (String name : new String[]{"dlms", "21", "GW645", "Renbevex645", "Gateway", "?"}) {
            codes.add(manager.getProtocol(name));
        }
        for (String name : new String[]{"None", "Authenticate", "Encryption", "Authenticate+Encryption", "?"}) {
            codes.add(manager.getEncryptionLevel(name));
        }
        for (String name : new String[]{"OPTICAL", "Bluetooth", "RF", "ZIGBEE", "MBUS", "WIFI", "?"}) {
            codes.add(manager.getCommWay(name));
        }
        for (String name : new String[]{"NONE", "odd", "EVEN", ""}) {
            codes.add(manager.getVerify(name));
        }
        for (String name : new String[]{"Iraq_Single", "Iraq_ThreePhase", "Hangzhou", "Shenzhen", "Internationanl", "?"}) {
            codes.add(String.valueOf(manager.getMeterType(name)));
        }
        // Each unknown name takes its mapper's fallback: protocol 0, encryption level 0, channel 1
        // (OPTICAL's code), parity 0 and meter type 3 (Hangzhou's code). The lower-case "odd"
        // still maps to 1.
        assertEquals("0 1 2 3 5 0 0 16 32 48 0 1 2 3 4 5 6 1 0 1 2 0 4113 12553 3 4 5 3", String.join(" ", codes));
    }

    @Test
    public void initSeedsOnlyAnEmptyStore() {
        // On an empty store, init seeds three entries from the asset: two schemes, then the "+"
        // tile of type 1, with the first scheme in use.
        manager.init(context);
        List<ProgramBean> seeded = SchemeManager.getSchemeList();
        assertEquals(3, seeded.size());
        assertEquals("Optical DLMS", seeded.get(0).getName());
        assertEquals(1, seeded.get(2).getType());
        assertEquals("Optical DLMS", manager.getNowScheme().getName());

        manager.addSchemeList(Arrays.asList(scheme("kept", 5, 0)));
        // A second init finds a filled store and leaves it as it is.
        manager.init(context);
        assertEquals("kept:5:0", stored());
    }

    @Test
    public void jsonParseKeepsTheEntriesBeforeOneMissingAKey() throws Exception {
        JSONArray seed = new JSONArray(FileUtil.getJson(context, "comm.json"));
        List<ProgramBean> both = manager.jsonParse(seed.toString());
        assertEquals(2, both.size());
        assertEquals("EVEN", both.get(1).getSerialPortBean().getParity());
        assertEquals("Shenzhen", both.get(1).getProtocolBean().getMeterType());
        assertEquals("2", both.get(1).getSerialPortBean().getCheckBit());

        // Dropping retryN from the second entry and appending a valid copy of the first shows that
        // parsing stops at the first entry missing a key. Only the entries before it survive, and
        // the valid one after it is lost as well.
        seed.getJSONObject(1).getJSONObject("serialPort").remove("retryN");
        seed.put(seed.getJSONObject(0));
        List<ProgramBean> cut = manager.jsonParse(seed.toString());
        assertEquals(1, cut.size());
        assertEquals("Optical DLMS", cut.get(0).getName());
        // Text that is not JSON yields an empty list rather than an exception.
        assertEquals(0, manager.jsonParse("not json").size());
    }

    @Test
    public void storeRulesMatchSchemesByNumber() {
        manager.addScheme(scheme("a", 5, 1));
        manager.addScheme(scheme("b", 6, 0));
        // Adding a number that is already stored drops the old entry and appends the new one at
        // the end, so "a" goes and "a2" follows "b".
        manager.addScheme(scheme("a2", 5, 1));
        assertEquals("b:6:0 a2:5:1", stored());

        // updateScheme finds "b" by number 6 and returns 1. Because "b2" has status 1, it also
        // clears a2's status to 0. A number that no scheme has returns -1 and changes nothing.
        assertEquals(1, manager.updateScheme(scheme("b2", 6, 1), "0"));
        assertEquals("b2:6:1 a2:5:0", stored());
        assertEquals(-1, manager.updateScheme(scheme("x", 9, 1), "0"));
        // delScheme reports in the same way: -1 for a number that is not stored, and 1 after it
        // removes the matching scheme.
        assertEquals(-1, manager.delScheme(scheme("x", 9, 0)));
        assertEquals("b2:6:1 a2:5:0", stored());
        assertEquals(1, manager.delScheme(scheme("a2", 5, 0)));
        assertEquals("b2:6:1", stored());
        // A scheme whose number matches nothing is appended, which raises the count to two.
        manager.addScheme(scheme("new", 0, 0));
        assertEquals(2, SchemeManager.getSchemeList().size());
    }
}
