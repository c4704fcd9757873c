/*
 * Drives the address screens under Robolectric against the test server, checking both what the
 * screens show and what the server holds. Each form is taken from the list's last started intent
 * through Coins.next. Before that, the list controller is paused and stopped, and after the form
 * finishes it is started and resumed again, as the system would when a screen covers it and then
 * closes. Coins supplies the guest, seeded addresses and main-looper idling. clickText presses a
 * dialog button found by its text.
 */
package com.obbedor.fun.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obbedor.fun.R;
import com.obbedor.fun.bean.AddressRspModel;
import com.obbedor.fun.business.mine.address.ui.AddAddressActivity;
import com.obbedor.fun.business.mine.address.ui.AddressListActivity;
import com.obbedor.fun.testing.OpenedScreens;
import com.obbedor.fun.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Delivery addresses: add one through the form and the region picker, then delete it after confirming. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * A JUnit rule field; JUnit makes a new test instance for each test method, so every test gets
     * its own rule.
     */
    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    @Test
    public void addThenDeleteAnAddress() {
        // A new guest with zero coins starts with no addresses, which is why the empty layout is
        // awaited next.
        Coins.guest(0);
        ActivityController<AddressListActivity> listScreen = screens.launch(AddressListActivity.class);
        AddressListActivity list = listScreen.get();
        // The list shows its empty layout only once the empty address list has come back, so the
        // test waits before tapping its picture.
        TestServer.waitFor(() -> list.mLayout_no_data.getVisibility() == View.VISIBLE);

        // the empty page's picture opens the form
        list.mImv_no_data.performClick();
        // Stopping the list here lets the later start and resume replay the user's return to it.
        listScreen.pause().stop();
        AddAddressActivity form = Coins.next(screens, list, AddAddressActivity.class).get();
        form.editName.setText("Li Lei");
        form.editPhone.setText("1380013800");
        form.editDetailAddress.setText("1 Main Street");
        // Waits for the form's region data before opening the picker, so the latest dialog below
        // is the picker.
        TestServer.waitFor(() -> form.isLoaded);
        form.area.performClick();
        // the picker offers the first province, city and county
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
        // The area text is province, city and county joined with no separator.
        assertEquals("北京市北京市东城区", form.area.getText().toString());

        // a phone number one digit short is refused before anything is sent
        form.saveBtn.performClick();
        // The server still holds zero addresses, showing the ten-digit number went nowhere; eleven
        // digits are then accepted.
        assertEquals(0, TestServer.call(Coins.api().getAddressList()).data.size());
        form.editPhone.setText("13800138000");
        form.saveBtn.performClick();
        TestServer.waitFor(form::isFinishing);

        listScreen.start().resume();
        TestServer.waitFor(() -> list.adapter.getData().size() == 1);
        // Idling after the data wait lets the RecyclerView lay out its row before getChildAt(0).
        Coins.idle();
        View row = list.mRecy_address.getChildAt(0);
        // The row's address is the area string followed directly by the detail line.
        assertEquals("北京市北京市东城区1 Main Street", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        // the only address is the default one
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_default).getVisibility());

        // the row's edit button opens the form with the address; delete asks first
        row.findViewById(R.id.btn_address_edit).performClick();
        listScreen.pause().stop();
        AddAddressActivity edit = Coins.next(screens, list, AddAddressActivity.class).get();
        assertEquals("Li Lei", edit.editName.getText().toString());
        edit.tv_delete_address.performClick();
        // The delete tap only opens the confirm dialog; the dialog's button does the delete.
        assertTrue(edit.mDialog.isShowing());
        edit.dialog_bt_address_delete.performClick();
        TestServer.waitFor(edit::isFinishing);

        listScreen.start().resume();
        TestServer.waitFor(() -> list.mLayout_no_data.getVisibility() == View.VISIBLE);
        // Also checks the server, not just the list's empty layout.
        List<AddressRspModel> left = TestServer.call(Coins.api().getAddressList()).data;
        assertEquals(0, left.size());
    }

    @Test
    public void editingAnAddressIntoTheDefaultMovesTheDefault() {
        Coins.guest(0);
        // Home is saved as the default and Office is not; the test turns Office into the default.
        Coins.address("Home", true);
        Coins.address("Office", false);
        ActivityController<AddressListActivity> listScreen = screens.launch(AddressListActivity.class);
        AddressListActivity list = listScreen.get();
        TestServer.waitFor(() -> list.adapter.getData().size() == 2);
        Coins.idle();
        list.mRecy_address.getChildAt(1).findViewById(R.id.btn_address_edit).performClick();
        listScreen.pause().stop();
        AddAddressActivity edit = Coins.next(screens, list, AddAddressActivity.class).get();
        edit.editDetailAddress.setText("Office Road 2");
        // Tapping the switch turns Office's default flag on before saving.
        edit.mSwitch.performClick();
        edit.saveBtn.performClick();
        TestServer.waitFor(edit::isFinishing);

        listScreen.start().resume();
        // (the edit screen may hold the list's own row object, so wait for Home to lose the default)
        TestServer.waitFor(() -> !list.adapter.getData().get(0).isIsDefault());
        // A short idle lets the RecyclerView rebind its rows after the data change before the
        // badges are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The row hides the default badge with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, list.mRecy_address.getChildAt(0).findViewById(R.id.ll_default).getVisibility());
        View office = list.mRecy_address.getChildAt(1);
        assertEquals(View.VISIBLE, office.findViewById(R.id.ll_default).getVisibility());
        assertEquals("广东省广州市天河区Office Road 2", ((TextView) office.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void anEditStartedWithoutAnAddressStillSaves() {
        Coins.guest(0);
        // edit mode with no address extra left the model null, so saving crashed
        AddAddressActivity form = screens.launch(AddAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class).putExtra("type", 1)).get();
        form.editName.setText("Li Lei");
        form.editPhone.setText("13800138000");
        form.editDetailAddress.setText("1 Main Street");
        TestServer.waitFor(() -> form.isLoaded);
        form.area.performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
        form.saveBtn.performClick();
        TestServer.waitFor(form::isFinishing);
        // One address on the server shows the save went through.
        assertEquals(1, TestServer.call(Coins.api().getAddressList()).data.size());
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case; get(0) throws
     * IndexOutOfBoundsException when nothing matches, which fails the test.
     */
    static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
