/*
 * Walks the profile screens against a local API server with one seeded account. The test checks
 * the mine page's nickname and display number, then opens the editor. It changes the nickname and
 * then the gender on their own screens, handing each result back to the editor. Finally it reads
 * the saved values from the server. Each sub-screen must finish and return its result before the
 * editor shows the new value.
 */
package com.velvatra.android.pt.user;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.user.activity.EditGenderActivity;
import com.velvatra.android.pt.user.activity.EditNicknameActivity;
import com.velvatra.android.pt.user.activity.EditUserInfoActivity;
import com.velvatra.android.pt.user.activity.MineActivity;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.lux.widget.cell.LuxBaseCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * D1 and D3: the mine page shows the account's profile from the server; its edit button opens
 * the profile editor, where a new nickname and the other gender are saved on the server and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class MineProfileTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = MinePage.serverWithAccount("13800000012", "pass1212", "Lin");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mineShowsTheProfileAndEditsNicknameAndGender() throws Exception {
        Activity mine = MinePage.open(driver);
        assertTrue(String.valueOf(mine), mine instanceof MineActivity);
        TextView nickname = mine.findViewById(R.id.tvNickName);
        assertTrue(driver.waitFor(() -> "Lin".contentEquals(nickname.getText()), Duration.ofSeconds(10)));
        // The shown number uses a full-width colon and differs from the account id used for server
        // lookups.
        assertEquals("ID：6100001", ((TextView) mine.findViewById(R.id.tvShowNumber)).getText().toString());

        // The edit button is reached through its pencil-sign touch target.
        Activity edit = driver.open(mine, AppDriver.touchTarget("✎"));
        assertTrue(String.valueOf(edit), edit instanceof EditUserInfoActivity);
        LuxBaseCell nicknameCell = edit.findViewById(R.id.cellNickname);
        // The editor loads the profile itself, so the subtitle is polled rather than read at once.
        assertTrue(driver.waitFor(() -> "Lin".equals(nicknameCell.getSubTitleText()), Duration.ofSeconds(10)));

        Activity editName = driver.open(edit, nicknameCell);
        assertTrue(String.valueOf(editName), editName instanceof EditNicknameActivity);
        ((EditText) editName.findViewById(R.id.etNickname)).setText("Lina");
        AppDriver.touchTarget("保存").performClick();
        assertTrue(driver.waitFor(editName::isFinishing, Duration.ofSeconds(10)));
        // Hands the finished screen's result back to the editor. Without it the editor's subtitle
        // would not be seen to change.
        driver.returnResult(editName, edit);
        assertTrue(driver.waitFor(() -> "Lina".equals(nicknameCell.getSubTitleText()), Duration.ofSeconds(10)));

        Activity editGender = driver.open(edit, edit.findViewById(R.id.cellGender));
        assertTrue(String.valueOf(editGender), editGender instanceof EditGenderActivity);
        // Choosing the male cell before saving is what makes the server's gender field "1" below.
        editGender.findViewById(R.id.cellMale).performClick();
        AppDriver.touchTarget("保存").performClick();
        assertTrue(driver.waitFor(editGender::isFinishing, Duration.ofSeconds(10)));
        driver.returnResult(editGender, edit);
        LuxBaseCell genderCell = edit.findViewById(R.id.cellGender);
        // The gender subtitle is read from a fresh lookup of the cell after the editor has taken
        // the result.
        assertTrue(driver.waitFor(() -> "男".equals(genderCell.getSubTitleText()), Duration.ofSeconds(10)));
        // Profile index 0 holds the nickname and index 1 the gender code, looked up under the id
        // 100001 that the seeded account is expected to have.
        assertEquals("Lina", server.profile("100001")[0]);
        assertEquals("1", server.profile("100001")[1]);
    }
}
