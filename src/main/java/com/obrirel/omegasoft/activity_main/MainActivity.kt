/*
 * Runs the main signed-in screen. It rebuilds the saved user from JSON in shared preferences,
 * greets them, and sets up a toolbar popup menu, a side drawer and a bottom navigation bar that
 * swaps fragments into one container. userModel is set once in onCreate, and the drawer header,
 * refresh action and logout flow all read it afterwards. The more icon, whose refresh item acts on
 * the home fragment, is visible only while the home tab is selected. Logout blanks the stored
 * session keys and returns to the login screen.
 */
package com.obrirel.omegasoft.activity_main

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.obrirel.omegasoft.R
import com.obrirel.omegasoft.activities_auth.LoginActivity
import com.obrirel.omegasoft.activities_navigation.SupportActivity
import com.obrirel.omegasoft.activities_reports.DayBookActivity
import com.obrirel.omegasoft.fragments_bottom.HistoryFragment
import com.obrirel.omegasoft.fragments_bottom.HomeFragment
import com.obrirel.omegasoft.fragments_bottom.ProfileFragment
import com.obrirel.omegasoft.models.UserModel
import com.obrirel.omegasoft.utils.AppPrefs
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_main.view.*

class MainActivity : AppCompatActivity(), PopupMenu.OnMenuItemClickListener {

    // Set from the "userModel" preference early in onCreate; touching it before that throws
    // UninitializedPropertyAccessException.
    lateinit var userModel: UserModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val userModelString = AppPrefs.getStringPref("userModel",this)
        userModel = Gson().fromJson(userModelString, UserModel::class.java)

        tvHeadName.text = "Hello,"+userModel.cus_name

        // Home is the first fragment shown, so the popup icon starts visible to match it.
        custToolbar.ivMore.visibility = View.VISIBLE

        custToolbar.ivMore.setOnClickListener {
            var popup:PopupMenu = PopupMenu(this, ivMore)
            popup.setOnMenuItemClickListener(this)
            popup.inflate(R.menu.menu_main)
            popup.show()
        }

        custToolbar.btnViewDayBook.setOnClickListener {
            val intent = Intent(this, DayBookActivity::class.java)
            startActivity(intent)
        }

        initView()

        ivHamburgerBtn.setOnClickListener {
               openDrawer()
        }

        // This runs on every onCreate, including recreation, so home replaces whatever fragment
        // was in the container.
        openFragment(HomeFragment(applicationContext))

        // Each tab builds a new fragment instance. Returning true marks the tapped item as
        // selected, and the final false leaves the selection unchanged for any other id.
        bottom_navigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_home -> {
                    val fragment = HomeFragment(applicationContext)
                    openFragment(fragment)
                    custToolbar.ivMore.visibility = View.VISIBLE
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_history -> {
                    val fragment = HistoryFragment()
                    openFragment(fragment)
                    custToolbar.ivMore.visibility = View.INVISIBLE
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_profile -> {
                    val fragment = ProfileFragment()
                    openFragment(fragment)
                    custToolbar.ivMore.visibility = View.INVISIBLE
                    return@setOnNavigationItemSelectedListener true
                }
            }
            false
        }

       navigation_view.tvCustName.text = userModel.cus_name
       navigation_view.tvCustMobile.text = userModel.cus_mobile


        navigation_view.rl_support.setOnClickListener {
            val intent = Intent(this, SupportActivity::class.java)
            startActivity(intent)
        }

        navigation_view.rl_logOut.setOnClickListener {
            showLogout()
        }
    }

    // Returns whether a transaction was committed, and a null fragment leaves the container
    // untouched. commit is asynchronous, so the new fragment is not attached yet when this
    // returns.
    private fun openFragment(fragment: Fragment?): Boolean {
        if (fragment != null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
            return true
        }
        return false
    }


    // START is the left edge in left-to-right layouts and the right edge in right-to-left ones.
    fun openDrawer() { mDrawerLayout.openDrawer(Gravity.START); }


    override fun onRestart() {
        super.onRestart()
    }

    private fun initView() {
        setUpDrawerLayout()

        //NavigationView
        navigation_view.setNavigationItemSelectedListener { menuItem ->
            menuItem.isChecked = true
            // Returns true so the tapped item shows as checked, after closing every open drawer.
            true.also { mDrawerLayout.closeDrawers() }
        }
    }

    private fun setUpDrawerLayout() {

        //ActionBarDrawerToggle
        val actionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            mDrawerLayout,
            null,
            R.string.drawerOpen,
            R.string.drawerClose
        )
        // No toolbar is passed to the toggle, so the drawer is opened through ivHamburgerBtn.
        // syncState matches the toggle's indicator to the drawer's current state.
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()
    }

    private fun showLogout(){
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Attention!")
        builder.setMessage("Do you want to Log Out?")
        builder.setCancelable(true)
        builder.setPositiveButton(
            "OK"
        ) { dialog, id ->
            AppPrefs.putStringPref("userModel", "", this)
            // These keys are overwritten with blanks and the login flags set to false, so the next
            // launch finds no signed-in user.
            AppPrefs.putStringPref("cus_id", "", this)
            AppPrefs.putStringPref("user_type", "", this)
            AppPrefs.putStringPref("user_id", "", this)
            AppPrefs.putBooleanPref("isLogin", false, this)
            AppPrefs.putBooleanPref("fromOperators", false, this)
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            // finish drops this screen, so pressing back on the login screen does not return here.
            finish()
            dialog.cancel()

        }
        builder.setNegativeButton("CANCEL"
        ) { dialog, id -> dialog.cancel() }

        val alert = builder.create()
        alert.show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finishAffinity also closes the activities beneath this one in the task, so back leaves
        // the app rather than returning to an earlier screen.
        finishAffinity()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Refresh asks the fragment in the container to reload the wallet balance for the stored
        // customer id. Every other id is passed to onOptionsItemSelected.
        return when (item?.itemId) {
            R.id.action_refresh -> {
                var homeFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeFragment
                homeFragment.getWalletBalance(userModel.cus_id)
                true
            }
            else -> super.onOptionsItemSelected(item!!)
        }
    }
}
