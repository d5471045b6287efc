/*
 * Robolectric tests for the main screen. Each test seeds a stored user, builds MainActivity, then
 * clicks views and checks which activity starts, which fragment is shown, and what toasts, dialogs
 * and stored preferences result. The shared click() step drains the main looper and reports either
 * the next started activity or the current fragment.
 */
package com.obrirel.omegasoft;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import com.obrirel.omegasoft.activity_main.MainActivity;
import com.obrirel.omegasoft.fragments_bottom.*;
import com.obrirel.omegasoft.utils.AppPrefs;
import java.util.TreeMap;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  Application app = RuntimeEnvironment.getApplication();
  /**
   * This id goes into the stored user. refresh() changes it and reruns start() to rebuild the
   * activity for a new customer.
   */
  String cusId = "C101";
  MainActivity a;

  @Before
  public void start() {
    // MainActivity reads this JSON during setup, so it must be stored before buildActivity. The
    // header test expects Asha and 98765 from it.
    AppPrefs.INSTANCE.putStringPref("userModel", "{\"cus_id\":\"" + cusId + "\",\"cus_name\":\"Asha\",\"cus_mobile\":\"98765\"}", app);
    a = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  View v(int id) { return a.findViewById(id); }

  String text(int id) { return ((TextView) v(id)).getText().toString(); }

  /**
   * Returns the short class name of any activity the click started, otherwise the fragment in
   * fragment_container. Idling first lets posted work and fragment transactions finish.
   */
  Object click(View view) {
    view.performClick();
    shadowOf(getMainLooper()).idle();
    Intent next = shadowOf(a).getNextStartedActivity();
    return next != null ? next.getComponent().getShortClassName() : a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
  }

  @Test
  public void mainScreen() {
    assertEquals("Hello,Asha Asha 98765", text(R.id.tvHeadName) + " " + text(R.id.tvCustName) + " " + text(R.id.tvCustMobile));
    assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment && v(R.id.ivMore).isShown());
  }

  /**
   * Opens the more-menu popup and picks its first item. The fetch runs on its own thread, so the
   * loop then polls up to 99 times, 50 ms apart (about 5 s), until a toast appears or the balance
   * text fills.
   */
  String refresh(String cusId) throws Exception {
    this.cusId = cusId;
    start();
    click(v(R.id.ivMore));
    ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
    for (int i = 0; i < 99 && ShadowToast.getLatestToast() == null && text(R.id.tvBalance).isEmpty(); i++) {
      Thread.sleep(50);
      shadowOf(getMainLooper()).idle();
    }
    return text(R.id.tvBalance);
  }

  @Test
  public void refreshShowsBalance() throws Exception {
    assertEquals("Wallet balance: 250.00", refresh("C101"));
  }

  @Test
  public void refreshUnknownCustomer() throws Exception {
    // For an unknown id the fetch is expected to fail, leaving the balance empty and showing the
    // toast instead.
    assertEquals("", refresh("C999"));
    assertEquals("Wallet balance not available", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void dayBook() {
    assertEquals(".activities_reports.DayBookActivity", click(v(R.id.btnViewDayBook)));
  }

  @Test
  public void bottomTabs() {
    // The more icon is expected to show only on the home tab.
    assertTrue(click(v(R.id.navigation_history)) instanceof HistoryFragment && !v(R.id.ivMore).isShown());
    assertTrue(click(v(R.id.navigation_profile)) instanceof ProfileFragment);
    assertTrue(click(v(R.id.navigation_home)) instanceof HomeFragment && v(R.id.ivMore).isShown());
  }

  @Test
  public void drawer() {
    click(v(R.id.ivHamburgerBtn));
    // No frames are drawn here: pass the slide's time, then take its scroll step.
    shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    v(R.id.mDrawerLayout).computeScroll();
    assertTrue(((DrawerLayout) v(R.id.mDrawerLayout)).isDrawerVisible(v(R.id.navigation_view)));
  }

  @Test
  public void support() {
    assertEquals(".activities_navigation.SupportActivity", click(v(R.id.rl_support)));
  }

  Object logOut(int button) {
    // Sets the login flag so the test can check whether logout resets it.
    AppPrefs.INSTANCE.putBooleanPref("isLogin", true, app);
    click(v(R.id.rl_logOut));
    // Clicking the dialog button through click() returns either the started activity or the
    // fragment that stays.
    return click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
  }

  @Test
  public void logOutOk() {
    assertEquals(".activities_auth.LoginActivity", logOut(AlertDialog.BUTTON_POSITIVE));
    // A TreeMap sorts the keys so the string is stable. A confirmed logout blanks every session
    // key and stores isLogin as false.
    assertEquals("{cus_id=, fromOperators=false, isLogin=false, userModel=, user_id=, user_type=}",
        new TreeMap<>(app.getSharedPreferences("AppPrefs", 0).getAll()).toString());
    assertTrue(a.isFinishing());
  }

  @Test
  public void logOutCancel() {
    assertTrue(logOut(AlertDialog.BUTTON_NEGATIVE) instanceof HomeFragment && !a.isFinishing());
    // Cancel leaves only the two keys written by the test, userModel and isLogin.
    assertEquals(2, app.getSharedPreferences("AppPrefs", 0).getAll().size());
  }

  @Test
  public void back() {
    // Back on the home tab is expected to finish the activity.
    a.onBackPressed();
    assertTrue(a.isFinishing());
  }
}
