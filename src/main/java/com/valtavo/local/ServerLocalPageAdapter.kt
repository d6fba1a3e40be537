/*
 * Supplies a pager's two pages: position 0 gives the faster page fragment and its title, and any
 * other position gives the free page. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page
 * being shown.
 */
package com.valtavo.local

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ServerLocalPageAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return if (position == 0) ServerLocalFasterViewPageFragment()
        else ServerLocalFreeViewPageFragment()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) ServerLocalFasterViewPageFragment.fasterTitle
        else ServerLocalFreeViewPageFragment.freeTitle
    }

    /**
     * Fixed at two, so getItem and getPageTitle are asked only for 0 and 1.
     */
    override fun getCount(): Int = 2
}
