/*
 * Drives the three screens as a user would, starting from the launcher list, and checks both what
 * they show and what lands in SchemeManager's singleton store. @Before loads the two comm.json
 * schemes plus a "+" tile into the store; each test then calls startList, taps views and steps
 * through dialogs and child activities. Child activities are not launched by themselves here, so
 * next builds the activity the list asked for and records the request, and back hands the child's
 * result to the list. Request code 1000 opens the edit screen and 1001 opens the file picker.
 */
package com.renbevex.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cbl.base.tools.file.FileUtil;
import com.renbevex.scheme.model.ProgramBean;
import com.renbevex.scheme.utils.SchemeManager;
import com.renbevex.scheme.view.activity.CommunicationSchemeActivity;
import com.renbevex.scheme.view.activity.FileChooseActivity;
import com.renbevex.scheme.view.activity.SettingMainActivity;
import com.renbevex.settingparam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/** The jobs of the three screens, run as a user runs them, from the launcher activity on. */
@RunWith(RobolectricTestRunner.class)
public class SchemeScreensTest {

    /**
     * Set by startList. tiles, tile, next, back and openAddDialog all read it, so startList must
     * run first.
     */
    private SettingMainActivity list;
    /**
     * The request that next last took. back needs it to route the child's result, so each back
     * must follow its own next.
     */
    private ShadowActivity.IntentForResult request;

    /** The seed schemes with the numbers 1 and 2 (the seed's own are random and may meet), and the "+" tile. */
    @Before
    public void startFromTheSeedSchemes() {
        SchemeManager manager = SchemeManager.getInstance();
        List<ProgramBean> schemes = manager.jsonParse(FileUtil.getJson(RuntimeEnvironment.getApplication(), "comm.json"));
        schemes.get(0).setNumber(1);
        schemes.get(1).setNumber(2);
        // The "+" tile is a bare bean of type 1 placed last, which is where openAddDialog taps it.
        ProgramBean plus = new ProgramBean();
        plus.setType(1);
        schemes.add(plus);
        manager.addSchemeList(schemes);
    }

    /**
     * Edit screens built without the list, as in the picker and tag tests, store on submit at the
     * end of the list, so this reads what they saved.
     */
    private static ProgramBean last() {
        List<ProgramBean> stored = SchemeManager.getSchemeList();
        return stored.get(stored.size() - 1);
    }

    private static void idle() {
        // Runs the work posted to the main looper, such as RecyclerView layout and delivered
        // results, so that asserts after a tap see the updated views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startList() {
        list = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        idle();
    }

