/*
 * Hands out the given fragment instances by position. FragmentPagerAdapter calls getItem only for
 * a page it has not yet added to the manager, so each list entry is created once and reattached
 * afterwards.
 */
package com.dortanex.yzkj.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter over a fixed list of pages. Only the page on screen is resumed, so a
 * BaseLazyFragment loads its data when it is first shown.
 */
class FragmentAdapter(private val fragments: List<Fragment>, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
