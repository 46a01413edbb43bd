/*
 * Declares a details fragment with no members of its own; its behaviour comes entirely from
 * BaseFragment.
 */
package com.alsavo.fragments.news.fragment;

import com.b5m.core.fragments.BaseFragment;

public class FindDetailsFragment extends BaseFragment {

}