    private static View row(RecyclerView view, int position) {
        // Scrolling to the position and idling lets the RecyclerView create and bind that holder;
        // a position that was never bound gives a null holder and a NullPointerException here.
        view.scrollToPosition(position);
        idle();
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many tiles the list shows. */
    private int tiles() {
        // Counts adapter items, so the "+" tile is included and the seed gives 3.
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private View tile(int position) {
        return row((RecyclerView) list.findViewById(R.id.recyclerView), position);
    }

    /** The view with that id in an activity, a dialog or a row. */
    private static View find(Object root, int id) {
        // Anything that is neither an Activity nor a Dialog is cast to View, and fails with a
        // ClassCastException if it is not one.
        return root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static void type(Object root, int id, String value) {
        ((EditText) find(root, id)).setText(value);
    }

    private static int icon(Object root, int id) {
        // Gives the resource id the image's drawable was created from, so icon states are compared
        // by drawable resource.
        return shadowOf(((ImageView) find(root, id)).getDrawable()).getCreatedFromResId();
    }

    /** The activity that the list started for a result, started as Android starts it. */
    private <T extends Activity> T next(Class<T> type, int requestCode) {
        // Taking the next started request consumes it, so the following call sees the start after
        // it. If the list started nothing, the asserts below fail with a NullPointerException.
        request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        assertEquals(requestCode, request.requestCode);
        // The child is built from the very intent the list sent, so its extras arrive as they
        // would on a real start.
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    /** Hands the finished activity's result back to the list. */
    private void back(Activity child) {
        // The child must have called finish. Its result code and data then reach the list's
        // onActivityResult under the recorded request.
        assertTrue(child.isFinishing());
        shadowOf(list).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private CommunicationSchemeActivity edit(int position) {
        // Tapping a scheme tile opens the edit screen for that scheme with request code 1000.
        tile(position).performClick();
        return next(CommunicationSchemeActivity.class, 1000);
    }

    /** The edit screen for a stored scheme, handed over as the list hands it. */
    private static CommunicationSchemeActivity reopen(ProgramBean saved) {
        Bundle extras = new Bundle();
        // The key is the simple class name, "ProgramBean", under which the edit screen reads its
        // scheme.
        extras.putSerializable(ProgramBean.class.getSimpleName(), saved);
        return Robolectric.buildActivity(CommunicationSchemeActivity.class, new Intent().putExtras(extras)).setup().get();
    }

    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing a row in the latest dialog must also close that dialog, which is checked for
        // every picker.
        row((RecyclerView) dialog.findViewById(R.id.recyclerView), position).performClick();
        assertFalse(dialog.isShowing());
    }

    private Dialog openAddDialog() {
        // The "+" tile is the last tile, so its index is the tile count minus one.
        int plus = tiles() - 1;
        tile(plus).findViewById(R.id.iv_add).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (ProgramBean bean : SchemeManager.getSchemeList()) {
            names.add(bean.getName());
        }
        return names;
    }

    @Test
    public void launcherSeedsOnceAndShowsEverySchemeTwoToARow() {
        // An emptied store makes the launcher seed it, giving three tiles. The second startList
        // finds the store filled and seeds nothing more.
        SchemeManager.getInstance().addSchemeList(new ArrayList<ProgramBean>());
        startList();
        RecyclerView view = list.findViewById(R.id.recyclerView);
        assertEquals(2, ((GridLayoutManager) view.getLayoutManager()).getSpanCount());
        assertEquals(3, view.getAdapter().getItemCount());
        assertEquals("Optical DLMS", text(tile(0), R.id.tv_program_name));
        // The tag shows as stored, with its parts joined by bars.
        assertEquals("optical|dlms", text(tile(0), R.id.tv_tag));
        // Only the scheme in use shows the in-use label; the others show the not-in-use text.
        assertEquals(list.getString(R.string.use_program_label), text(tile(0), R.id.tv_use));
        assertEquals(list.getString(R.string.use_program_no), text(tile(1), R.id.tv_use));
        // Scheme tiles hide the add icon, while the "+" tile shows it and hides the scheme part of
        // its layout.
        assertEquals(View.GONE, tile(1).findViewById(R.id.iv_add).getVisibility());
        assertEquals(View.VISIBLE, tile(2).findViewById(R.id.iv_add).getVisibility());
        assertEquals(View.GONE, tile(2).findViewById(R.id.ll_program_type).getVisibility());
        assertEquals(3, SchemeManager.getSchemeList().size());

        startList();
        assertEquals(3, tiles());
        assertEquals(3, SchemeManager.getSchemeList().size());
    }

    @Test
    public void tappingUseMakesThatSchemeTheOneInUse() {
        startList();
        // Tapping the use label on the second tile moves the in-use mark there and clears the
        // first scheme's status to 0.
        tile(1).findViewById(R.id.tv_use).performClick();
        idle();
        assertEquals(list.getString(R.string.use_program_no), text(tile(0), R.id.tv_use));
        assertEquals(list.getString(R.string.use_program_label), text(tile(1), R.id.tv_use));
        assertEquals("RF 645", SchemeManager.getInstance().getNowScheme().getName());
        assertEquals(0, SchemeManager.getSchemeList().get(0).getStatus());
    }

    @Test
    public void editingStoresEveryValueUnderTheSameNumber() {
        startList();
        CommunicationSchemeActivity edit = edit(1);
        assertEquals("RF 645", text(edit, R.id.et_project_name));
        assertEquals("rf", text(edit, R.id.et_project_label));
        assertEquals("9600", text(edit, R.id.tv_brate_value));
        // The stored check bit "2" and the parity "EVEN" from comm.json show in two separate rows.
        assertEquals("2", text(edit, R.id.tv_parity_value));
        assertEquals("EVEN", text(edit, R.id.tv_parity_two_value));
        assertEquals("5000", text(edit, R.id.tv_wait_time_value));
        assertEquals("3", text(edit, R.id.tv_retry_value));
        assertEquals("Shenzhen", text(edit, R.id.tv_meter_type_value));
        assertEquals("4845430005000001", text(edit, R.id.tv_factory_value));

        type(edit, R.id.et_project_name, "RF 645 B");
        edit.findViewById(R.id.rl_parity).performClick();
        // Choosing the second check-bit item stores "1" as the check bit, while the parity name
        // stays EVEN.
        pick(1);
        edit.findViewById(R.id.tv_submit).performClick();
        // Submit sets result code 1000, the same as the request code, before finishing.
        assertEquals(1000, shadowOf(edit).getResultCode());
        back(edit);

        // The edited scheme keeps number 2 and its place at index 1. The count stays at three, so
        // it replaced the stored scheme rather than being appended. Values the user did not touch,
        // such as the factory number, survive the edit.
        assertEquals(3, SchemeManager.getSchemeList().size());
        ProgramBean saved = SchemeManager.getSchemeList().get(1);
        assertEquals(2, saved.getNumber());
        assertEquals("RF 645 B", saved.getName());
        assertEquals("1", saved.getSerialPortBean().getCheckBit());
        assertEquals("4845430005000001", saved.getProtocolBean().getFactory());
        assertEquals("EVEN", saved.getSerialPortBean().getParity());
        assertEquals("RF 645 B", text(tile(1), R.id.tv_program_name));
    }

    @Test
    public void addingByHandStartsFromTheDefaultsAndStoresANewScheme() {
        startList();
        Dialog dialog = openAddDialog();
        // Choosing manual input and submitting closes the dialog and opens a blank edit screen,
        // again with code 1000.
        dialog.findViewById(R.id.iv_manual_input_choose).performClick();
        dialog.findViewById(R.id.tv_dialog_bottom_submit).performClick();
        assertFalse(dialog.isShowing());
        CommunicationSchemeActivity edit = next(CommunicationSchemeActivity.class, 1000);
        // A new scheme's fields start at fixed defaults. The screen offers no delete, since
        // nothing is stored yet.
        assertEquals("300", text(edit, R.id.tv_brate_value));
        assertEquals("0", text(edit, R.id.tv_parity_value));
        assertEquals("NONE", text(edit, R.id.tv_parity_two_value));
        assertEquals("Hangzhou", text(edit, R.id.tv_meter_type_value));
        assertEquals("OPTICAL", text(edit, R.id.tv_medium_value));
        assertEquals("01", text(edit, R.id.tv_primary_address_value));
        assertEquals("2", text(edit, R.id.tv_retry_value));
        assertEquals(View.GONE, edit.findViewById(R.id.tv_del).getVisibility());

        type(edit, R.id.et_project_name, "Mine");
        edit.findViewById(R.id.tv_submit).performClick();
        back(edit);
        // In the store, the new scheme comes fourth, after the "+" tile at index 2. The list,
        // however, shows it as tile 2 and keeps "+" last at tile 3.
        assertEquals(4, SchemeManager.getSchemeList().size());
        assertEquals("Mine", SchemeManager.getSchemeList().get(3).getName());
        assertEquals("Mine", text(tile(2), R.id.tv_program_name));
        assertEquals(View.VISIBLE, tile(3).findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void addDialogOpensWhatItShowsAndItsCloseStartsNothing() {
        startList();
        Dialog dialog = openAddDialog();
        // Choosing manual input swaps its icon to the chosen one; closing the dialog then starts
        // no activity.
        dialog.findViewById(R.id.iv_manual_input_choose).performClick();
        assertEquals(R.drawable.scheme_choose_icon, icon(dialog, R.id.iv_manual_input_choose));
        dialog.findViewById(R.id.iv_dialog_top_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(list).getNextStartedActivityForResult());

        // A fresh dialog starts with file input chosen again, and submitting it opens the file
        // picker with code 1001.
        dialog = openAddDialog();
        assertEquals(R.drawable.scheme_choose_icon, icon(dialog, R.id.iv_file_input_choose));
        dialog.findViewById(R.id.tv_dialog_bottom_submit).performClick();
        next(FileChooseActivity.class, 1001);
    }

    private FileChooseActivity chooseFile(String... names) throws InterruptedException {
        openAddDialog().findViewById(R.id.tv_dialog_bottom_submit).performClick();
        FileChooseActivity files = next(FileChooseActivity.class, 1001);
        RecyclerView view = files.findViewById(R.id.recyclerView);
        // The picker's list fills later, so this polls up to 500 times, 10 ms apart (about five
        // seconds), draining the looper on each pass.
        for (int i = 0; i < 500 && view.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            shown.add(text(row(view, i), R.id.tvName));
        }
        // Of the three written files, only the two .json ones are listed, more.JSON included. The
        // extension check therefore ignores case, and notes.txt is left out.
        assertEquals(2, shown.size());
        for (String name : names) {
            // Each tap toggles a file's selection, so naming a file twice leaves it unselected.
            row(view, shown.indexOf(name)).performClick();
        }
        ((ViewGroup) files.findViewById(R.id.headerLayout)).getChildAt(0).performClick();
        // The tap on the header's first child just above ended the picker with its result, which
        // this hands to the list.
        back(files);
        return files;
    }

    private void writeFiles() throws Exception {
        // The files go under the picker's root folder: a valid copy of the seed, a JSON object
        // that is not a scheme array, and a text file.
        File root = new File(FileChooseActivity.SDCARD_ROOT);
        root.mkdirs();
        String[][] files = {{"more.JSON", FileUtil.getJson(list, "comm.json")}, {"bad.json", "{\"schName\": 1}"},
                {"notes.txt", "[]"}};
        for (String[] file : files) {
            try (FileWriter writer = new FileWriter(new File(root, file[0]))) {
                writer.write(file[1]);
            }
        }
    }

    @Test
    public void importingAFileAppendsItsSchemes() throws Exception {
        startList();
        writeFiles();
        FileChooseActivity files = chooseFile("more.JSON");
        // The picker answers with result code 1001, the same as its request code.
        assertEquals(1001, shadowOf(files).getResultCode());
        assertEquals(list.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // The two imported schemes join the three stored entries. On the list they sit at tiles 2
        // and 3, before the "+" tile.
        assertEquals(5, SchemeManager.getSchemeList().size());
        assertEquals("RF 645", text(tile(3), R.id.tv_program_name));
        assertEquals(View.VISIBLE, tile(4).findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void importRefusesABadFileAndImportsNothingUnselected() throws Exception {
        startList();
        writeFiles();
        // One unreadable file fails the whole import with a toast, so the valid more.JSON chosen
        // with it adds nothing.
        chooseFile("more.JSON", "bad.json");
        assertEquals(list.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(3, SchemeManager.getSchemeList().size());

        // Choosing more.JSON twice deselects it, and choosing nothing imports nothing, so the
        // store and the list stay at three.
        chooseFile("more.JSON", "more.JSON");
        chooseFile();
        assertEquals(3, SchemeManager.getSchemeList().size());
        assertEquals(3, tiles());
    }

    @Test
    public void deletingASchemeNotInUseRemovesIt() {
        startList();
        CommunicationSchemeActivity edit = edit(1);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_del).getVisibility());
        // RF 645 is not in use, so delete is offered and removes it, leaving the first scheme and
        // the "+" tile.
        edit.findViewById(R.id.tv_del).performClick();
        back(edit);
        assertFalse(names().contains("RF 645"));
        assertEquals(2, SchemeManager.getSchemeList().size());
        assertEquals(2, tiles());
    }

    @Test
    public void editRefusesAnEmptyNameAndDeletingTheSchemeInUse() {
        startList();
        CommunicationSchemeActivity edit = edit(0);
        // An empty name blocks submit with a toast. Deleting the scheme in use is refused with
        // another toast, and the screen stays open with the store unchanged.
        type(edit, R.id.et_project_name, "");
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals(edit.getString(R.string.toast_scheme_name), ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.tv_del).performClick();
        assertEquals(edit.getString(R.string.scheme_not_del), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("Optical DLMS", SchemeManager.getSchemeList().get(0).getName());
        assertEquals(3, SchemeManager.getSchemeList().size());
    }

    @Test
    public void eachPickerWritesItsChoiceAndSubmitStoresIt() {
        // Built with no extras, the edit screen works on a new scheme.
        CommunicationSchemeActivity edit = Robolectric.buildActivity(CommunicationSchemeActivity.class).setup().get();
        // Each row holds the view to tap, the view showing the value, the dialog title string and
        // the array the dialog lists.
        int[][] pickers = {
                {R.id.rl_brate, R.id.tv_brate_value, R.string.baud_rate2, R.array.baudArray},
                {R.id.rl_dbate, R.id.tv_dbate_value, R.string.data_bit2, R.array.dataBit},
                {R.id.rl_parity, R.id.tv_parity_value, R.string.check_bit2, R.array.checkBit},
                {R.id.rl_stop_bit, R.id.tv_stop_bit_value, R.string.stop_bit2, R.array.stopBit},
                {R.id.rl_parity_two, R.id.tv_parity_two_value, R.string.check_bit2, R.array.verify},
                {R.id.rl_encryption, R.id.tv_encryption_value, R.string.text_encryption2, R.array.encryptionWay},
                {R.id.rl_encryption_level, R.id.tv_encryption_level_value, R.string.encryption_level2, R.array.encryptionLevel},
                {R.id.rl_protocol, R.id.tv_protocol_value, R.string.text_protocol, R.array.protocol},
                {R.id.rl_mode, R.id.tv_mode_value, R.string.text_mode, R.array.mode},
                {R.id.rl_authentication, R.id.tv_authentication_value, R.string.auth_method2, R.array.authMethodArray},
                {R.id.rl_isexternal_device, R.id.tv_isexternal_device_value, R.string.text_externalDeviceMode, R.array.isExternalDevices},
                {R.id.rl_meter_type, R.id.tv_meter_type_value, R.string.text_meter_type, R.array.meterType},
                {R.id.ll_aukey_slide_slide, R.id.tv_aukey_value, R.string.text_aukey, R.array.auKeyArray},
                {R.id.ll_enkey_slide_slide, R.id.tv_enkey_value, R.string.text_enkey, R.array.enKeyArray},
                {R.id.ll_hlskey_slide_slide, R.id.tv_hlskey_value, R.string.text_hlskey, R.array.hlsKeyArray},
                {R.id.rl_medium, R.id.tv_medium_value, R.string.text_communication, R.array.communicationArray}};
        for (int[] picker : pickers) {
            String[] items = edit.getResources().getStringArray(picker[3]);
            edit.findViewById(picker[0]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(edit.getString(picker[2]), text(dialog, R.id.tv_dialog_top_label));
            assertEquals(items.length, ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            assertEquals(items[0], text(row((RecyclerView) dialog.findViewById(R.id.recyclerView), 0), R.id.tv_report_type));
            // Picking the last item of each array writes that item into the value view.
            pick(items.length - 1);
            assertEquals(items[items.length - 1], text(edit, picker[1]));
        }
        edit.findViewById(R.id.rl_brate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing the baud dialog without choosing keeps the value picked in the loop, which is
        // the last baud rate.
        dialog.findViewById(R.id.iv_dialog_top_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("115200", text(edit, R.id.tv_brate_value));

        type(edit, R.id.et_project_name, "Picked");
        edit.findViewById(R.id.tv_submit).performClick();
        // Submit from a screen opened without the list stores the scheme at the end of the store.
        ProgramBean saved = last();
        assertEquals("Picked", saved.getName());
        // Reopening the saved scheme shows every picked value again, so each one survives the
        // round trip through the bean.
        CommunicationSchemeActivity again = reopen(saved);
        for (int[] picker : pickers) {
            String[] items = edit.getResources().getStringArray(picker[3]);
            assertEquals(items[items.length - 1], text(again, picker[1]));
        }
    }

    @Test
    public void tagRowsGoUpToTenAndJoinWithBars() {
        CommunicationSchemeActivity edit = Robolectric.buildActivity(CommunicationSchemeActivity.class).setup().get();
        ViewGroup rows = edit.findViewById(R.id.ll_et_project_group);
        View add = edit.findViewById(R.id.ll_add);
        // The tag editor starts with one row whose delete icon is hidden. Nine adds reach ten rows
        // and hide the add button.
        assertEquals(1, rows.getChildCount());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        for (int i = 0; i < 9; i++) {
            add.performClick();
        }
        assertEquals(10, rows.getChildCount());
        assertEquals(View.GONE, add.getVisibility());
        // Deleting from the last row upward brings the add button back after each removal, and the
        // first row still cannot be deleted.
        while (rows.getChildCount() > 1) {
            rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.iv_delete).performClick();
            assertEquals(View.VISIBLE, add.getVisibility());
        }
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        add.performClick();
        type(rows.getChildAt(0), R.id.et_project_label, "a");
        type(rows.getChildAt(1), R.id.et_project_label, "b");
        type(edit, R.id.et_project_name, "Tagged");
        edit.findViewById(R.id.tv_submit).performClick();
        // The row texts are joined with bars into the tag.
        assertEquals("a|b", last().getTag());

        // Reopening splits the tag back into one row per part, and a row added now is joined after
        // them.
        edit = reopen(last());
        rows = edit.findViewById(R.id.ll_et_project_group);
        assertEquals(2, rows.getChildCount());
        assertEquals("b", text(rows.getChildAt(1), R.id.et_project_label));
        edit.findViewById(R.id.ll_add).performClick();
        type(rows.getChildAt(2), R.id.et_project_label, "c");
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("a|b|c", last().getTag());
    }

    @Test
    public void sectionHeadersFoldTheirContent() {
        CommunicationSchemeActivity edit = Robolectric.buildActivity(CommunicationSchemeActivity.class).setup().get();
        int[][] sections = {
                {R.id.rl_click_serial_slide, R.id.iv_serial_slide, R.id.ll_serial_content},
                {R.id.rl_click_protocol_slide, R.id.iv_protocol_slide, R.id.ll_protocol_content},
                {R.id.rl_click_communication_slide, R.id.iv_communication_slide, R.id.ll_communication_content}};
        for (int[] section : sections) {
            View content = edit.findViewById(section[2]);
            // Each section starts folded. Tapping its header shows the content with the up arrow,
            // and tapping again folds it with the down arrow.
            assertEquals(View.GONE, content.getVisibility());
            edit.findViewById(section[0]).performClick();
            assertEquals(View.VISIBLE, content.getVisibility());
            assertEquals(R.drawable.scheme_icon_up, icon(edit, section[1]));
            edit.findViewById(section[0]).performClick();
            assertEquals(View.GONE, content.getVisibility());
            assertEquals(R.drawable.scheme_icon_down, icon(edit, section[1]));
        }
    }
}
