package com.obrirel.omegasoft.fragments_bottom

import android.content.Context
import androidx.fragment.app.Fragment
import com.obrirel.omegasoft.R

class HomeFragment(val mContext: Context) : Fragment(R.layout.fragment_home) {

    fun getWalletBalance(cusId: String) {
    }
}

class HistoryFragment : Fragment()

class ProfileFragment : Fragment()
